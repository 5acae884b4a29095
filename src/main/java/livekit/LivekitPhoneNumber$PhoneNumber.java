package livekit;

import com.google.crypto.tink.shaded.protobuf.a1_2;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;
import com.google.protobuf.d_2;
import com.google.protobuf.y0_2;

import proto.PhoneNumberBuilder;
import proto.PhoneNumberOrBuilder;
import app.signal.proto.PhoneNumberStatus;
import proto.PhoneNumberType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * @generated from message livekit.PhoneNumber
 */
public final class LivekitPhoneNumber$PhoneNumber extends GeneratedMessageLite implements
        // @@protoc_insertion_point(message_implements:livekit.PhoneNumber)
        PhoneNumberOrBuilder {
    private LivekitPhoneNumber$PhoneNumber() {
        super();
        this.id_ = "";
        this.e164Format_ = "";
        this.countryCode_ = "";
        this.areaCode_ = "";
        this.numberType_ = 0;
        this.locality_ = "";
        this.region_ = "";
        this.capabilities_ = emptyProtobufList();
        this.status_ = 0;
        this.sipDispatchRuleId_ = "";
    }

    public static final int ID_FIELD_NUMBER = 1;
    private String id_;

    /**
     * @generated from field: string id = 1 [json_name = "id"];
     */
    public String getId() { return this.id_; }

    /**
     * @generated from field: string id = 1 [json_name = "id"];
     */
    public com.google.protobuf.ByteString getIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.id_);
    }

    private void setId(String value) {
        value.getClass();
        this.id_ = value;
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    public static final int E164_FORMAT_FIELD_NUMBER = 2;
    private String e164Format_;

    /**
     * @generated from field: string e164_format = 2 [json_name = "e164Format"];
     */
    public String getE164Format() { return this.e164Format_; }

    /**
     * @generated from field: string e164_format = 2 [json_name = "e164Format"];
     */
    public com.google.protobuf.ByteString getE164FormatBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.e164Format_);
    }

    private void setE164Format(String value) {
        value.getClass();
        this.e164Format_ = value;
    }

    private void clearE164Format() {
        this.e164Format_ = getDefaultInstance().getE164Format();
    }

    private void setE164FormatBytes(com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        this.e164Format_ = value.toStringUtf8();
    }

    public static final int COUNTRY_CODE_FIELD_NUMBER = 3;
    private String countryCode_;

    /**
     * @generated from field: string country_code = 3 [json_name = "countryCode"];
     */
    public String getCountryCode() { return this.countryCode_; }

    /**
     * @generated from field: string country_code = 3 [json_name = "countryCode"];
     */
    public com.google.protobuf.ByteString getCountryCodeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.countryCode_);
    }

    private void setCountryCode(String value) {
        value.getClass();
        this.countryCode_ = value;
    }

    private void clearCountryCode() {
        this.countryCode_ = getDefaultInstance().getCountryCode();
    }

    private void setCountryCodeBytes(com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        this.countryCode_ = value.toStringUtf8();
    }

    public static final int AREA_CODE_FIELD_NUMBER = 4;
    private String areaCode_;

    /**
     * @generated from field: string area_code = 4 [json_name = "areaCode"];
     */
    public String getAreaCode() { return this.areaCode_; }

    /**
     * @generated from field: string area_code = 4 [json_name = "areaCode"];
     */
    public com.google.protobuf.ByteString getAreaCodeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.areaCode_);
    }

    private void setAreaCode(String value) {
        value.getClass();
        this.areaCode_ = value;
    }

    private void clearAreaCode() {
        this.areaCode_ = getDefaultInstance().getAreaCode();
    }

    private void setAreaCodeBytes(com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        this.areaCode_ = value.toStringUtf8();
    }

    public static final int NUMBER_TYPE_FIELD_NUMBER = 5;
    private int numberType_;

    /**
     * @generated from field: livekit.PhoneNumberType number_type = 5 [json_name = "numberType"];
     */
    public int getNumberTypeValue() {
        return numberType_;
    }

    /**
     * @generated from field: livekit.PhoneNumberType number_type = 5 [json_name = "numberType"];
     */
    public PhoneNumberType getNumberType() {
        PhoneNumberType result;
        switch (numberType_) {
            case 0:
                result = PhoneNumberType.PHONE_NUMBER_TYPE_UNKNOWN;
                break;
            case 1:
                result = PhoneNumberType.PHONE_NUMBER_TYPE_MOBILE;
                break;
            case 2:
                result = PhoneNumberType.PHONE_NUMBER_TYPE_LOCAL;
                break;
            case 3:
                result = PhoneNumberType.PHONE_NUMBER_TYPE_TOLL_FREE;
                break;
            default:
                result = null;
                break;
        }
        return result == null ? PhoneNumberType.UNRECOGNIZED : result;
    }

    /**
     * @generated from field: livekit.PhoneNumberType number_type = 5 [json_name = "numberType"];
     */
    private void setNumberTypeValue(int value) {
        numberType_ = value;
    }

    /**
     * @generated from field: livekit.PhoneNumberType number_type = 5 [json_name = "numberType"];
     */
    private void setNumberType(PhoneNumberType value) {
        numberType_ = value.getNumber();
    }

    private void clearNumberType() {
        numberType_ = 0;
    }

    public static final int LOCALITY_FIELD_NUMBER = 6;
    private String locality_;

    /**
     * @generated from field: string locality = 6 [json_name = "locality"];
     */
    public String getLocality() { return this.locality_; }

    /**
     * @generated from field: string locality = 6 [json_name = "locality"];
     */
    public com.google.protobuf.ByteString getLocalityBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.locality_);
    }

    private void setLocality(String value) {
        value.getClass();
        this.locality_ = value;
    }

    private void clearLocality() {
        this.locality_ = getDefaultInstance().getLocality();
    }

    private void setLocalityBytes(com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        this.locality_ = value.toStringUtf8();
    }

    public static final int REGION_FIELD_NUMBER = 7;
    private String region_;

    /**
     * @generated from field: string region = 7 [json_name = "region"];
     */
    public String getRegion() { return this.region_; }

    /**
     * @generated from field: string region = 7 [json_name = "region"];
     */
    public com.google.protobuf.ByteString getRegionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.region_);
    }

    private void setRegion(String value) {
        value.getClass();
        this.region_ = value;
    }

    private void clearRegion() {
        this.region_ = getDefaultInstance().getRegion();
    }

    private void setRegionBytes(com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        this.region_ = value.toStringUtf8();
    }

    public static final int SPAM_SCORE_FIELD_NUMBER = 8;
    private double spamScore_;

    /**
     * @generated from field: double spam_score = 8 [json_name = "spamScore"];
     */
    public double getSpamScore() {
        return spamScore_;
    }

    /**
     * @generated from field: double spam_score = 8 [json_name = "spamScore"];
     */
    private void setSpamScore(double value) {
        spamScore_ = value;
    }

    private void clearSpamScore() {
        spamScore_ = 0.0;
    }

    public static final int CREATED_AT_FIELD_NUMBER = 9;
    private Timestamp createdAt_;

    /**
     * @generated from field: google.protobuf.Timestamp created_at = 9 [json_name = "createdAt"];
     */
    public boolean hasCreatedAt() { return createdAt_ != null; }

    /**
     * @generated from field: google.protobuf.Timestamp created_at = 9 [json_name = "createdAt"];
     */
    public Timestamp getCreatedAt() {
        return createdAt_ == null ? Timestamp.getDefaultInstance() : createdAt_;
    }

    private void setCreatedAt(Timestamp value) {
        value.getClass();
        createdAt_ = value;
    }

    private void mergeCreatedAt(Timestamp value) {
        value.getClass();
        if (createdAt_ != null &&
                createdAt_ != Timestamp.getDefaultInstance()) {
            createdAt_ =
                    (Timestamp) a1_2.o(createdAt_, value);
        } else {
            createdAt_ = value;
        }
    }

    private void clearCreatedAt() { createdAt_ = null; }

    public static final int UPDATED_AT_FIELD_NUMBER = 10;
    private Timestamp updatedAt_;

    /**
     * @generated from field: google.protobuf.Timestamp updated_at = 10 [json_name = "updatedAt"];
     */
    public boolean hasUpdatedAt() { return updatedAt_ != null; }

    /**
     * @generated from field: google.protobuf.Timestamp updated_at = 10 [json_name = "updatedAt"];
     */
    public Timestamp getUpdatedAt() {
        return updatedAt_ == null ? Timestamp.getDefaultInstance() : updatedAt_;
    }

    private void setUpdatedAt(Timestamp value) {
        value.getClass();
        updatedAt_ = value;
    }

    private void mergeUpdatedAt(Timestamp value) {
        value.getClass();
        if (updatedAt_ != null &&
                updatedAt_ != Timestamp.getDefaultInstance()) {
            updatedAt_ =
                    (Timestamp) a1_2.o(updatedAt_, value);
        } else {
            updatedAt_ = value;
        }
    }

    private void clearUpdatedAt() { updatedAt_ = null; }

    public static final int CAPABILITIES_FIELD_NUMBER = 11;
    private Internal.ProtobufList<String> capabilities_;

    /**
     * @generated from field: repeated string capabilities = 11 [json_name = "capabilities"];
     */
    public List<String> getCapabilitiesList() {
        return capabilities_;
    }

    /**
     * @generated from field: repeated string capabilities = 11 [json_name = "capabilities"];
     */
    public int getCapabilitiesCount() {
        return capabilities_.size();
    }

    /**
     * @generated from field: repeated string capabilities = 11 [json_name = "capabilities"];
     */
    public String getCapabilities(int index) {
        return capabilities_.get(index);
    }

    /**
     * @generated from field: repeated string capabilities = 11 [json_name = "capabilities"];
     */
    public com.google.protobuf.ByteString
    getCapabilitiesBytes(int index) {
        return com.google.protobuf.ByteString.copyFromUtf8(capabilities_.get(index));
    }

    private void ensureCapabilitiesIsMutable() {
        Internal.ProtobufList<String> tmp = capabilities_;
        if (!((d_2) tmp).X) {
            capabilities_ =
                    mutableCopy(tmp);
        }
    }

    private void setCapabilities(
            int index, String value) {
        value.getClass();
        ensureCapabilitiesIsMutable();
        capabilities_.set(index, value);
    }

    private void addCapabilities(
            String value) {
        value.getClass();
        ensureCapabilitiesIsMutable();
        capabilities_.add(value);
    }

    private void addAllCapabilities(
            Iterable<String> values) {
        ensureCapabilitiesIsMutable();
        AbstractMessageLite.addAll(values, capabilities_);
    }

    private void clearCapabilities() {
        capabilities_ = emptyProtobufList();
    }

    private void addCapabilitiesBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        ensureCapabilitiesIsMutable();
        capabilities_.add(value.toStringUtf8());
    }

    public static final int STATUS_FIELD_NUMBER = 12;
    private int status_;

    /**
     * @generated from field: app.signal.proto.PhoneNumberStatus status = 12 [json_name = "status"];
     */
    public int getStatusValue() {
        return status_;
    }

    /**
     * @generated from field: app.signal.proto.PhoneNumberStatus status = 12 [json_name = "status"];
     */
    public PhoneNumberStatus getStatus() {
        PhoneNumberStatus result;
        switch (status_) {
            case 0:
                result = PhoneNumberStatus.PHONE_NUMBER_STATUS_UNSPECIFIED;
                break;
            case 1:
                result = PhoneNumberStatus.PHONE_NUMBER_STATUS_ACTIVE;
                break;
            case 2:
                result = PhoneNumberStatus.PHONE_NUMBER_STATUS_PENDING;
                break;
            case 3:
                result = PhoneNumberStatus.PHONE_NUMBER_STATUS_RELEASED;
                break;
            default:
                result = null;
                break;
        }
        return result == null ? PhoneNumberStatus.UNRECOGNIZED : result;
    }

    /**
     * @generated from field: app.signal.proto.PhoneNumberStatus status = 12 [json_name = "status"];
     */
    private void setStatusValue(int value) {
        status_ = value;
    }

    /**
     * @generated from field: app.signal.proto.PhoneNumberStatus status = 12 [json_name = "status"];
     */
    private void setStatus(PhoneNumberStatus value) {
        status_ = value.getNumber();
    }

    private void clearStatus() {
        status_ = 0;
    }

    public static final int ASSIGNED_AT_FIELD_NUMBER = 13;
    private Timestamp assignedAt_;

    /**
     * @generated from field: google.protobuf.Timestamp assigned_at = 13 [json_name = "assignedAt"];
     */
    public boolean hasAssignedAt() { return assignedAt_ != null; }

    /**
     * @generated from field: google.protobuf.Timestamp assigned_at = 13 [json_name = "assignedAt"];
     */
    public Timestamp getAssignedAt() {
        return assignedAt_ == null ? Timestamp.getDefaultInstance() : assignedAt_;
    }

    private void setAssignedAt(Timestamp value) {
        value.getClass();
        assignedAt_ = value;
    }

    private void mergeAssignedAt(Timestamp value) {
        value.getClass();
        if (assignedAt_ != null &&
                assignedAt_ != Timestamp.getDefaultInstance()) {
            assignedAt_ =
                    (Timestamp) a1_2.o(assignedAt_, value);
        } else {
            assignedAt_ = value;
        }
    }

    private void clearAssignedAt() { assignedAt_ = null; }

    public static final int RELEASED_AT_FIELD_NUMBER = 14;
    private Timestamp releasedAt_;

    /**
     * @generated from field: google.protobuf.Timestamp released_at = 14 [json_name = "releasedAt"];
     */
    public boolean hasReleasedAt() { return releasedAt_ != null; }

    /**
     * @generated from field: google.protobuf.Timestamp released_at = 14 [json_name = "releasedAt"];
     */
    public Timestamp getReleasedAt() {
        return releasedAt_ == null ? Timestamp.getDefaultInstance() : releasedAt_;
    }

    private void setReleasedAt(Timestamp value) {
        value.getClass();
        releasedAt_ = value;
    }

    private void mergeReleasedAt(Timestamp value) {
        value.getClass();
        if (releasedAt_ != null &&
                releasedAt_ != Timestamp.getDefaultInstance()) {
            releasedAt_ =
                    (Timestamp) a1_2.o(releasedAt_, value);
        } else {
            releasedAt_ = value;
        }
    }

    private void clearReleasedAt() { releasedAt_ = null; }

    public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 15;
    private String sipDispatchRuleId_;

    /**
     * @generated from field: string sip_dispatch_rule_id = 15 [json_name = "sipDispatchRuleId"];
     */
    public String getSipDispatchRuleId() { return this.sipDispatchRuleId_; }

    /**
     * @generated from field: string sip_dispatch_rule_id = 15 [json_name = "sipDispatchRuleId"];
     */
    public com.google.protobuf.ByteString getSipDispatchRuleIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(this.sipDispatchRuleId_);
    }

    private void setSipDispatchRuleId(String value) {
        value.getClass();
        this.sipDispatchRuleId_ = value;
    }

    private void clearSipDispatchRuleId() {
        this.sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
    }

    private void setSipDispatchRuleIdBytes(com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        this.sipDispatchRuleId_ = value.toStringUtf8();
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE,
                data);
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE,
                data, extensionRegistry);
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE,
                data);
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE,
                data, extensionRegistry);
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE,
                input);
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    public static LivekitPhoneNumber$PhoneNumber parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE,
                input);
    }

    public static LivekitPhoneNumber$PhoneNumber parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE,
                input, extensionRegistry);
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }


    public static LivekitPhoneNumber$PhoneNumber parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE,
                data);
    }

    public static LivekitPhoneNumber$PhoneNumber parseFrom(ByteBuffer data,
                                                           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }



    public static PhoneNumberBuilder newBuilder() {
        return (PhoneNumberBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PhoneNumberBuilder newBuilder(LivekitPhoneNumber$PhoneNumber prototype) {
        return (PhoneNumberBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }



    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[] {
                        "id_", "e164Format_", "countryCode_", "areaCode_", "numberType_", "locality_",
                        "region_", "spamScore_", "createdAt_", "updatedAt_", "capabilities_", "status_",
                        "assignedAt_", "releasedAt_", "sipDispatchRuleId_",
                };
                String info =
                        "\0\u000f\0\0\u0001\u000f\u000f\0\u0001\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\f\u0006\u0208\u0007\u0208\b\0\t\t\n\t\u000b\u021a\f\f\r\t\u000e\t\u000f\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new LivekitPhoneNumber$PhoneNumber();
            }
            case 4: {
                return new PhoneNumberBuilder(
                        DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                com.google.protobuf.Parser<LivekitPhoneNumber$PhoneNumber> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$PhoneNumber.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new y0_2();
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:livekit.PhoneNumber)
    private static final LivekitPhoneNumber$PhoneNumber DEFAULT_INSTANCE;

    static {
        LivekitPhoneNumber$PhoneNumber defaultInstance = new LivekitPhoneNumber$PhoneNumber();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LivekitPhoneNumber$PhoneNumber.class, defaultInstance);
    }

    public static LivekitPhoneNumber$PhoneNumber getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LivekitPhoneNumber$PhoneNumber> PARSER;

    public static com.google.protobuf.Parser<LivekitPhoneNumber$PhoneNumber> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

}
