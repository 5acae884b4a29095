package livekit;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.y0_2;

import app.signal.proto.UpdatePhoneNumberResponseBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class LivekitPhoneNumber$UpdatePhoneNumberResponse extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static volatile Parser PARSER;
   public static final int PHONE_NUMBER_FIELD_NUMBER = 1;
   private static final LivekitPhoneNumber$UpdatePhoneNumberResponse DEFAULT_INSTANCE;
   private LivekitPhoneNumber$PhoneNumber phoneNumber_;

   private LivekitPhoneNumber$UpdatePhoneNumberResponse() {
   }

   // Accessors used by the builder to reach the private setters.
   public static void access$9300(LivekitPhoneNumber$UpdatePhoneNumberResponse response, LivekitPhoneNumber$PhoneNumber value) {
      response.setPhoneNumber(value);
   }

   public static void access$9400(LivekitPhoneNumber$UpdatePhoneNumberResponse response, LivekitPhoneNumber$PhoneNumber value) {
      response.mergePhoneNumber(value);
   }

   public static void access$9500(LivekitPhoneNumber$UpdatePhoneNumberResponse response) {
      response.clearPhoneNumber();
   }

   private void clearPhoneNumber() {
      this.phoneNumber_ = null;
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UpdatePhoneNumberResponseBuilder newBuilder() {
      return (UpdatePhoneNumberResponseBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static UpdatePhoneNumberResponseBuilder newBuilder(LivekitPhoneNumber$UpdatePhoneNumberResponse prototype) {
      return (UpdatePhoneNumberResponseBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseDelimitedFrom(InputStream input) {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(ByteString data) {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(byte[] data) {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(InputStream input) {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(ByteBuffer data) {
      return parseFrom(DEFAULT_INSTANCE, data);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(CodedInputStream input) {
      return parseFrom(DEFAULT_INSTANCE, input);
   }

   public static LivekitPhoneNumber$UpdatePhoneNumberResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setPhoneNumber(LivekitPhoneNumber$PhoneNumber value) {
      Objects.requireNonNull(value);
      this.phoneNumber_ = value;
   }

   private void mergePhoneNumber(LivekitPhoneNumber$PhoneNumber value) {
      Objects.requireNonNull(value);
      if (this.phoneNumber_ != null && this.phoneNumber_ != LivekitPhoneNumber$PhoneNumber.getDefaultInstance()) {
         GeneratedMessageLite.Builder builder = LivekitPhoneNumber$PhoneNumber.newBuilder(this.phoneNumber_);
         builder.g(value);
         this.phoneNumber_ = (LivekitPhoneNumber$PhoneNumber)builder.d();
      } else {
         this.phoneNumber_ = value;
      }

   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            Object[] objects = new Object[]{"phoneNumber_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
         case 3:
            return new LivekitPhoneNumber$UpdatePhoneNumberResponse();
         case 4:
            return new UpdatePhoneNumberResponseBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser<LivekitPhoneNumber$UpdatePhoneNumberResponse> parser = PARSER;
            if (parser == null) {
               synchronized(LivekitPhoneNumber$UpdatePhoneNumberResponse.class) {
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

   public LivekitPhoneNumber$PhoneNumber getPhoneNumber() {
      return this.phoneNumber_ == null ? LivekitPhoneNumber$PhoneNumber.getDefaultInstance() : this.phoneNumber_;
   }

   public boolean hasPhoneNumber() {
      return this.phoneNumber_ != null;
   }

   static {
      LivekitPhoneNumber$UpdatePhoneNumberResponse defaultInstance = new LivekitPhoneNumber$UpdatePhoneNumberResponse();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$UpdatePhoneNumberResponse.class, defaultInstance);
   }
}
