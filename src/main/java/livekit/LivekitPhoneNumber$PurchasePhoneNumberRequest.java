package livekit;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.d_2;
import com.google.protobuf.y0_2;

import proto.PurchasePhoneNumberRequestBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class LivekitPhoneNumber$PurchasePhoneNumberRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final LivekitPhoneNumber$PurchasePhoneNumberRequest DEFAULT_INSTANCE = new LivekitPhoneNumber$PurchasePhoneNumberRequest();
   private Internal.ProtobufList<String> phoneNumbers_;
   public static final int PHONE_NUMBERS_FIELD_NUMBER = 1;
   private String sipDispatchRuleId_;
   public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 2;
   private static volatile Parser<LivekitPhoneNumber$PurchasePhoneNumberRequest> PARSER;

   private LivekitPhoneNumber$PurchasePhoneNumberRequest() {
      this.phoneNumbers_ = emptyProtobufList();
      this.sipDispatchRuleId_ = "";
   }

   public List<String> getPhoneNumbersList() {
      return this.phoneNumbers_;
   }

   public int getPhoneNumbersCount() {
      return this.phoneNumbers_.size();
   }

   public String getPhoneNumbers(int index) {
      return (String)this.phoneNumbers_.get(index);
   }

   public ByteString getPhoneNumbersBytes(int index) {
      return ByteString.copyFromUtf8((String)this.phoneNumbers_.get(index));
   }

   private void ensurePhoneNumbersIsMutable() {
      Internal.ProtobufList<String> tmp = this.phoneNumbers_;
      // a frozen list is replaced by a mutable copy before it is changed
      if (!((d_2)tmp).X) {
         this.phoneNumbers_ = GeneratedMessageLite.mutableCopy(tmp);
      }
   }

   private void setPhoneNumbers(int index, String value) {
      value.getClass();
      this.ensurePhoneNumbersIsMutable();
      this.phoneNumbers_.set(index, value);
   }

   private void addPhoneNumbers(String value) {
      value.getClass();
      this.ensurePhoneNumbersIsMutable();
      this.phoneNumbers_.add(value);
   }

   private void addAllPhoneNumbers(Iterable<String> values) {
      this.ensurePhoneNumbersIsMutable();
      AbstractMessageLite.addAll(values, this.phoneNumbers_);
   }

   private void clearPhoneNumbers() {
      this.phoneNumbers_ = emptyProtobufList();
   }

   private void addPhoneNumbersBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.ensurePhoneNumbersIsMutable();
      this.phoneNumbers_.add(value.toStringUtf8());
   }

   public String getSipDispatchRuleId() {
      return this.sipDispatchRuleId_;
   }

   public ByteString getSipDispatchRuleIdBytes() {
      return ByteString.copyFromUtf8(this.sipDispatchRuleId_);
   }

   private void setSipDispatchRuleId(String value) {
      value.getClass();
      this.sipDispatchRuleId_ = value;
   }

   private void clearSipDispatchRuleId() {
      this.sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
   }

   private void setSipDispatchRuleIdBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.sipDispatchRuleId_ = value.toStringUtf8();
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static PurchasePhoneNumberRequestBuilder newBuilder() {
      return (PurchasePhoneNumberRequestBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static PurchasePhoneNumberRequestBuilder newBuilder(LivekitPhoneNumber$PurchasePhoneNumberRequest prototype) {
      return (PurchasePhoneNumberRequestBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            Object[] objects = new Object[]{"phoneNumbers_", "sipDispatchRuleId_"};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\u021a\u0002\u0208", objects);
         case 3:
            return new LivekitPhoneNumber$PurchasePhoneNumberRequest();
         case 4:
            return new PurchasePhoneNumberRequestBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser<LivekitPhoneNumber$PurchasePhoneNumberRequest> parser = PARSER;
            if (parser == null) {
               synchronized(LivekitPhoneNumber$PurchasePhoneNumberRequest.class) {
                  parser = PARSER;
                  if (parser == null) {
                     PARSER = parser = new y0_2();
                  }
               }
            }

            return parser;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<LivekitPhoneNumber$PurchasePhoneNumberRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$PurchasePhoneNumberRequest.class, DEFAULT_INSTANCE);
   }
}
