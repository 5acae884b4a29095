package livekit;

import proto.ListPhoneNumbersResponseBuilder;
import proto.PhoneNumberOrBuilder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.x0_2;
import com.google.protobuf.y0_2;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 响应：电话号码列表
 */
public final class LivekitPhoneNumber$ListPhoneNumbersResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int ITEMS_FIELD_NUMBER = 1;
    public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;
    public static final int TOTAL_COUNT_FIELD_NUMBER = 3;
    private static final LivekitPhoneNumber$ListPhoneNumbersResponse DEFAULT_INSTANCE = new LivekitPhoneNumber$ListPhoneNumbersResponse();
    private static volatile Parser PARSER;
    private Internal.ProtobufList items_ = GeneratedMessageLite.emptyProtobufList();
    private LivekitModels$TokenPagination nextPageToken_;
    private int totalCount_;

    static {
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$ListPhoneNumbersResponse.class, DEFAULT_INSTANCE);
    }

    private LivekitPhoneNumber$ListPhoneNumbersResponse() {
    }

    // 供构建器调用的访问方法
    public static void access$5600(LivekitPhoneNumber$ListPhoneNumbersResponse response, int i, LivekitPhoneNumber$PhoneNumber number) {
        response.setItems(i, number);
    }

    public static void access$5700(LivekitPhoneNumber$ListPhoneNumbersResponse response, LivekitPhoneNumber$PhoneNumber number) {
        response.addItems(number);
    }

    public static void access$5800(LivekitPhoneNumber$ListPhoneNumbersResponse response, int i, LivekitPhoneNumber$PhoneNumber number) {
        response.addItems(i, number);
    }

    public static void access$5900(LivekitPhoneNumber$ListPhoneNumbersResponse response, Iterable iterable) {
        response.addAllItems(iterable);
    }

    public static void access$6000(LivekitPhoneNumber$ListPhoneNumbersResponse response) {
        response.clearItems();
    }

    public static void access$6100(LivekitPhoneNumber$ListPhoneNumbersResponse response, int i) {
        response.removeItems(i);
    }

    public static void access$6200(LivekitPhoneNumber$ListPhoneNumbersResponse response, LivekitModels$TokenPagination pagination) {
        response.setNextPageToken(pagination);
    }

    public static void access$6300(LivekitPhoneNumber$ListPhoneNumbersResponse response, LivekitModels$TokenPagination pagination) {
        response.mergeNextPageToken(pagination);
    }

    public static void access$6400(LivekitPhoneNumber$ListPhoneNumbersResponse response) {
        response.clearNextPageToken();
    }

    public static void access$6500(LivekitPhoneNumber$ListPhoneNumbersResponse response, int i) {
        response.setTotalCount(i);
    }

    public static void access$6600(LivekitPhoneNumber$ListPhoneNumbersResponse response) {
        response.clearTotalCount();
    }

    private void addAllItems(Iterable<? extends LivekitPhoneNumber$PhoneNumber> iterable) {
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(iterable, this.items_);
    }

    private void addItems(LivekitPhoneNumber$PhoneNumber number) {
        number.getClass();
        ensureItemsIsMutable();
        this.items_.add(number);
    }

    private void addItems(int i, LivekitPhoneNumber$PhoneNumber number) {
        number.getClass();
        ensureItemsIsMutable();
        this.items_.add(i, number);
    }

    private void clearItems() {
        this.items_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearNextPageToken() {
        this.nextPageToken_ = null;
    }

    private void clearTotalCount() {
        this.totalCount_ = 0;
    }

    private void ensureItemsIsMutable() {
        Internal.ProtobufList protobufList = this.items_;
        if (!((AbstractProtobufList) protobufList).isMutable) {
            this.items_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeNextPageToken(LivekitModels$TokenPagination value) {
        value.getClass();
        LivekitModels$TokenPagination current = this.nextPageToken_;
        if (current == null || current == LivekitModels$TokenPagination.getDefaultInstance()) {
            this.nextPageToken_ = value;
        } else {
            x0_2 builder = LivekitModels$TokenPagination.newBuilder(this.nextPageToken_);
            builder.g(value);
            this.nextPageToken_ = (LivekitModels$TokenPagination) builder.d();
        }
    }

    public static ListPhoneNumbersResponseBuilder newBuilder() {
        return (ListPhoneNumbersResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ListPhoneNumbersResponseBuilder newBuilder(LivekitPhoneNumber$ListPhoneNumbersResponse response) {
        return (ListPhoneNumbersResponseBuilder) DEFAULT_INSTANCE.createBuilder(response);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseDelimitedFrom(InputStream input) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(byte[] data) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeItems(int i) {
        ensureItemsIsMutable();
        this.items_.remove(i);
    }

    private void setItems(int i, LivekitPhoneNumber$PhoneNumber number) {
        number.getClass();
        ensureItemsIsMutable();
        this.items_.set(i, number);
    }

    private void setNextPageToken(LivekitModels$TokenPagination value) {
        value.getClass();
        this.nextPageToken_ = value;
    }

    private void setTotalCount(int i) {
        this.totalCount_ = i;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        Object[] objArr;
        String str;
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                objArr = new Object[]{"items_", LivekitPhoneNumber$PhoneNumber.class, "nextPageToken_", "totalCount_"};
                str = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002\t\u0003\u0004";
                break;
            case 3:
                return new LivekitPhoneNumber$ListPhoneNumbersResponse();
            case 4:
                return new ListPhoneNumbersResponseBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$ListPhoneNumbersResponse.class) {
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
        return newMessageInfo(DEFAULT_INSTANCE, str, objArr);
    }

    public LivekitPhoneNumber$PhoneNumber getItems(int i) {
        return (LivekitPhoneNumber$PhoneNumber) this.items_.get(i);
    }

    public int getItemsCount() {
        return this.items_.size();
    }

    public List<LivekitPhoneNumber$PhoneNumber> getItemsList() {
        return this.items_;
    }

    public PhoneNumberOrBuilder getItemsOrBuilder(int i) {
        return (PhoneNumberOrBuilder) this.items_.get(i);
    }

    public List<? extends PhoneNumberOrBuilder> getItemsOrBuilderList() {
        return this.items_;
    }

    public LivekitModels$TokenPagination getNextPageToken() {
        LivekitModels$TokenPagination pagination = this.nextPageToken_;
        return pagination == null ? LivekitModels$TokenPagination.getDefaultInstance() : pagination;
    }

    public int getTotalCount() {
        return this.totalCount_;
    }

    public boolean hasNextPageToken() {
        return this.nextPageToken_ != null;
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(ByteBuffer data) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(ByteString data) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(InputStream input) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(CodedInputStream stream) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
    }
}
