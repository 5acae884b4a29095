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

import builders.RequestBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class LivekitPhoneNumber$ReleasePhoneNumbersRequest extends GeneratedMessageLite<LivekitPhoneNumber$ReleasePhoneNumbersRequest, RequestBuilder> implements MessageLiteOrBuilder {
    public static final int IDS_FIELD_NUMBER = 1;
    private static volatile Parser<LivekitPhoneNumber$ReleasePhoneNumbersRequest> PARSER = null;
    public static final int PHONE_NUMBERS_FIELD_NUMBER = 2;
    private static final LivekitPhoneNumber$ReleasePhoneNumbersRequest DEFAULT_INSTANCE = new LivekitPhoneNumber$ReleasePhoneNumbersRequest();
    private Internal.ProtobufList<String> ids_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<String> phoneNumbers_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$ReleasePhoneNumbersRequest.class, DEFAULT_INSTANCE);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LivekitPhoneNumber$ReleasePhoneNumbersRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private LivekitPhoneNumber$ReleasePhoneNumbersRequest() {
    }

    // Accessors used by the builder to reach the private mutators.
    public static void access$9800(LivekitPhoneNumber$ReleasePhoneNumbersRequest request, int i, String str) {
        request.setIds(i, str);
    }

    public static void access$9900(LivekitPhoneNumber$ReleasePhoneNumbersRequest request, String str) {
        request.addIds(str);
    }

    public static void access$10000(LivekitPhoneNumber$ReleasePhoneNumbersRequest request, Iterable<String> iterable) {
        request.addAllIds(iterable);
    }

    public static void access$10100(LivekitPhoneNumber$ReleasePhoneNumbersRequest request) {
        request.clearIds();
    }

    public static void access$10200(LivekitPhoneNumber$ReleasePhoneNumbersRequest request, ByteString byteString) {
        request.addIdsBytes(byteString);
    }

    public static void access$10300(LivekitPhoneNumber$ReleasePhoneNumbersRequest request, int i, String str) {
        request.setPhoneNumbers(i, str);
    }

    public static void access$10400(LivekitPhoneNumber$ReleasePhoneNumbersRequest request, String str) {
        request.addPhoneNumbers(str);
    }

    public static void access$10500(LivekitPhoneNumber$ReleasePhoneNumbersRequest request, Iterable<String> iterable) {
        request.addAllPhoneNumbers(iterable);
    }

    public static void access$10600(LivekitPhoneNumber$ReleasePhoneNumbersRequest request) {
        request.clearPhoneNumbers();
    }

    public static void access$10700(LivekitPhoneNumber$ReleasePhoneNumbersRequest request, ByteString byteString) {
        request.addPhoneNumbersBytes(byteString);
    }

    private void addAllIds(Iterable<String> iterable) {
        ensureIdsIsMutable();
        AbstractMessageLite.addAll(iterable, this.ids_);
    }

    private void addAllPhoneNumbers(Iterable<String> iterable) {
        ensurePhoneNumbersIsMutable();
        AbstractMessageLite.addAll(iterable, this.phoneNumbers_);
    }

    private void addIds(String str) {
        str.getClass();
        ensureIdsIsMutable();
        this.ids_.add(str);
    }

    private void addIdsBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensureIdsIsMutable();
        this.ids_.add(byteString.toStringUtf8());
    }

    private void addPhoneNumbers(String str) {
        str.getClass();
        ensurePhoneNumbersIsMutable();
        this.phoneNumbers_.add(str);
    }

    private void addPhoneNumbersBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensurePhoneNumbersIsMutable();
        this.phoneNumbers_.add(byteString.toStringUtf8());
    }

    private void clearIds() {
        this.ids_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearPhoneNumbers() {
        this.phoneNumbers_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void ensureIdsIsMutable() {
        Internal.ProtobufList<String> protoList = this.ids_;
        if (!((AbstractProtobufList) protoList).isMutable) {
            this.ids_ = GeneratedMessageLite.mutableCopy(protoList);
        }
    }

    private void ensurePhoneNumbersIsMutable() {
        Internal.ProtobufList<String> protoList = this.phoneNumbers_;
        if (!((AbstractProtobufList) protoList).isMutable) {
            this.phoneNumbers_ = GeneratedMessageLite.mutableCopy(protoList);
        }
    }

    private void setIds(int i, String str) {
        str.getClass();
        ensureIdsIsMutable();
        this.ids_.set(i, str);
    }

    private void setPhoneNumbers(int i, String str) {
        str.getClass();
        ensurePhoneNumbersIsMutable();
        this.phoneNumbers_.set(i, str);
    }

    public static RequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    // Cases are the ordinals of GeneratedMessageLite.MethodToInvoke.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 3:
                return new LivekitPhoneNumber$ReleasePhoneNumbersRequest();
            case 4:
                return new RequestBuilder(DEFAULT_INSTANCE);
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001\u021a\u0002\u021a", new Object[]{"ids_", "phoneNumbers_"});
            case 5:
                return DEFAULT_INSTANCE;
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 6:
                Parser<LivekitPhoneNumber$ReleasePhoneNumbersRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$ReleasePhoneNumbersRequest.class) {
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

    public String getIds(int i) {
        return (String) this.ids_.get(i);
    }

    public ByteString getIdsBytes(int i) {
        return ByteString.copyFromUtf8((String) this.ids_.get(i));
    }

    public int getIdsCount() {
        return this.ids_.size();
    }

    public List<String> getIdsList() {
        return this.ids_;
    }

    public String getPhoneNumbers(int i) {
        return (String) this.phoneNumbers_.get(i);
    }

    public ByteString getPhoneNumbersBytes(int i) {
        return ByteString.copyFromUtf8((String) this.phoneNumbers_.get(i));
    }

    public int getPhoneNumbersCount() {
        return this.phoneNumbers_.size();
    }

    public List<String> getPhoneNumbersList() {
        return this.phoneNumbers_;
    }

    public static RequestBuilder newBuilder(LivekitPhoneNumber$ReleasePhoneNumbersRequest request) {
        return DEFAULT_INSTANCE.createBuilder(request);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(ByteString byteString) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(CodedInputStream input) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(ByteBuffer byteBuffer) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseDelimitedFrom(InputStream inputStream) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }
}
