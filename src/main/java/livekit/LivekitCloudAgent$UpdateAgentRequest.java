package livekit;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.n2_2;
import com.google.protobuf.y0_2;

import proto.AgentSecretOrBuilder;
import proto.UpdateAgentRequestBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class LivekitCloudAgent$UpdateAgentRequest extends GeneratedMessageLite implements n2_2 {
    public static final int AGENT_ID_FIELD_NUMBER = 1;
    public static final int AGENT_NAME_FIELD_NUMBER = 2;
    public static final int CPU_REQ_FIELD_NUMBER = 5;
    public static final int MAX_REPLICAS_FIELD_NUMBER = 4;
    private static volatile Parser PARSER = null;
    public static final int REGIONS_FIELD_NUMBER = 6;
    public static final int REPLICAS_FIELD_NUMBER = 3;
    public static final int SECRETS_FIELD_NUMBER = 7;
    private static final LivekitCloudAgent$UpdateAgentRequest DEFAULT_INSTANCE = new LivekitCloudAgent$UpdateAgentRequest();
    private String agentId_ = "";
    private String agentName_ = "";
    private int maxReplicas_;
    private int replicas_;
    private String cpuReq_ = "";
    private Internal.ProtobufList regions_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList secrets_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(LivekitCloudAgent$UpdateAgentRequest.class, DEFAULT_INSTANCE);
    }

    public static UpdateAgentRequestBuilder newBuilder() {
        return (UpdateAgentRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UpdateAgentRequestBuilder newBuilder(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest) {
        return (UpdateAgentRequestBuilder) DEFAULT_INSTANCE.createBuilder(updateAgentRequest);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseDelimitedFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    private LivekitCloudAgent$UpdateAgentRequest() {
    }

    // Accessors used by the builder to reach the private mutators.
    public static void access$16700(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, String str) {
        updateAgentRequest.setAgentId(str);
    }

    public static void access$16800(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest) {
        updateAgentRequest.clearAgentId();
    }

    public static void access$16900(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, ByteString byteString) {
        updateAgentRequest.setAgentIdBytes(byteString);
    }

    public static void access$17000(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, String str) {
        updateAgentRequest.setAgentName(str);
    }

    public static void access$17100(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest) {
        updateAgentRequest.clearAgentName();
    }

    public static void access$17200(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, ByteString byteString) {
        updateAgentRequest.setAgentNameBytes(byteString);
    }

    public static void access$17300(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, int i) {
        updateAgentRequest.setReplicas(i);
    }

    public static void access$17400(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest) {
        updateAgentRequest.clearReplicas();
    }

    public static void access$17500(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, int i) {
        updateAgentRequest.setMaxReplicas(i);
    }

    public static void access$17600(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest) {
        updateAgentRequest.clearMaxReplicas();
    }

    public static void access$17700(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, String str) {
        updateAgentRequest.setCpuReq(str);
    }

    public static void access$17800(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest) {
        updateAgentRequest.clearCpuReq();
    }

    public static void access$17900(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, ByteString byteString) {
        updateAgentRequest.setCpuReqBytes(byteString);
    }

    public static void access$18000(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, int i, String str) {
        updateAgentRequest.setRegions(i, str);
    }

    public static void access$18100(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, String str) {
        updateAgentRequest.addRegions(str);
    }

    public static void access$18200(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, Iterable iterable) {
        updateAgentRequest.addAllRegions(iterable);
    }

    public static void access$18300(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest) {
        updateAgentRequest.clearRegions();
    }

    public static void access$18400(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, ByteString byteString) {
        updateAgentRequest.addRegionsBytes(byteString);
    }

    public static void access$18500(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, int i, LivekitCloudAgent$AgentSecret livekitCloudAgent$AgentSecret) {
        updateAgentRequest.setSecrets(i, livekitCloudAgent$AgentSecret);
    }

    public static void access$18600(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, LivekitCloudAgent$AgentSecret livekitCloudAgent$AgentSecret) {
        updateAgentRequest.addSecrets(livekitCloudAgent$AgentSecret);
    }

    public static void access$18700(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, int i, LivekitCloudAgent$AgentSecret livekitCloudAgent$AgentSecret) {
        updateAgentRequest.addSecrets(i, livekitCloudAgent$AgentSecret);
    }

    public static void access$18800(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, Iterable iterable) {
        updateAgentRequest.addAllSecrets(iterable);
    }

    public static void access$18900(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest) {
        updateAgentRequest.clearSecrets();
    }

    public static void access$19000(LivekitCloudAgent$UpdateAgentRequest updateAgentRequest, int i) {
        updateAgentRequest.removeSecrets(i);
    }

    private void addAllRegions(Iterable<String> iterable) {
        ensureRegionsIsMutable();
        AbstractMessageLite.addAll(iterable, this.regions_);
    }

    private void addAllSecrets(Iterable<? extends LivekitCloudAgent$AgentSecret> iterable) {
        ensureSecretsIsMutable();
        AbstractMessageLite.addAll(iterable, this.secrets_);
    }

    private void addRegions(String str) {
        str.getClass();
        ensureRegionsIsMutable();
        this.regions_.add(str);
    }

    private void addRegionsBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensureRegionsIsMutable();
        this.regions_.add(byteString.toStringUtf8());
    }

    private void addSecrets(LivekitCloudAgent$AgentSecret livekitCloudAgent$AgentSecret) {
        livekitCloudAgent$AgentSecret.getClass();
        ensureSecretsIsMutable();
        this.secrets_.add(livekitCloudAgent$AgentSecret);
    }

    private void addSecrets(int i, LivekitCloudAgent$AgentSecret livekitCloudAgent$AgentSecret) {
        livekitCloudAgent$AgentSecret.getClass();
        ensureSecretsIsMutable();
        this.secrets_.add(i, livekitCloudAgent$AgentSecret);
    }

    private void clearAgentId() {
        this.agentId_ = getDefaultInstance().getAgentId();
    }

    private void clearAgentName() {
        this.agentName_ = getDefaultInstance().getAgentName();
    }

    private void clearCpuReq() {
        this.cpuReq_ = getDefaultInstance().getCpuReq();
    }

    private void clearMaxReplicas() {
        this.maxReplicas_ = 0;
    }

    private void clearRegions() {
        this.regions_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearReplicas() {
        this.replicas_ = 0;
    }

    private void clearSecrets() {
        this.secrets_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureRegionsIsMutable() {
        Internal.ProtobufList mutableCopy = this.regions_;
        if (((AbstractProtobufList) mutableCopy).X) {
            return;
        }
        this.regions_ = GeneratedMessageLite.mutableCopy(mutableCopy);
    }

    private void ensureSecretsIsMutable() {
        Internal.ProtobufList mutableCopy = this.secrets_;
        if (((AbstractProtobufList) mutableCopy).X) {
            return;
        }
        this.secrets_ = GeneratedMessageLite.mutableCopy(mutableCopy);
    }

    public static LivekitCloudAgent$UpdateAgentRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeSecrets(int i) {
        ensureSecretsIsMutable();
        this.secrets_.remove(i);
    }

    private void setAgentId(String str) {
        str.getClass();
        this.agentId_ = str;
    }

    private void setAgentIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.agentId_ = byteString.toStringUtf8();
    }

    private void setAgentName(String str) {
        str.getClass();
        this.agentName_ = str;
    }

    private void setAgentNameBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.agentName_ = byteString.toStringUtf8();
    }

    private void setCpuReq(String str) {
        str.getClass();
        this.cpuReq_ = str;
    }

    private void setCpuReqBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.cpuReq_ = byteString.toStringUtf8();
    }

    private void setMaxReplicas(int i) {
        this.maxReplicas_ = i;
    }

    private void setRegions(int i, String str) {
        str.getClass();
        ensureRegionsIsMutable();
        this.regions_.set(i, str);
    }

    private void setReplicas(int i) {
        this.replicas_ = i;
    }

    private void setSecrets(int i, LivekitCloudAgent$AgentSecret livekitCloudAgent$AgentSecret) {
        livekitCloudAgent$AgentSecret.getClass();
        ensureSecretsIsMutable();
        this.secrets_.set(i, livekitCloudAgent$AgentSecret);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(ByteString byteString) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(byte[] bArr) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(CodedInputStream codedInputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LivekitCloudAgent$UpdateAgentRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\u0002\0\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0004\u0005\u0208\u0006\u021a\u0007\u001b", new Object[]{"agentId_", "agentName_", "replicas_", "maxReplicas_", "cpuReq_", "regions_", "secrets_", LivekitCloudAgent$AgentSecret.class});
            case 3:
                return new LivekitCloudAgent$UpdateAgentRequest();
            case 4:
                return new UpdateAgentRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitCloudAgent$UpdateAgentRequest.class) {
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

    public String getAgentId() {
        return this.agentId_;
    }

    public ByteString getAgentIdBytes() {
        return ByteString.copyFromUtf8(this.agentId_);
    }

    @Deprecated
    public String getAgentName() {
        return this.agentName_;
    }

    @Deprecated
    public ByteString getAgentNameBytes() {
        return ByteString.copyFromUtf8(this.agentName_);
    }

    @Deprecated
    public String getCpuReq() {
        return this.cpuReq_;
    }

    @Deprecated
    public ByteString getCpuReqBytes() {
        return ByteString.copyFromUtf8(this.cpuReq_);
    }

    @Deprecated
    public int getMaxReplicas() {
        return this.maxReplicas_;
    }

    public String getRegions(int i) {
        return (String) this.regions_.get(i);
    }

    public ByteString getRegionsBytes(int i) {
        return ByteString.copyFromUtf8((String) this.regions_.get(i));
    }

    public int getRegionsCount() {
        return this.regions_.size();
    }

    public List<String> getRegionsList() {
        return this.regions_;
    }

    @Deprecated
    public int getReplicas() {
        return this.replicas_;
    }

    public LivekitCloudAgent$AgentSecret getSecrets(int i) {
        return (LivekitCloudAgent$AgentSecret) this.secrets_.get(i);
    }

    public int getSecretsCount() {
        return this.secrets_.size();
    }

    public List<LivekitCloudAgent$AgentSecret> getSecretsList() {
        return this.secrets_;
    }

    public AgentSecretOrBuilder getSecretsOrBuilder(int i) {
        return (AgentSecretOrBuilder) this.secrets_.get(i);
    }

    public List<? extends AgentSecretOrBuilder> getSecretsOrBuilderList() {
        return this.secrets_;
    }
}
