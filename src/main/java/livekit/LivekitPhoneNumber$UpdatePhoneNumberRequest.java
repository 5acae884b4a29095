package livekit;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.y0_2;

import app.signal.proto.UpdatePhoneNumberRequestBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class LivekitPhoneNumber$UpdatePhoneNumberRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int ID_FIELD_NUMBER = 1;
   private static volatile Parser PARSER;
   public static final int PHONE_NUMBER_FIELD_NUMBER = 2;
   public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 3;
   private static final LivekitPhoneNumber$UpdatePhoneNumberRequest DEFAULT_INSTANCE;
   private String id_ = "";
   private String phoneNumber_ = "";
   private String sipDispatchRuleId_ = "";

   private LivekitPhoneNumber$UpdatePhoneNumberRequest() {
   }

   // Accessors used by the builder to reach the private setters.
   public static void access$8200(LivekitPhoneNumber$UpdatePhoneNumberRequest request, String value) {
      request.setId(value);
   }

   public static void access$8300(LivekitPhoneNumber$UpdatePhoneNumberRequest request) {
      request.clearId();
   }

   public static void access$8400(LivekitPhoneNumber$UpdatePhoneNumberRequest request, ByteString value) {
      request.setIdBytes(value);
   }

   public static void access$8500(LivekitPhoneNumber$UpdatePhoneNumberRequest request, String value) {
      request.setPhoneNumber(value);
   }

   public static void access$8600(LivekitPhoneNumber$UpdatePhoneNumberRequest request) {
      request.clearPhoneNumber();
   }

   public static void access$8700(LivekitPhoneNumber$UpdatePhoneNumberRequest request, ByteString value) {
      request.setPhoneNumberBytes(value);
   }

   public static void access$8800(LivekitPhoneNumber$UpdatePhoneNumberRequest request, String value) {
      request.setSipDispatchRuleId(value);
   }

   public static void access$8900(LivekitPhoneNumber$UpdatePhoneNumberRequest request) {
      request.clearSipDispatchRuleId();
   }

   public static void access$9000(LivekitPhoneNumber$UpdatePhoneNumberRequest request, ByteString value) {
      request.setSipDispatchRuleIdBytes(value);
   }

   private void clearId() {
      this.id_ = getDefaultInstance().getId();
   }

   private void clearPhoneNumber() {
      this.phoneNumber_ = getDefaultInstance().getPhoneNumber();
   }

   private void clearSipDispatchRuleId() {
      this.sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UpdatePhoneNumberRequestBuilder newBuilder() {
      return (UpdatePhoneNumberRequestBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static UpdatePhoneNumberRequestBuilder newBuilder(LivekitPhoneNumber$UpdatePhoneNumberRequest prototype) {
      return (UpdatePhoneNumberRequestBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseDelimitedFrom(InputStream input) {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(ByteString data) {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(byte[] data) {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(InputStream input) {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(ByteBuffer data) {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(CodedInputStream input) {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setId(String value) {
      Objects.requireNonNull(value);
      this.id_ = value;
   }

   private void setIdBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.id_ = value.x();
   }

   private void setPhoneNumber(String value) {
      Objects.requireNonNull(value);
      this.phoneNumber_ = value;
   }

   private void setPhoneNumberBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.phoneNumber_ = value.x();
   }

   private void setSipDispatchRuleId(String value) {
      Objects.requireNonNull(value);
      this.sipDispatchRuleId_ = value;
   }

   private void setSipDispatchRuleIdBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.sipDispatchRuleId_ = value.x();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            Object[] objects = new Object[]{"id_", "phoneNumber_", "sipDispatchRuleId_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ", objects);
         case 3:
            return new LivekitPhoneNumber$UpdatePhoneNumberRequest();
         case 4:
            return new UpdatePhoneNumberRequestBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser<LivekitPhoneNumber$UpdatePhoneNumberRequest> parser = PARSER;
            if (parser == null) {
               synchronized(LivekitPhoneNumber$UpdatePhoneNumberRequest.class) {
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

   public String getId() {
      return this.id_;
   }

   public ByteString getIdBytes() {
      return ByteString.k(this.id_);
   }

   public String getPhoneNumber() {
      return this.phoneNumber_;
   }

   public ByteString getPhoneNumberBytes() {
      return ByteString.k(this.phoneNumber_);
   }

   public String getSipDispatchRuleId() {
      return this.sipDispatchRuleId_;
   }

   public ByteString getSipDispatchRuleIdBytes() {
      return ByteString.k(this.sipDispatchRuleId_);
   }

   static {
      LivekitPhoneNumber$UpdatePhoneNumberRequest defaultInstance = new LivekitPhoneNumber$UpdatePhoneNumberRequest();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$UpdatePhoneNumberRequest.class, defaultInstance);
   }
}
