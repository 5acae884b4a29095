package livekit;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.y0_2;

import proto.LivekitCloudAgent$AgentSecretOrBuilder;
import proto.LivekitCloudAgent$CreateAgentRequestBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

public final class LivekitCloudAgent$CreateAgentRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int AGENT_NAME_FIELD_NUMBER = 1;
    private static final LivekitCloudAgent$CreateAgentRequest DEFAULT_INSTANCE = new LivekitCloudAgent$CreateAgentRequest();
    private static volatile Parser<LivekitCloudAgent$CreateAgentRequest> PARSER;
    public static final int SECRETS_FIELD_NUMBER = 2;
    public static final int REPLICAS_FIELD_NUMBER = 3;
    public static final int MAX_REPLICAS_FIELD_NUMBER = 4;
    public static final int CPU_REQ_FIELD_NUMBER = 5;
    public static final int REGIONS_FIELD_NUMBER = 6;
    private String agentName_ = "";
    private Internal.ProtobufList<LivekitCloudAgent$AgentSecret> secrets_ = GeneratedMessageLite.emptyProtobufList();
    private int replicas_;
    private int maxReplicas_;
    private String cpuReq_ = "";
    private Internal.ProtobufList<String> regions_ = GeneratedMessageLite.emptyProtobufList();

    private LivekitCloudAgent$CreateAgentRequest() {
    }

    // Accessors through which the builder reaches the private mutators.
    public static void access$1700(LivekitCloudAgent$CreateAgentRequest request, String value) {
        request.setAgentName(value);
    }

    public static void access$1800(LivekitCloudAgent$CreateAgentRequest request) {
        request.clearAgentName();
    }

    public static void access$1900(LivekitCloudAgent$CreateAgentRequest request, ByteString value) {
        request.setAgentNameBytes(value);
    }

    public static void access$2000(LivekitCloudAgent$CreateAgentRequest request, int index,
            LivekitCloudAgent$AgentSecret value) {
        request.setSecrets(index, value);
    }

    public static void access$2100(LivekitCloudAgent$CreateAgentRequest request, LivekitCloudAgent$AgentSecret value) {
        request.addSecrets(value);
    }

    public static void access$2200(LivekitCloudAgent$CreateAgentRequest request, int index,
            LivekitCloudAgent$AgentSecret value) {
        request.addSecrets(index, value);
    }

    public static void access$2300(LivekitCloudAgent$CreateAgentRequest request, Iterable values) {
        request.addAllSecrets(values);
    }

    public static void access$2400(LivekitCloudAgent$CreateAgentRequest request) {
        request.clearSecrets();
    }

    public static void access$2500(LivekitCloudAgent$CreateAgentRequest request, int index) {
        request.removeSecrets(index);
    }

    public static void access$2600(LivekitCloudAgent$CreateAgentRequest request, int value) {
        request.setReplicas(value);
    }

    public static void access$2700(LivekitCloudAgent$CreateAgentRequest request) {
        request.clearReplicas();
    }

    public static void access$2800(LivekitCloudAgent$CreateAgentRequest request, int value) {
        request.setMaxReplicas(value);
    }

    public static void access$2900(LivekitCloudAgent$CreateAgentRequest request) {
        request.clearMaxReplicas();
    }

    public static void access$3000(LivekitCloudAgent$CreateAgentRequest request, String value) {
        request.setCpuReq(value);
    }

    public static void access$3100(LivekitCloudAgent$CreateAgentRequest request) {
        request.clearCpuReq();
    }

    public static void access$3200(LivekitCloudAgent$CreateAgentRequest request, ByteString value) {
        request.setCpuReqBytes(value);
    }

    public static void access$3300(LivekitCloudAgent$CreateAgentRequest request, int index, String value) {
        request.setRegions(index, value);
    }

    public static void access$3400(LivekitCloudAgent$CreateAgentRequest request, String value) {
        request.addRegions(value);
    }

    public static void access$3500(LivekitCloudAgent$CreateAgentRequest request, Iterable values) {
        request.addAllRegions(values);
    }

    public static void access$3600(LivekitCloudAgent$CreateAgentRequest request) {
        request.clearRegions();
    }

    public static void access$3700(LivekitCloudAgent$CreateAgentRequest request, ByteString value) {
        request.addRegionsBytes(value);
    }

    @Deprecated
    public String getAgentName() {
        return this.agentName_;
    }

    private void setAgentName(String value) {
        Objects.requireNonNull(value);
        this.agentName_ = value;
    }

    private void clearAgentName() {
        this.agentName_ = getDefaultInstance().getAgentName();
    }

    @Deprecated
    public ByteString getAgentNameBytes() {
        return ByteString.copyFromUtf8(this.agentName_);
    }

    private void setAgentNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.agentName_ = value.toStringUtf8();
    }

    public List<LivekitCloudAgent$AgentSecret> getSecretsList() {
        return this.secrets_;
    }

    public List<? extends LivekitCloudAgent$AgentSecretOrBuilder> getSecretsOrBuilderList() {
        return this.secrets_;
    }

    public int getSecretsCount() {
        return this.secrets_.size();
    }

    public LivekitCloudAgent$AgentSecret getSecrets(int index) {
        return this.secrets_.get(index);
    }

    public LivekitCloudAgent$AgentSecretOrBuilder getSecretsOrBuilder(int index) {
        return this.secrets_.get(index);
    }

    private void ensureSecretsIsMutable() {
        Internal.ProtobufList<LivekitCloudAgent$AgentSecret> tmp = this.secrets_;
        if (!((AbstractProtobufList) tmp).isMutable) {
            this.secrets_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setSecrets(int index, LivekitCloudAgent$AgentSecret value) {
        Objects.requireNonNull(value);
        ensureSecretsIsMutable();
        this.secrets_.set(index, (LivekitCloudAgent$AgentSecret) value);
    }

    private void addSecrets(LivekitCloudAgent$AgentSecret value) {
        Objects.requireNonNull(value);
        ensureSecretsIsMutable();
        this.secrets_.add((LivekitCloudAgent$AgentSecret) value);
    }

    private void addSecrets(int index, LivekitCloudAgent$AgentSecret value) {
        Objects.requireNonNull(value);
        ensureSecretsIsMutable();
        this.secrets_.add(index, (LivekitCloudAgent$AgentSecret) value);
    }

    private void addAllSecrets(Iterable<? extends LivekitCloudAgent$AgentSecret> values) {
        ensureSecretsIsMutable();
        AbstractMessageLite.addAll(values, this.secrets_);
    }

    private void clearSecrets() {
        this.secrets_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeSecrets(int index) {
        ensureSecretsIsMutable();
        this.secrets_.remove(index);
    }

    @Deprecated
    public int getReplicas() {
        return this.replicas_;
    }

    private void setReplicas(int value) {
        this.replicas_ = value;
    }

    private void clearReplicas() {
        this.replicas_ = 0;
    }

    @Deprecated
    public int getMaxReplicas() {
        return this.maxReplicas_;
    }

    private void setMaxReplicas(int value) {
        this.maxReplicas_ = value;
    }

    private void clearMaxReplicas() {
        this.maxReplicas_ = 0;
    }

    @Deprecated
    public String getCpuReq() {
        return this.cpuReq_;
    }

    private void setCpuReq(String value) {
        Objects.requireNonNull(value);
        this.cpuReq_ = value;
    }

    private void clearCpuReq() {
        this.cpuReq_ = getDefaultInstance().getCpuReq();
    }

    @Deprecated
    public ByteString getCpuReqBytes() {
        return ByteString.copyFromUtf8(this.cpuReq_);
    }

    private void setCpuReqBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.cpuReq_ = value.toStringUtf8();
    }

    public List<String> getRegionsList() {
        return this.regions_;
    }

    public int getRegionsCount() {
        return this.regions_.size();
    }

    public String getRegions(int index) {
        return this.regions_.get(index);
    }

    public ByteString getRegionsBytes(int index) {
        return ByteString.copyFromUtf8(this.regions_.get(index));
    }

    private void ensureRegionsIsMutable() {
        Internal.ProtobufList<String> tmp = this.regions_;
        if (!((AbstractProtobufList) tmp).isMutable) {
            this.regions_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setRegions(int index, String value) {
        Objects.requireNonNull(value);
        ensureRegionsIsMutable();
        this.regions_.set(index, value);
    }

    private void addRegions(String value) {
        Objects.requireNonNull(value);
        ensureRegionsIsMutable();
        this.regions_.add(value);
    }

    private void addAllRegions(Iterable<String> values) {
        ensureRegionsIsMutable();
        AbstractMessageLite.addAll(values, this.regions_);
    }

    private void clearRegions() {
        this.regions_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addRegionsBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureRegionsIsMutable();
        this.regions_.add(value.toStringUtf8());
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(ByteBuffer data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(ByteString data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(InputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseDelimitedFrom(InputStream input) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitCloudAgent$CreateAgentRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitCloudAgent$CreateAgentRequestBuilder newBuilder() {
        return (LivekitCloudAgent$CreateAgentRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LivekitCloudAgent$CreateAgentRequestBuilder newBuilder(LivekitCloudAgent$CreateAgentRequest prototype) {
        return (LivekitCloudAgent$CreateAgentRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static LivekitCloudAgent$CreateAgentRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LivekitCloudAgent$CreateAgentRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0002\u0000\u0001Ȉ\u0002\u001b\u0003\u0004\u0004\u0004\u0005Ȉ\u0006Ț", new Object[]{"agentName_", "secrets_", LivekitCloudAgent$AgentSecret.class, "replicas_", "maxReplicas_", "cpuReq_", "regions_"});
            case 3:
                return new LivekitCloudAgent$CreateAgentRequest();
            case 4:
                return new LivekitCloudAgent$CreateAgentRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<LivekitCloudAgent$CreateAgentRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitCloudAgent$CreateAgentRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new y0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(LivekitCloudAgent$CreateAgentRequest.class, DEFAULT_INSTANCE);
    }
}
