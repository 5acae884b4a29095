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

import proto.PhoneNumberOrBuilder;
import proto.PurchasePhoneNumberResponseBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class LivekitPhoneNumber$PurchasePhoneNumberResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final LivekitPhoneNumber$PurchasePhoneNumberResponse DEFAULT_INSTANCE = new LivekitPhoneNumber$PurchasePhoneNumberResponse();
   private Internal.ProtobufList<LivekitPhoneNumber$PhoneNumber> phoneNumbers_;
   public static final int PHONE_NUMBERS_FIELD_NUMBER = 1;
   private static volatile Parser<LivekitPhoneNumber$PurchasePhoneNumberResponse> PARSER;

   private LivekitPhoneNumber$PurchasePhoneNumberResponse() {
      this.phoneNumbers_ = emptyProtobufList();
   }

   public List<LivekitPhoneNumber$PhoneNumber> getPhoneNumbersList() {
      return this.phoneNumbers_;
   }

   public List<? extends PhoneNumberOrBuilder> getPhoneNumbersOrBuilderList() {
      return this.phoneNumbers_;
   }

   public int getPhoneNumbersCount() {
      return this.phoneNumbers_.size();
   }

   public LivekitPhoneNumber$PhoneNumber getPhoneNumbers(int index) {
      return (LivekitPhoneNumber$PhoneNumber)this.phoneNumbers_.get(index);
   }

   public PhoneNumberOrBuilder getPhoneNumbersOrBuilder(int index) {
      return (PhoneNumberOrBuilder)this.phoneNumbers_.get(index);
   }

   private void ensurePhoneNumbersIsMutable() {
      Internal.ProtobufList<LivekitPhoneNumber$PhoneNumber> tmp = this.phoneNumbers_;
      // a frozen list is replaced by a mutable copy before it is changed
      if (!((d_2)tmp).X) {
         this.phoneNumbers_ = GeneratedMessageLite.mutableCopy(tmp);
      }
   }

   private void setPhoneNumbers(int index, LivekitPhoneNumber$PhoneNumber value) {
      value.getClass();
      this.ensurePhoneNumbersIsMutable();
      this.phoneNumbers_.set(index, value);
   }

   private void addPhoneNumbers(LivekitPhoneNumber$PhoneNumber value) {
      value.getClass();
      this.ensurePhoneNumbersIsMutable();
      this.phoneNumbers_.add(value);
   }

   private void addPhoneNumbers(int index, LivekitPhoneNumber$PhoneNumber value) {
      value.getClass();
      this.ensurePhoneNumbersIsMutable();
      this.phoneNumbers_.add(index, value);
   }

   private void addAllPhoneNumbers(Iterable<? extends LivekitPhoneNumber$PhoneNumber> values) {
      this.ensurePhoneNumbersIsMutable();
      AbstractMessageLite.addAll(values, this.phoneNumbers_);
   }

   private void clearPhoneNumbers() {
      this.phoneNumbers_ = emptyProtobufList();
   }

   private void removePhoneNumbers(int index) {
      this.ensurePhoneNumbersIsMutable();
      this.phoneNumbers_.remove(index);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseDelimitedFrom(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(CodedInputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static PurchasePhoneNumberResponseBuilder newBuilder() {
      return (PurchasePhoneNumberResponseBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static PurchasePhoneNumberResponseBuilder newBuilder(LivekitPhoneNumber$PurchasePhoneNumberResponse prototype) {
      return (PurchasePhoneNumberResponseBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            Object[] objects = new Object[]{"phoneNumbers_", LivekitPhoneNumber$PhoneNumber.class};
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
         case 3:
            return new LivekitPhoneNumber$PurchasePhoneNumberResponse();
         case 4:
            return new PurchasePhoneNumberResponseBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser<LivekitPhoneNumber$PurchasePhoneNumberResponse> parser = PARSER;
            if (parser == null) {
               synchronized(LivekitPhoneNumber$PurchasePhoneNumberResponse.class) {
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

   public static LivekitPhoneNumber$PurchasePhoneNumberResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<LivekitPhoneNumber$PurchasePhoneNumberResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$PurchasePhoneNumberResponse.class, DEFAULT_INSTANCE);
   }
}
