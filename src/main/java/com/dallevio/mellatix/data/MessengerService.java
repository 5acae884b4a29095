package com.dallevio.mellatix.data;

import java.util.List;
import java.util.Map;

import jh.i0_2;
import jh.k0_2;

import oi.s0_2;

import qi.f_2;
import qi.h_2;
import qi.l_2;
import qi.n_2;
import qi.o_2;
import qi.p_2;
import qi.q_2;
import qi.s_2;
import qi.t_2;

import wf.z_2;

/**
 * One method per endpoint. Each path is relative, and every {name} segment is filled from the
 * parameter annotated with that same name.
 */
public interface MessengerService {
   @l_2
   @o_2("api/users/me/photo")
   Object setPhoto(@q_2 jh.z_2 photo, ag.e_2<? super User> continuation);

   @qi.b_2("api/users/me/photo")
   Object removePhoto(ag.e_2<? super User> continuation);

   @o_2("api/auth/signout")
   Object signOut(ag.e_2<? super s0_2<z_2>> continuation);

   /**
    * Declared with an explicit DELETE method and hasBody = true, so DeleteAccountRequest can go in
    * the request body.
    */
   @h_2(
      hasBody = true,
      method = "DELETE",
      path = "api/users/me"
   )
   Object deleteAccount(@qi.a_2 DeleteAccountRequest request, ag.e_2<? super z_2> continuation);

   @o_2("api/users/me/deletion/start")
   Object startDeletion(ag.e_2<? super DeletionStart> continuation);

   @f_2("api/users/me")
   Object me(ag.e_2<? super User> continuation);

   @f_2("api/users/{id}")
   Object user(@s_2("id") String id, ag.e_2<? super User> continuation);

   @p_2("api/users/me/profile")
   Object updateProfile(@qi.a_2 UpdateProfileRequest request, ag.e_2<? super User> continuation);

   @f_2("api/users/me/privacy")
   Object privacy(ag.e_2<? super Privacy> continuation);

   @p_2("api/users/me/privacy")
   Object setPrivacy(@qi.a_2 Privacy privacy, ag.e_2<? super Privacy> continuation);

   @f_2("api/users/me/look")
   Object look(ag.e_2<? super Map<String, ? extends Object>> continuation);

   @p_2("api/users/me/look")
   Object setLook(@qi.a_2 Map<String, Object> look, ag.e_2<? super Map<String, ? extends Object>> continuation);

   @f_2("api/contacts/saved")
   Object savedContacts(ag.e_2<? super List<SavedContact>> continuation);

   @o_2("api/contacts/saved")
   Object saveContact(@qi.a_2 SaveContactRequest request, ag.e_2<? super SavedContact> continuation);

   @qi.b_2("api/contacts/saved/{userId}")
   Object forgetContact(@s_2("userId") String userId, ag.e_2<? super s0_2<z_2>> continuation);

   @o_2("api/contacts/match")
   Object matchContacts(@qi.a_2 ContactMatchRequest request, ag.e_2<? super List<ContactMatch>> continuation);

   @o_2("api/contacts/match/refresh")
   Object refreshContactMatches(@qi.a_2 ContactMatchRequest request, ag.e_2<? super List<ContactMatch>> continuation);

   @f_2("api/contacts/featured")
   Object featuredContacts(ag.e_2<? super List<User>> continuation);

   @f_2("api/users/nickname-check")
   Object checkNickname(@t_2("nickname") String nickname, ag.e_2<? super NicknameCheck> continuation);

   @f_2("api/auth/link/waiting/{code}")
   Object linkWaiting(@s_2("code") String code, ag.e_2<? super LinkWaiting> continuation);

   @o_2("api/auth/link/approve")
   Object approveLink(@qi.a_2 LinkApproveRequest request, ag.e_2<? super LinkWaiting> continuation);

   @f_2("api/stickers")
   Object stickers(ag.e_2<? super StickerSet> continuation);

   /**
    * offset is a primitive int, so a value is always sent, starting from 0 at the lowest.
    */
   @f_2("api/gifs")
   Object gifs(@t_2("q") String query, @t_2("offset") int offset, ag.e_2<? super GifPage> continuation);

   @f_2("api/devices")
   Object devices(ag.e_2<? super List<Device>> continuation);

   @p_2("api/devices/push-token")
   Object setPushToken(@qi.a_2 PushTokenRequest request, ag.e_2<? super s0_2<z_2>> continuation);

   @qi.b_2("api/devices/{id}")
   Object revokeDevice(@s_2("id") String id, ag.e_2<? super s0_2<z_2>> continuation);

   @o_2("api/devices/revoke-others")
   Object revokeOtherDevices(ag.e_2<? super s0_2<z_2>> continuation);

   @f_2("api/conversations")
   Object conversations(ag.e_2<? super List<Conversation>> continuation);

   @f_2("api/conversations/{id}")
   Object conversation(@s_2("id") String id, ag.e_2<? super Conversation> continuation);

   @o_2("api/conversations/direct")
   Object startDirect(@qi.a_2 StartDirectRequest request, ag.e_2<? super Conversation> continuation);

   @o_2("api/conversations/group")
   Object createGroup(@qi.a_2 CreateGroupRequest request, ag.e_2<? super Conversation> continuation);

   @n_2("api/conversations/{id}")
   Object rename(@s_2("id") String id, @qi.a_2 RenameConversationRequest request, ag.e_2<? super Conversation> continuation);

   @o_2("api/conversations/{id}/members")
   Object addMembers(@s_2("id") String id, @qi.a_2 AddMembersRequest request, ag.e_2<? super Conversation> continuation);

   @qi.b_2("api/conversations/{id}/members/{userId}")
   Object removeMember(@s_2("id") String id, @s_2("userId") String userId, ag.e_2<? super s0_2<z_2>> continuation);

   @p_2("api/conversations/{id}/members/{userId}/admin")
   Object setAdmin(@s_2("id") String id, @s_2("userId") String userId, @qi.a_2 SetAdminRequest request, ag.e_2<? super Conversation> continuation);

   @l_2
   @o_2("api/conversations/{id}/photo")
   Object setGroupPhoto(@s_2("id") String id, @q_2 jh.z_2 photo, ag.e_2<? super Conversation> continuation);

   @qi.b_2("api/conversations/{id}/photo")
   Object removeGroupPhoto(@s_2("id") String id, ag.e_2<? super Conversation> continuation);

   @p_2("api/conversations/{id}/rules")
   Object setRules(@s_2("id") String id, @qi.a_2 SetRulesRequest request, ag.e_2<? super Conversation> continuation);

   @p_2("api/conversations/{id}/mute")
   Object mute(@s_2("id") String id, @qi.a_2 MuteRequest request, ag.e_2<? super s0_2<z_2>> continuation);

   @qi.b_2("api/conversations/{id}")
   Object deleteConversation(@s_2("id") String id, ag.e_2<? super s0_2<z_2>> continuation);

   /**
    * limit is an Integer, so null is allowed, unlike the int offset in gifs.
    */
   @f_2("api/conversations/search")
   Object searchMessages(@t_2("q") String query, @t_2("before") String before, @t_2("conversation") String conversation, @t_2("limit") Integer limit, ag.e_2<? super List<Message>> continuation);

   /**
    * before, since, after and around are separate query values. messages$default clears any of
    * them by mask bit.
    */
   @f_2("api/conversations/{id}/messages")
   Object messages(@s_2("id") String id, @t_2("before") String before, @t_2("since") String since, @t_2("after") String after, @t_2("around") String around, ag.e_2<? super List<Message>> continuation);

   @o_2("api/conversations/{id}/messages")
   Object send(@s_2("id") String id, @qi.a_2 SendMessageRequest request, ag.e_2<? super Message> continuation);

   /**
    * file and thumbnail carry no part name in their annotation, unlike the eight named parts.
    * upload$default always passes null for name.
    */
   @l_2
   @o_2("api/conversations/{id}/attachments")
   Object upload(@s_2("id") String id, @q_2 jh.z_2 file, @q_2("kind") k0_2 kind, @q_2("width") k0_2 width, @q_2("height") k0_2 height, @q_2("durationMs") k0_2 durationMs, @q_2("waveform") k0_2 waveform, @q_2("name") k0_2 name, @q_2 jh.z_2 thumbnail, @q_2("isHd") k0_2 isHd, ag.e_2<? super Attachment> continuation);

   @o_2("api/conversations/{id}/calls")
   Object startCall(@s_2("id") String id, @qi.a_2 StartCallRequest request, ag.e_2<? super CallJoin> continuation);

   @f_2("api/calls/{id}")
   Object call(@s_2("id") String id, ag.e_2<? super Call> continuation);

   @o_2("api/calls/{id}/ringing")
   Object callRinging(@s_2("id") String id, ag.e_2<? super s0_2<z_2>> continuation);

   @o_2("api/calls/{id}/accept")
   Object acceptCall(@s_2("id") String id, ag.e_2<? super CallJoin> continuation);

   @o_2("api/calls/{id}/end")
   Object endCall(@s_2("id") String id, ag.e_2<? super Call> continuation);

   @n_2("api/conversations/{id}/messages/{messageId}")
   Object editMessage(@s_2("id") String id, @s_2("messageId") String messageId, @qi.a_2 EditMessageRequest request, ag.e_2<? super Message> continuation);

   @p_2("api/conversations/{id}/messages/{messageId}/reaction")
   Object react(@s_2("id") String id, @s_2("messageId") String messageId, @qi.a_2 ReactRequest request, ag.e_2<? super Message> continuation);

   /**
    * forEveryone is primitive, so the query always holds true or false.
    */
   @qi.b_2("api/conversations/{id}/messages/{messageId}")
   Object deleteMessage(@s_2("id") String id, @s_2("messageId") String messageId, @t_2("forEveryone") boolean forEveryone, ag.e_2<? super Message> continuation);

   @o_2("api/conversations/{id}/forward")
   Object forward(@s_2("id") String id, @qi.a_2 ForwardRequest request, ag.e_2<? super List<Message>> continuation);

   @o_2("api/conversations/delivered")
   Object markAllDelivered(ag.e_2<? super List<Delivered>> continuation);

   @o_2("api/conversations/{id}/delivered")
   Object markDelivered(@s_2("id") String id, ag.e_2<? super Delivered> continuation);

   @o_2("api/conversations/{id}/read")
   Object markRead(@s_2("id") String id, ag.e_2<? super s0_2<z_2>> continuation);

   /**
    * Bit 1 << n of mask stands for argument n of the matching service method, counting from id as
    * 0.
    */
   public static final class DefaultImpls {
      // A set bit in mask replaces the matching argument with null.
      public static Object messages$default(MessengerService service, String id, String before, String since, String after, String around, ag.e_2 continuation, int mask) {
         // Bit 1, for id, is never tested, so id is always passed. Example: mask 30 (2 + 4 + 8 +
         // 16) sends only id, with all four cursors null.
         if ((mask & 2) != 0) {
            before = null;
         }

         if ((mask & 4) != 0) {
            since = null;
         }

         if ((mask & 8) != 0) {
            after = null;
         }

         if ((mask & 16) != 0) {
            around = null;
         }

         return service.messages(id, before, since, after, around, continuation);
      }

      // A set bit in mask replaces the matching argument with null; the name part is always left out.
      public static Object upload$default(MessengerService service, String id, jh.z_2 file, i0_2 kind, i0_2 width, i0_2 height, i0_2 durationMs, i0_2 waveform, jh.z_2 thumbnail, i0_2 isHd, ag.e_2 continuation, int mask) {
         // Bits 2 and 4, for file and kind, are never tested, so both are always passed. Example:
         // mask 24 (8 + 16) sends no width or height.
         if ((mask & 8) != 0) {
            width = null;
         }

         if ((mask & 16) != 0) {
            height = null;
         }

         if ((mask & 32) != 0) {
            durationMs = null;
         }

         if ((mask & 64) != 0) {
            waveform = null;
         }

         if ((mask & 256) != 0) {
            thumbnail = null;
         }

         if ((mask & 512) != 0) {
            isHd = null;
         }

         // Bit 128 would stand for name. It is never tested, and null goes in that slot for every
         // mask.
         return service.upload(id, file, kind, width, height, durationMs, waveform, null, thumbnail, isHd, continuation);
      }
   }
}
