/*
 * Immutable value type for one chat message, holding its body, reply preview, attachments, call,
 * reactions, buttons and mentions. equals, hashCode and toString all cover the same eighteen
 * fields in declaration order, so two messages are equal only when every field matches. copy
 * builds a new Message from an existing one, using a bit mask to choose per field between keeping
 * the old value and taking a supplied or empty one. The eight-argument constructor fills the later
 * ten fields with null, false or 0.
 */
package com.dallevio.mellatix.data;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Message {
   public static final int $stable = 8;
   private final String id;
   private final String conversationId;
   private final String senderUserId;
   private final String body;
   private final String clientMessageId;
   private final String replyToMessageId;
   private final String replyToBody;
   private final String createdAt;
   private final String editedAt;
   private final boolean isDeleted;
   private final List<Attachment> attachments;
   private final CallLog call;
   private final List<Reaction> reactions;
   private final String replyToSenderId;
   private final Attachment replyToAttachment;
   private final int replyToAttachmentCount;
   private final List<MessageButton> buttons;
   private final List<String> mentions;

   /**
    * Stores each argument as given, with no checks and no copying, so the lists stay shared with
    * the caller.
    */
   public Message(String id, String conversationId, String senderUserId, String body, String clientMessageId, String replyToMessageId, String replyToBody, String createdAt, String editedAt, boolean isDeleted, List<Attachment> attachments, CallLog call, List<Reaction> reactions, String replyToSenderId, Attachment replyToAttachment, int replyToAttachmentCount, List<MessageButton> buttons, List<String> mentions) {
      this.id = id;
      this.conversationId = conversationId;
      this.senderUserId = senderUserId;
      this.body = body;
      this.clientMessageId = clientMessageId;
      this.replyToMessageId = replyToMessageId;
      this.replyToBody = replyToBody;
      this.createdAt = createdAt;
      this.editedAt = editedAt;
      this.isDeleted = isDeleted;
      this.attachments = attachments;
      this.call = call;
      this.reactions = reactions;
      this.replyToSenderId = replyToSenderId;
      this.replyToAttachment = replyToAttachment;
      this.replyToAttachmentCount = replyToAttachmentCount;
      this.buttons = buttons;
      this.mentions = mentions;
   }

   // A set bit in mask keeps the message's own field; a clear bit takes the given value, or null where none is given.
   public static Message copy(Message message, List reactions, String replyToSenderId, Attachment replyToAttachment, int replyToAttachmentCount, int mask) {
      // Bit n of mask stands for the nth field in declaration order, from 0x1 for id up to 0x20000
      // for mentions; 0x3FFFF keeps all eighteen fields.
      String id = (mask & 0x1) != 0 ? message.id : null;
      String conversationId = (mask & 0x2) != 0 ? message.conversationId : null;
      String senderUserId = (mask & 0x4) != 0 ? message.senderUserId : null;
      String body = (mask & 0x8) != 0 ? message.body : null;
      String clientMessageId = (mask & 0x10) != 0 ? message.clientMessageId : null;
      String replyToMessageId = (mask & 0x20) != 0 ? message.replyToMessageId : null;
      String replyToBody = (mask & 0x40) != 0 ? message.replyToBody : null;
      String createdAt = (mask & 0x80) != 0 ? message.createdAt : null;
      String editedAt = (mask & 0x100) != 0 ? message.editedAt : null;
      // isDeleted is a primitive, so a clear 0x200 bit gives false instead of null.
      boolean isDeleted = (mask & 0x200) != 0 ? message.isDeleted : false;
      List attachments = (mask & 0x400) != 0 ? message.attachments : null;
      CallLog call = (mask & 0x800) != 0 ? message.call : null;
      // Worked example: mask 0x3EFFF clears only bit 0x1000, so every field is kept except
      // reactions, which becomes the reactions argument.
      List newReactions = (mask & 0x1000) != 0 ? message.reactions : reactions;
      String newReplyToSenderId = (mask & 0x2000) != 0 ? message.replyToSenderId : replyToSenderId;
      Attachment newReplyToAttachment = (mask & 0x4000) != 0 ? message.replyToAttachment : replyToAttachment;
      // A clear 0x8000 bit takes the count argument. Only bits 0x1000 to 0x8000 have matching
      // parameters, so only those four fields can receive new values.
      int newReplyToAttachmentCount = (mask & 0x8000) != 0 ? message.replyToAttachmentCount : replyToAttachmentCount;
      List buttons = (mask & 0x10000) != 0 ? message.buttons : null;
      List mentions = (mask & 0x20000) != 0 ? message.mentions : null;
      // Arguments must follow the long constructor's order; many are Strings, so a swap would
      // still compile and silently move values between fields.
      return new Message(id, conversationId, senderUserId, body, clientMessageId, replyToMessageId, replyToBody, createdAt, editedAt, isDeleted, attachments, call, newReactions, newReplyToSenderId, newReplyToAttachment, newReplyToAttachmentCount, buttons, mentions);
   }

   public final String getId() {
      return this.id;
   }

   public final String getConversationId() {
      return this.conversationId;
   }

   public final String getSenderUserId() {
      return this.senderUserId;
   }

   public final String getBody() {
      return this.body;
   }

   public final String getClientMessageId() {
      return this.clientMessageId;
   }

   public final String getReplyToMessageId() {
      return this.replyToMessageId;
   }

   public final String getReplyToBody() {
      return this.replyToBody;
   }

   public final String getCreatedAt() {
      return this.createdAt;
   }

   public final String getEditedAt() {
      return this.editedAt;
   }

   public final boolean isDeleted() {
      return this.isDeleted;
   }

   public final List<Attachment> getAttachments() {
      return this.attachments;
   }

   public final CallLog getCall() {
      return this.call;
   }

   public final List<Reaction> getReactions() {
      return this.reactions;
   }

   public final String getReplyToSenderId() {
      return this.replyToSenderId;
   }

   public final Attachment getReplyToAttachment() {
      return this.replyToAttachment;
   }

   public final int getReplyToAttachmentCount() {
      return this.replyToAttachmentCount;
   }

   public final List<MessageButton> getButtons() {
      return this.buttons;
   }

   @Override
   public String toString() {
      // Output lists all eighteen fields as name=value in declaration order; string concatenation
      // prints a null field as "null".
      String id = this.id;
      String conversationId = this.conversationId;
      String senderUserId = this.senderUserId;
      String body = this.body;
      String clientMessageId = this.clientMessageId;
      String replyToMessageId = this.replyToMessageId;
      String replyToBody = this.replyToBody;
      String createdAt = this.createdAt;
      String editedAt = this.editedAt;
      boolean isDeleted = this.isDeleted;
      List attachments = this.attachments;
      CallLog call = this.call;
      List reactions = this.reactions;
      String replyToSenderId = this.replyToSenderId;
      Attachment replyToAttachment = this.replyToAttachment;
      int replyToAttachmentCount = this.replyToAttachmentCount;
      List buttons = this.buttons;
      List mentions = this.mentions;
      return "Message(id=" + id + ", conversationId=" + conversationId + ", senderUserId=" + senderUserId + ", body=" + body + ", clientMessageId=" + clientMessageId + ", replyToMessageId=" + replyToMessageId + ", replyToBody=" + replyToBody + ", createdAt=" + createdAt + ", editedAt=" + editedAt + ", isDeleted=" + isDeleted + ", attachments=" + attachments + ", call=" + call + ", reactions=" + reactions + ", replyToSenderId=" + replyToSenderId + ", replyToAttachment=" + replyToAttachment + ", replyToAttachmentCount=" + replyToAttachmentCount + ", buttons=" + buttons + ", mentions=" + mentions + ")";
   }

   @Override
   public int hashCode() {
      // Folds fields in declaration order: each step adds the next field's hash and multiplies by
      // 31, and the last field is added without a multiply. A nullable field adds 0 when null. id,
      // conversationId, senderUserId, body and createdAt are dereferenced directly, so hashing a
      // message with any of them null throws NullPointerException.
      int result = this.id.hashCode() * 31;
      result = (result + this.conversationId.hashCode()) * 31;
      result = (result + this.senderUserId.hashCode()) * 31;
      result = (result + this.body.hashCode()) * 31;
      result = (result + (this.clientMessageId == null ? 0 : this.clientMessageId.hashCode())) * 31;
      result = (result + (this.replyToMessageId == null ? 0 : this.replyToMessageId.hashCode())) * 31;
      result = (result + (this.replyToBody == null ? 0 : this.replyToBody.hashCode())) * 31;
      result = (result + this.createdAt.hashCode()) * 31;
      result = (result + (this.editedAt == null ? 0 : this.editedAt.hashCode())) * 31;
      // Boolean.hashCode gives 1231 for true and 1237 for false, so a deleted and an undeleted
      // message otherwise alike hash apart.
      result = (result + Boolean.hashCode(this.isDeleted)) * 31;
      result = (result + (this.attachments == null ? 0 : this.attachments.hashCode())) * 31;
      result = (result + (this.call == null ? 0 : this.call.hashCode())) * 31;
      result = (result + (this.reactions == null ? 0 : this.reactions.hashCode())) * 31;
      result = (result + (this.replyToSenderId == null ? 0 : this.replyToSenderId.hashCode())) * 31;
      result = (result + (this.replyToAttachment == null ? 0 : this.replyToAttachment.hashCode())) * 31;
      result = (result + Integer.hashCode(this.replyToAttachmentCount)) * 31;
      result = (result + (this.buttons == null ? 0 : this.buttons.hashCode())) * 31;
      return result + (this.mentions == null ? 0 : this.mentions.hashCode());
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Message)) {
         return false;
      } else {
         Message message = (Message)o;
         // Intrinsics.areEqual is a null-safe equals: two nulls match and a null never matches a
         // value. Lists compare with List.equals, so element order counts. The first mismatch
         // returns false and skips the remaining checks.
         if (!Intrinsics.areEqual(this.id, message.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.conversationId, message.conversationId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.senderUserId, message.senderUserId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.body, message.body)) {
            return false;
         } else if (!Intrinsics.areEqual(this.clientMessageId, message.clientMessageId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.replyToMessageId, message.replyToMessageId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.replyToBody, message.replyToBody)) {
            return false;
         } else if (!Intrinsics.areEqual(this.createdAt, message.createdAt)) {
            return false;
         } else if (!Intrinsics.areEqual(this.editedAt, message.editedAt)) {
            return false;
         } else if (this.isDeleted != message.isDeleted) {
            return false;
         } else if (!Intrinsics.areEqual(this.attachments, message.attachments)) {
            return false;
         } else if (!Intrinsics.areEqual(this.call, message.call)) {
            return false;
         } else if (!Intrinsics.areEqual(this.reactions, message.reactions)) {
            return false;
         } else if (!Intrinsics.areEqual(this.replyToSenderId, message.replyToSenderId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.replyToAttachment, message.replyToAttachment)) {
            return false;
         } else if (this.replyToAttachmentCount != message.replyToAttachmentCount) {
            return false;
         } else if (!Intrinsics.areEqual(this.buttons, message.buttons)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.mentions, message.mentions);
         }
      }
   }

   /**
    * Takes the first eight fields and sets editedAt, attachments, call, reactions,
    * replyToSenderId, replyToAttachment, buttons and mentions to null, isDeleted to false and
    * replyToAttachmentCount to 0.
    */
   public Message(String id, String conversationId, String senderUserId, String body, String clientMessageId, String replyToMessageId, String replyToBody, String createdAt) {
      this(id, conversationId, senderUserId, body, clientMessageId, replyToMessageId, replyToBody, createdAt, (String)null, false, (List)null, (CallLog)null, (List)null, (String)null, (Attachment)null, 0, (List)null, (List)null);
   }
}
