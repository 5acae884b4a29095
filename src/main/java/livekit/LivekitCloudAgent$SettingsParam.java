package livekit;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.y0_2;

import proto.SettingsParamBuilder;
import proto.SettingsParamOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LivekitCloudAgent$SettingsParam extends GeneratedMessageLite implements SettingsParamOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final LivekitCloudAgent$SettingsParam DEFAULT_INSTANCE = new LivekitCloudAgent$SettingsParam();
    private String name_ = "";
    private String value_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(LivekitCloudAgent$SettingsParam.class, DEFAULT_INSTANCE);
    }

    public static SettingsParamBuilder newBuilder() {
        return (SettingsParamBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LivekitCloudAgent$SettingsParam parseDelimitedFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    private LivekitCloudAgent$SettingsParam() {
    }

    // Accessors used by the builder to reach the private mutators.
    public static void access$32100(LivekitCloudAgent$SettingsParam settingsParam, String str) {
        settingsParam.setName(str);
    }

    public static void access$32200(LivekitCloudAgent$SettingsParam settingsParam) {
        settingsParam.clearName();
    }

    public static void access$32300(LivekitCloudAgent$SettingsParam settingsParam, ByteString byteString) {
        settingsParam.setNameBytes(byteString);
    }

    public static void access$32400(LivekitCloudAgent$SettingsParam settingsParam, String str) {
        settingsParam.setValue(str);
    }

    public static void access$32500(LivekitCloudAgent$SettingsParam settingsParam) {
        settingsParam.clearValue();
    }

    public static void access$32600(LivekitCloudAgent$SettingsParam settingsParam, ByteString byteString) {
        settingsParam.setValueBytes(byteString);
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void clearValue() {
        this.value_ = getDefaultInstance().getValue();
    }

    public static SettingsParamBuilder newBuilder(LivekitCloudAgent$SettingsParam settingsParam) {
        return (SettingsParamBuilder) DEFAULT_INSTANCE.createBuilder(settingsParam);
    }

    public static LivekitCloudAgent$SettingsParam getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LivekitCloudAgent$SettingsParam parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(ByteString byteString) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setName(String str) {
        str.getClass();
        this.name_ = str;
    }

    private void setNameBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.name_ = byteString.toStringUtf8();
    }

    private void setValue(String str) {
        str.getClass();
        this.value_ = str;
    }

    private void setValueBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.value_ = byteString.toStringUtf8();
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(byte[] bArr) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(CodedInputStream codedInputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LivekitCloudAgent$SettingsParam parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", new Object[]{"name_", "value_"});
            case 3:
                return new LivekitCloudAgent$SettingsParam();
            case 4:
                return new SettingsParamBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitCloudAgent$SettingsParam.class) {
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

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    public String getValue() {
        return this.value_;
    }

    public ByteString getValueBytes() {
        return ByteString.copyFromUtf8(this.value_);
    }
}
