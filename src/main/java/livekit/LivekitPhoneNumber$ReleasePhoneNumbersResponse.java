package livekit;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.y0_2;

import builders.ResponseBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LivekitPhoneNumber$ReleasePhoneNumbersResponse extends GeneratedMessageLite<LivekitPhoneNumber$ReleasePhoneNumbersResponse, ResponseBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<LivekitPhoneNumber$ReleasePhoneNumbersResponse> PARSER;
    private static final LivekitPhoneNumber$ReleasePhoneNumbersResponse DEFAULT_INSTANCE = new LivekitPhoneNumber$ReleasePhoneNumbersResponse();

    static {
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$ReleasePhoneNumbersResponse.class, DEFAULT_INSTANCE);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LivekitPhoneNumber$ReleasePhoneNumbersResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private LivekitPhoneNumber$ReleasePhoneNumbersResponse() {
    }

    public static ResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ResponseBuilder newBuilder(LivekitPhoneNumber$ReleasePhoneNumbersResponse response) {
        return DEFAULT_INSTANCE.createBuilder(response);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(ByteString byteString) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseDelimitedFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    // Cases are the ordinals of GeneratedMessageLite.MethodToInvoke.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 3:
                return new LivekitPhoneNumber$ReleasePhoneNumbersResponse();
            case 4:
                return new ResponseBuilder(DEFAULT_INSTANCE);
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 6:
                Parser<LivekitPhoneNumber$ReleasePhoneNumbersResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$ReleasePhoneNumbersResponse.class) {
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
}
