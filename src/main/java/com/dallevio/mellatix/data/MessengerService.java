/*
 * Declares the server's HTTP API as a Retrofit interface. Each method maps to a path relative to
 * the client's base URL and binds its parameters to path segments, query parameters, a JSON body
 * or multipart parts. Every method takes a Continuation and returns Object, which is how a Kotlin
 * suspend function looks from Java; the decoded result type is the continuation's type argument.
 * Methods typed Response<Unit> give the caller the status and headers without decoding a body.
 * DefaultImpls sets omitted optional arguments to null before it calls messages or upload.
 */
package com.dallevio.mellatix.data;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessengerService {
   @Multipart
   @POST("api/users/me/photo")
   Object setPhoto(@Part MultipartBody.Part photo, Continuation<? super User> continuation);

   @DELETE("api/users/me/photo")
   Object removePhoto(Continuation<? super User> continuation);

   @POST("api/auth/signout")
   Object signOut(Continuation<? super Response<Unit>> continuation);

   @HTTP(
      hasBody = true,
      method = "DELETE",
      path = "api/users/me"
   )
   Object deleteAccount(@Body DeleteAccountRequest request, Continuation<? super Unit> continuation);

   @POST("api/users/me/deletion/start")
   Object startDeletion(Continuation<? super DeletionStart> continuation);

   @GET("api/users/me")
   Object me(Continuation<? super User> continuation);

   @GET("api/users/{id}")
   Object user(@Path("id") String id, Continuation<? super User> continuation);

   @PUT("api/users/me/profile")
   Object updateProfile(@Body UpdateProfileRequest request, Continuation<? super User> continuation);

   @GET("api/users/me/privacy")
   Object privacy(Continuation<? super Privacy> continuation);

   @PUT("api/users/me/privacy")
   Object setPrivacy(@Body Privacy privacy, Continuation<? super Privacy> continuation);

   /**
    * The look setting travels as an untyped map in both directions, so callers must check value
    * types themselves.
    */
   @GET("api/users/me/look")
   Object look(Continuation<? super Map<String, ? extends Object>> continuation);

   @PUT("api/users/me/look")
   Object setLook(@Body Map<String, Object> look, Continuation<? super Map<String, ? extends Object>> continuation);

   @GET("api/contacts/saved")
   Object savedContacts(Continuation<? super List<SavedContact>> continuation);

   @POST("api/contacts/saved")
   Object saveContact(@Body SaveContactRequest request, Continuation<? super SavedContact> continuation);

   @DELETE("api/contacts/saved/{userId}")
   Object forgetContact(@Path("userId") String userId, Continuation<? super Response<Unit>> continuation);

   @POST("api/contacts/match")
   Object matchContacts(@Body ContactMatchRequest request, Continuation<? super List<ContactMatch>> continuation);

   @POST("api/contacts/match/refresh")
   Object refreshContactMatches(@Body ContactMatchRequest request, Continuation<? super List<ContactMatch>> continuation);

   @GET("api/contacts/featured")
   Object featuredContacts(Continuation<? super List<User>> continuation);

   /**
    * The nickname is URL-encoded into the query string; Retrofit leaves out a null query value
    * entirely.
    */
   @GET("api/users/nickname-check")
   Object checkNickname(@Query("nickname") String nickname, Continuation<? super NicknameCheck> continuation);

   @GET("api/auth/link/waiting/{code}")
   Object linkWaiting(@Path("code") String code, Continuation<? super LinkWaiting> continuation);

   @POST("api/auth/link/approve")
   Object approveLink(@Body LinkApproveRequest request, Continuation<? super LinkWaiting> continuation);

   @GET("api/stickers")
   Object stickers(Continuation<? super StickerSet> continuation);

   /**
    * offset is a primitive int, so it is always sent, even as 0; a null q is left out.
    */
   @GET("api/gifs")
   Object gifs(@Query("q") String query, @Query("offset") int offset, Continuation<? super GifPage> continuation);

   @GET("api/devices")
   Object devices(Continuation<? super List<Device>> continuation);

   @PUT("api/devices/push-token")
   Object setPushToken(@Body PushTokenRequest request, Continuation<? super Response<Unit>> continuation);

   @DELETE("api/devices/{id}")
   Object revokeDevice(@Path("id") String id, Continuation<? super Response<Unit>> continuation);

   @POST("api/devices/revoke-others")
   Object revokeOtherDevices(Continuation<? super Response<Unit>> continuation);

   @GET("api/conversations")
   Object conversations(Continuation<? super List<Conversation>> continuation);

   @GET("api/conversations/{id}")
   Object conversation(@Path("id") String id, Continuation<? super Conversation> continuation);

   @POST("api/conversations/direct")
   Object startDirect(@Body StartDirectRequest request, Continuation<? super Conversation> continuation);

   @POST("api/conversations/group")
   Object createGroup(@Body CreateGroupRequest request, Continuation<? super Conversation> continuation);

   @PATCH("api/conversations/{id}")
   Object rename(@Path("id") String id, @Body RenameConversationRequest request, Continuation<? super Conversation> continuation);

   @POST("api/conversations/{id}/members")
   Object addMembers(@Path("id") String id, @Body AddMembersRequest request, Continuation<? super Conversation> continuation);

   @DELETE("api/conversations/{id}/members/{userId}")
   Object removeMember(@Path("id") String id, @Path("userId") String userId, Continuation<? super Response<Unit>> continuation);

   @PUT("api/conversations/{id}/members/{userId}/admin")
   Object setAdmin(@Path("id") String id, @Path("userId") String userId, @Body SetAdminRequest request, Continuation<? super Conversation> continuation);

   @Multipart
   @POST("api/conversations/{id}/photo")
   Object setGroupPhoto(@Path("id") String id, @Part MultipartBody.Part photo, Continuation<? super Conversation> continuation);

   @DELETE("api/conversations/{id}/photo")
   Object removeGroupPhoto(@Path("id") String id, Continuation<? super Conversation> continuation);

   @PUT("api/conversations/{id}/rules")
   Object setRules(@Path("id") String id, @Body SetRulesRequest request, Continuation<? super Conversation> continuation);

   @PUT("api/conversations/{id}/mute")
   Object mute(@Path("id") String id, @Body MuteRequest request, Continuation<? super Response<Unit>> continuation);

   @DELETE("api/conversations/{id}")
   Object deleteConversation(@Path("id") String id, Continuation<? super Response<Unit>> continuation);

   /**
    * Any null query value is dropped from the URL, so a search can be sent without a conversation,
    * cursor or limit; limit is a boxed Integer so that it can be null.
    */
   @GET("api/conversations/search")
   Object searchMessages(@Query("q") String query, @Query("before") String before, @Query("conversation") String conversation, @Query("limit") Integer limit, Continuation<? super List<Message>> continuation);

   /**
    * All four cursor parameters are optional; each one passed as null is left out of the query.
    */
   @GET("api/conversations/{id}/messages")
   Object messages(@Path("id") String id, @Query("before") String before, @Query("since") String since, @Query("after") String after, @Query("around") String around, Continuation<? super List<Message>> continuation);

   @POST("api/conversations/{id}/messages")
   Object send(@Path("id") String id, @Body SendMessageRequest request, Continuation<? super Message> continuation);

   @Multipart
   @POST("api/conversations/{id}/attachments")
   Object upload(@Path("id") String id, @Part MultipartBody.Part file, @Part("kind") RequestBody kind, @Part("width") RequestBody width, @Part("height") RequestBody height, @Part("durationMs") RequestBody durationMs, @Part("waveform") RequestBody waveform, @Part("name") RequestBody name, @Part MultipartBody.Part thumbnail, @Part("isHd") RequestBody isHd, Continuation<? super Attachment> continuation);

   @POST("api/conversations/{id}/calls")
   Object startCall(@Path("id") String id, @Body StartCallRequest request, Continuation<? super CallJoin> continuation);

   @GET("api/calls/{id}")
   Object call(@Path("id") String id, Continuation<? super Call> continuation);

   @POST("api/calls/{id}/ringing")
   Object callRinging(@Path("id") String id, Continuation<? super Response<Unit>> continuation);

   @POST("api/calls/{id}/accept")
   Object acceptCall(@Path("id") String id, Continuation<? super CallJoin> continuation);

   @POST("api/calls/{id}/end")
   Object endCall(@Path("id") String id, Continuation<? super Call> continuation);

   @PATCH("api/conversations/{id}/messages/{messageId}")
   Object editMessage(@Path("id") String id, @Path("messageId") String messageId, @Body EditMessageRequest request, Continuation<? super Message> continuation);

   @PUT("api/conversations/{id}/messages/{messageId}/reaction")
   Object react(@Path("id") String id, @Path("messageId") String messageId, @Body ReactRequest request, Continuation<? super Message> continuation);

   /**
    * forEveryone is a primitive, so it is always sent as true or false.
    */
   @DELETE("api/conversations/{id}/messages/{messageId}")
   Object deleteMessage(@Path("id") String id, @Path("messageId") String messageId, @Query("forEveryone") boolean forEveryone, Continuation<? super Message> continuation);

   @POST("api/conversations/{id}/forward")
   Object forward(@Path("id") String id, @Body ForwardRequest request, Continuation<? super List<Message>> continuation);

   @POST("api/conversations/delivered")
   Object markAllDelivered(Continuation<? super List<Delivered>> continuation);

   @POST("api/conversations/{id}/delivered")
   Object markDelivered(@Path("id") String id, Continuation<? super Delivered> continuation);

   @POST("api/conversations/{id}/read")
   Object markRead(@Path("id") String id, Continuation<? super Response<Unit>> continuation);

   /**
    * Static helpers that fill optional arguments: the caller passes a mask whose bits name the
    * parameters to reset, and the helper then calls the full interface method on the given
    * instance.
    */
   public static final class DefaultImpls {
      // A set bit in mask replaces the matching argument with null.
      public static Object messages$default(MessengerService service, String id, String before, String since, String after, String around, Continuation continuation, int mask) {
         // Bit values follow each parameter's position, with id at bit value 1 and never reset.
         // For example, mask 18 (2 + 16) sends before and around as null and keeps since and
         // after.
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

         // Calls through the passed instance, so with a Retrofit proxy the request is built and
         // sent there.
         return service.messages(id, before, since, after, around, continuation);
      }

      // A set bit in mask replaces the matching argument with null; the name part is always left out.
      public static Object upload$default(MessengerService service, String id, MultipartBody.Part file, RequestBody kind, RequestBody width, RequestBody height, RequestBody durationMs, RequestBody waveform, MultipartBody.Part thumbnail, RequestBody isHd, Continuation continuation, int mask) {
         // Bit values follow positions in upload's own parameter list: id, file and kind take 1, 2
         // and 4 and are never reset, and 128 is name's slot. For example, mask 280 (8 + 16 + 256)
         // sends width, height and thumbnail as null.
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

         return service.upload(id, file, kind, width, height, durationMs, waveform, null, thumbnail, isHd, continuation);
      }
   }
}
