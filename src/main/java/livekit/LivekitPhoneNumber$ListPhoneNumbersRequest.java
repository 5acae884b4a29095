package livekit;

import proto.ListPhoneNumbersRequestBuilder;
import app.signal.proto.PhoneNumberStatus;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.x0_2;
import com.google.protobuf.y0_2;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 请求：列出电话号码
 */
public final class LivekitPhoneNumber$ListPhoneNumbersRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int LIMIT_FIELD_NUMBER = 1;
    public static final int PAGE_TOKEN_FIELD_NUMBER = 3;
    public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 4;
    public static final int STATUS_FIELD_NUMBER = 2;
    private static final LivekitPhoneNumber$ListPhoneNumbersRequest DEFAULT_INSTANCE = new LivekitPhoneNumber$ListPhoneNumbersRequest();
    private static volatile Parser PARSER;
    private int limit_;
    private LivekitModels$TokenPagination pageToken_;
    private String sipDispatchRuleId_ = "";
    private int status_;

    static {
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$ListPhoneNumbersRequest.class, DEFAULT_INSTANCE);
    }

    private LivekitPhoneNumber$ListPhoneNumbersRequest() {
    }

    // 供构建器调用的访问方法
    public static void access$4300(LivekitPhoneNumber$ListPhoneNumbersRequest request, int i) {
        request.setLimit(i);
    }

    public static void access$4400(LivekitPhoneNumber$ListPhoneNumbersRequest request) {
        request.clearLimit();
    }

    public static void access$4500(LivekitPhoneNumber$ListPhoneNumbersRequest request, int i) {
        request.setStatusValue(i);
    }

    public static void access$4600(LivekitPhoneNumber$ListPhoneNumbersRequest request, PhoneNumberStatus status) {
        request.setStatus(status);
    }

    public static void access$4700(LivekitPhoneNumber$ListPhoneNumbersRequest request) {
        request.clearStatus();
    }

    public static void access$4800(LivekitPhoneNumber$ListPhoneNumbersRequest request, LivekitModels$TokenPagination pagination) {
        request.setPageToken(pagination);
    }

    public static void access$4900(LivekitPhoneNumber$ListPhoneNumbersRequest request, LivekitModels$TokenPagination pagination) {
        request.mergePageToken(pagination);
    }

    public static void access$5000(LivekitPhoneNumber$ListPhoneNumbersRequest request) {
        request.clearPageToken();
    }

    public static void access$5100(LivekitPhoneNumber$ListPhoneNumbersRequest request, String str) {
        request.setSipDispatchRuleId(str);
    }

    public static void access$5200(LivekitPhoneNumber$ListPhoneNumbersRequest request) {
        request.clearSipDispatchRuleId();
    }

    public static void access$5300(LivekitPhoneNumber$ListPhoneNumbersRequest request, ByteString byteString) {
        request.setSipDispatchRuleIdBytes(byteString);
    }

    private void clearLimit() {
        this.limit_ = 0;
    }

    private void clearPageToken() {
        this.pageToken_ = null;
    }

    private void clearSipDispatchRuleId() {
        this.sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergePageToken(LivekitModels$TokenPagination value) {
        value.getClass();
        LivekitModels$TokenPagination current = this.pageToken_;
        if (current == null || current == LivekitModels$TokenPagination.getDefaultInstance()) {
            this.pageToken_ = value;
        } else {
            x0_2 builder = LivekitModels$TokenPagination.newBuilder(this.pageToken_);
            builder.g(value);
            this.pageToken_ = (LivekitModels$TokenPagination) builder.d();
        }
    }

    public static ListPhoneNumbersRequestBuilder newBuilder() {
        return (ListPhoneNumbersRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ListPhoneNumbersRequestBuilder newBuilder(LivekitPhoneNumber$ListPhoneNumbersRequest request) {
        return (ListPhoneNumbersRequestBuilder) DEFAULT_INSTANCE.createBuilder(request);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseDelimitedFrom(InputStream input) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(byte[] data) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setLimit(int i) {
        this.limit_ = i;
    }

    private void setPageToken(LivekitModels$TokenPagination value) {
        value.getClass();
        this.pageToken_ = value;
    }

    private void setSipDispatchRuleId(String str) {
        str.getClass();
        this.sipDispatchRuleId_ = str;
    }

    private void setSipDispatchRuleIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.sipDispatchRuleId_ = byteString.toStringUtf8();
    }

    private void setStatus(PhoneNumberStatus status) {
        this.status_ = status.getNumber();
    }

    private void setStatusValue(int i) {
        this.status_ = i;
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
                objArr = new Object[]{"limit_", "status_", "pageToken_", "sipDispatchRuleId_"};
                str = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\f\u0003\t\u0004\u0208";
                break;
            case 3:
                return new LivekitPhoneNumber$ListPhoneNumbersRequest();
            case 4:
                return new ListPhoneNumbersRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$ListPhoneNumbersRequest.class) {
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

    public int getLimit() {
        return this.limit_;
    }

    public LivekitModels$TokenPagination getPageToken() {
        LivekitModels$TokenPagination pagination = this.pageToken_;
        return pagination == null ? LivekitModels$TokenPagination.getDefaultInstance() : pagination;
    }

    public String getSipDispatchRuleId() {
        return this.sipDispatchRuleId_;
    }

    public ByteString getSipDispatchRuleIdBytes() {
        return ByteString.copyFromUtf8(this.sipDispatchRuleId_);
    }

    public PhoneNumberStatus getStatus() {
        PhoneNumberStatus phoneNumberStatus;
        int i = this.status_;
        if (i == 0) {
            phoneNumberStatus = PhoneNumberStatus.PHONE_NUMBER_STATUS_UNSPECIFIED;
        } else if (i == 1) {
            phoneNumberStatus = PhoneNumberStatus.PHONE_NUMBER_STATUS_ACTIVE;
        } else if (i == 2) {
            phoneNumberStatus = PhoneNumberStatus.PHONE_NUMBER_STATUS_PENDING;
        } else if (i != 3) {
            phoneNumberStatus = null;
        } else {
            phoneNumberStatus = PhoneNumberStatus.PHONE_NUMBER_STATUS_RELEASED;
        }
        return phoneNumberStatus == null ? PhoneNumberStatus.UNRECOGNIZED : phoneNumberStatus;
    }

    public int getStatusValue() {
        return this.status_;
    }

    public boolean hasPageToken() {
        return this.pageToken_ != null;
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(ByteBuffer data) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(ByteString data) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(InputStream input) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(CodedInputStream stream) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistry) {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
    }
}
