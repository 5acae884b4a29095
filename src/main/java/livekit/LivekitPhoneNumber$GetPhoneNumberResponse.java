package livekit;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.y0_2;

import proto.GetPhoneNumberResponseBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LivekitPhoneNumber$GetPhoneNumberResponse extends
        GeneratedMessageLite<
                LivekitPhoneNumber$GetPhoneNumberResponse,
                GetPhoneNumberResponseBuilder> implements
        MessageLiteOrBuilder {
    private LivekitPhoneNumber$GetPhoneNumberResponse() {
    }

    // Accessors used by the builder, which cannot reach the private mutators.
    public static void access$7700(LivekitPhoneNumber$GetPhoneNumberResponse response,
            LivekitPhoneNumber$PhoneNumber number) {
        response.setPhoneNumber(number);
    }

    public static void access$7800(LivekitPhoneNumber$GetPhoneNumberResponse response,
            LivekitPhoneNumber$PhoneNumber number) {
        response.mergePhoneNumber(number);
    }

    public static void access$7900(LivekitPhoneNumber$GetPhoneNumberResponse response) {
        response.clearPhoneNumber();
    }

    public static final int PHONE_NUMBER_FIELD_NUMBER = 1;
    private LivekitPhoneNumber$PhoneNumber phoneNumber_;
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    public boolean
    hasPhoneNumber() {
        return phoneNumber_ != null;
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    public LivekitPhoneNumber$PhoneNumber getPhoneNumber() {
        return phoneNumber_ == null ? LivekitPhoneNumber$PhoneNumber.getDefaultInstance() : phoneNumber_;
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    private void setPhoneNumber(LivekitPhoneNumber$PhoneNumber value) {
        value.getClass();
        phoneNumber_ = value;
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    private void clearPhoneNumber() {
        phoneNumber_ = null;
    }
    /**
     * <code>.livekit.PhoneNumber phone_number = 1;</code>
     */
    private void mergePhoneNumber(LivekitPhoneNumber$PhoneNumber value) {
        value.getClass();
        if (phoneNumber_ != null &&
                phoneNumber_ != LivekitPhoneNumber$PhoneNumber.getDefaultInstance()) {
            phoneNumber_ = (LivekitPhoneNumber$PhoneNumber)
                    LivekitPhoneNumber$PhoneNumber.newBuilder(phoneNumber_).mergeFrom(value).d()
            ;
        } else {
            phoneNumber_ = value;
        }
    }

    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LivekitPhoneNumber$GetPhoneNumberResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetPhoneNumberResponseBuilder
    newBuilder() {
        return (GetPhoneNumberResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static GetPhoneNumberResponseBuilder
    newBuilder(LivekitPhoneNumber$GetPhoneNumberResponse prototype) {
        return (GetPhoneNumberResponseBuilder)
                DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LivekitPhoneNumber$GetPhoneNumberResponse();
            }
            case NEW_BUILDER: {
                return new GetPhoneNumberResponseBuilder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "phoneNumber_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<LivekitPhoneNumber$GetPhoneNumberResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$GetPhoneNumberResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new y0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final LivekitPhoneNumber$GetPhoneNumberResponse DEFAULT_INSTANCE;
    static {
        LivekitPhoneNumber$GetPhoneNumberResponse defaultInstance = new LivekitPhoneNumber$GetPhoneNumberResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LivekitPhoneNumber$GetPhoneNumberResponse.class, defaultInstance);
    }

    public static LivekitPhoneNumber$GetPhoneNumberResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LivekitPhoneNumber$GetPhoneNumberResponse> PARSER;

    public static Parser<LivekitPhoneNumber$GetPhoneNumberResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
