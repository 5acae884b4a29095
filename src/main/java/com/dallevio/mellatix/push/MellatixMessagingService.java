/*
 * Routes incoming push data by its "type" field. "call" shows the incoming-call UI. "message" may
 * post or extend one MessagingStyle notification per conversation, as the user's notification
 * options allow, then caches voice-note waveform and duration, runs a blocking conversation sync
 * when signed in and bumps the app's syncCounter. "call_ended" cancels the call notification and
 * runs CallEndedTask on the main thread. Background work is launched in the shared scope, which a
 * refreshed token also uses for PushTokenTask.
 */
package com.dallevio.mellatix.push;

import android.app.Notification;
import android.os.BaseBundle;
import android.service.notification.StatusBarNotification;

import java.util.Map;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.data.NotificationOptions;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.SupervisorKt;
import kotlin.ranges.RangesKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import handlers.CallEndedTask;
import app.messenger.background.DelayedSyncTask;
import app.messenger.background.MediaCacheTask;
import app.messenger.background.Notifications;
import app.messenger.background.PushTokenTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import kotlinx.coroutines.Dispatchers;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import kotlin.text.StringsKt;

/** Handles incoming push messages and refreshed FCM tokens. */
public final class MellatixMessagingService extends FirebaseMessagingService {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and its other
     * children; launches run on the IO dispatcher unless they name another.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Map<String, String> data2 = message.getData();
        Intrinsics.checkNotNullExpressionValue(data2, "getData(...)");
        Map<String, String> fields = data2;
        String type = (String) fields.get("type");
        if (type != null) {
            // A switch over a String compiles to a switch on its hashCode; the case constants are
            // those hashes, and the equals check in each case rejects other strings with the same
            // hash. A missing or unknown type does nothing.
            switch (type.hashCode()) {
                case 3045982:
                    if (type.equals("call")) {
                        Notifications.showIncomingCall(this, fields);
                        break;
                    }
                    break;
                case 954925063:
                    if (type.equals("message")) {
                        // A missing conversationId skips the notification and, below, the sync;
                        // the attachment caching and the counter update still run.
                        final String conversationId = (String) fields.get("conversationId");
                        if (conversationId != null) {
                            final MellatixApp mellatix = MellatixApp.instance;
                            final NotificationOptions policy = mellatix.getNotificationSettings().getOptions();
                            String o2 = (String) fields.get("group");
                            // A missing group becomes "", so "grouped" below is false for it; any
                            // non-blank value such as "Team" marks a group message, while "  "
                            // does not.
                            String str = (o2 == null ? "" : o2);
                            String o3 = (String) fields.get("mentions");
                            // The mention flag is set only when the comma-split "mentions" list
                            // contains the value of getSession().getUserId(). For example, "a,b" is
                            // checked as ["a", "b"].
                            final boolean me = o3 != null && CollectionsKt.contains(StringsKt.split(o3, new char[]{','}, false, 0), mellatix.getSession().getUserId());

                            final boolean grouped = !StringsKt.isBlank(str);

                            // Notifications must be enabled. Group messages also need the
                            // group-messages setting or a mention. Nothing is posted while the app
                            // is refreshing and activeConversationId equals this conversationId.
                            boolean allowed = policy.getMessages()
                                    && (!grouped || policy.getGroups() || me)

                                    && (!mellatix.refreshing || !Intrinsics.areEqual(mellatix.activeConversationId, conversationId));

                            if (allowed) {
                                // A result of 0 is PackageManager.PERMISSION_GRANTED; without the
                                // notification permission the message is not posted and no error
                                // is raised.
                                int i = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");
                                if (i == 0) {


                                    // The conversation's hashCode is the notification id, so each
                                    // new message for the same conversation finds and replaces the
                                    // same notification instead of adding another.
                                    final int id = conversationId.hashCode();

                                    final NotificationManagerCompat notifier = NotificationManagerCompat.from(this);
                                    // The local user appears as "You" and owns the MessagingStyle
                                    // whenever a new style has to be built.
                                    final Person.Builder user = new Person.Builder();
                                    String name = "You";
                                    user.setName(name);
                                    user.setIcon(null);
                                    user.setUri(null);
                                    user.setKey(null);
                                    user.setBot(false);
                                    user.setImportant(false);
                                    final Person local = user.build();

                                    String senders = (String) fields.get("senderName");

                                    final String s = senders != null ? senders : "";


                                    // A missing or blank senderName shows as "Someone"; senderId,
                                    // which may be null, becomes the sender's Person key.
                                    final String sender = StringsKt.isBlank(s) ? "Someone" : s;
                                    final String person = (String) fields.get("senderId");

                                    final Person.Builder remote = new Person.Builder();
                                    remote.setName(sender);
                                    remote.setIcon(null);
                                    remote.setUri(null);
                                    remote.setKey(person);
                                    remote.setBot(false);
                                    remote.setImportant(false);

                                    // Linear search of this app's active notifications for the
                                    // first one with this id; the tag is not compared. If none
                                    // matches, a fresh style is built below.
                                    Iterable<StatusBarNotification> iterable = notifier.getActiveNotifications();
                                    Intrinsics.checkNotNullExpressionValue(iterable, "getActiveNotifications(...)");
                                    StatusBarNotification statusBarNotification = null;
                                    Iterator<StatusBarNotification> it = iterable.iterator();
                                    while (true) {
                                        if (!it.hasNext()) {
                                            break;
                                        } else {
                                            StatusBarNotification next = it.next();
                                            if (next.getId() == id) {
                                                statusBarNotification = next;
                                                break;
                                            }
                                        }
                                    }
                                    StatusBarNotification existing = statusBarNotification;
                                    Notification existingNotification;
                                    if (existing == null) {
                                        existingNotification = null;
                                    } else {
                                        existingNotification = existing.getNotification();
                                    }
                                    NotificationCompat.MessagingStyle base = null;
                                    if (existingNotification != null) {
                                        // Only continue the shown conversation when message content is shown
                                        Notification reusable;
                                        if (policy.getPreviews()) {
                                            reusable = existingNotification;
                                        } else {
                                            reusable = null;
                                        }
                                        if (reusable != null) {
                                            // Rebuilding the style from the posted notification
                                            // carries its earlier messages forward, so the
                                            // notification shows a running thread rather than only
                                            // the newest message.
                                            base = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(reusable);
                                        }
                                    }
                                    if (base == null) {
                                        base = new NotificationCompat.MessagingStyle(local);
                                    }
                                    NotificationCompat.MessagingStyle builder = base;


                                    // Title and group flag are set only for group messages; a
                                    // reused style keeps whatever title and flag it already had.
                                    if (grouped) {
                                        builder.setConversationTitle(str);
                                        builder.setGroupConversation(true);
                                    }
                                    String content;
                                    if (policy.getPreviews()) {
                                        String o4 = (String) fields.get("body");
                                        // Strips common markdown markers before display. Replacing
                                        // with "$1$2" keeps the text of whichever alternative
                                        // matched, and the group that did not match adds nothing.
                                        // For example "**hi** *you* ~~x~~ `y`" becomes "hi you x
                                        // y".
                                        String text = o4 == null ? "" : o4;// markdown
                                        Pattern compile = Pattern.compile("\\*\\*(.+?)\\*\\*|__(.+?)__");
                                        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                        String bolds = compile.matcher(text).replaceAll("$1$2");
                                        Intrinsics.checkNotNullExpressionValue(bolds, "replaceAll(...)");
                                        // A single asterisk pair counts only when not touching a
                                        // word character or another asterisk on the outside and
                                        // not padded by spaces on the inside, so "a*b*c" and "2 *
                                        // 3 * 4" are left as they are.
                                        Pattern compile2 = Pattern.compile("(?<![\\w*])\\*(?!\\s)(.+?)(?<!\\s)\\*(?![\\w*])|~~(.+?)~~");
                                        Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                                        String italics = compile2.matcher(bolds).replaceAll("$1$2");
                                        Intrinsics.checkNotNullExpressionValue(italics, "replaceAll(...)");
                                        // Removes a code fence opener with its optional language
                                        // tag and newline, e.g. "```java\n", and every remaining
                                        // single backtick.
                                        Pattern compile3 = Pattern.compile("```[a-zA-Z]*\\n?|`");
                                        Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
                                        content = compile3.matcher(italics).replaceAll("");
                                        Intrinsics.checkNotNullExpressionValue(content, "replaceAll(...)");
                                    } else {
                                        // With previews off, the body is never read and every
                                        // message shows this fixed text.
                                        content = "New message";
                                    }
                                    // A mention prefixes the text, e.g. "Mentioned you · hi"; the
                                    // timestamp is the time the push arrived on this device.
                                    NotificationCompat.MessagingStyle.Message entry = new NotificationCompat.MessagingStyle.Message(me ? "Mentioned you · ".concat(content) : content, System.currentTimeMillis(), remote.build());
                                    List messages = builder.getMessages();
                                    messages.add(entry);
                                    // Keep at most the 25 newest messages in the conversation
                                    if (messages.size() > 25) {
                                        // Only one entry is removed, which holds the list at 25 as
                                        // long as it had at most 25 before this add: 25 old plus 1
                                        // new gives 26, then the oldest goes.
                                        messages.remove(0);
                                    }
                                    notifier.notify(id, Notifications.buildMessageNotification(this, conversationId, builder, false));
                                }
                            }
                        }
                        // Voice-note metadata is handled for every "message" push that carries
                        // attachmentId, whether or not a notification was posted.
                        String attachment = (String) fields.get("attachmentId");
                        if (attachment != null) {
                            Object waveform = fields.get("waveform");
                            List<Integer> levels = null;
                            if (waveform != null) {
                                // Parses a comma list of levels, trimming each, dropping
                                // non-integers and clamping the rest to 0..100: "12, x, 150" gives
                                // [12, 100]. An empty result counts as no waveform.
                                Iterable<String> iterable2 = StringsKt.split((String) waveform, new char[]{','}, false, 0);
                                ArrayList<Integer> destination = new ArrayList<>();
                                for (String string : iterable2) {
                                    Integer sPeriodFiles = StringsKt.toIntOrNull(StringsKt.trim(string).toString());
                                    Integer num = sPeriodFiles == null ? null : RangesKt.coerceIn(sPeriodFiles.intValue(), 0, 100);
                                    if (num != null) {
                                        destination.add(num);
                                    }
                                }
                                List<Integer> collection = destination;
                                boolean z = !collection.isEmpty();
                                levels = null;
                                if (z) {
                                    levels = collection;
                                }
                            }
                            Object duration = fields.get("durationMs");
                            // durationMs is trimmed and parsed; a missing or non-integer value
                            // gives null.
                            Integer num2 = duration != null ? StringsKt.toIntOrNull(StringsKt.trim((String) duration).toString()) : null;
                            // The cache task runs when at least one value is usable, so a duration
                            // alone or a waveform alone is enough.
                            if (levels != null || num2 != null) {
                                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MediaCacheTask(levels, attachment, num2, null));
                            }
                        }
                        String conversation = (String) fields.get("conversationId");
                        if (conversation != null) {
                            MellatixApp mellatix1 = MellatixApp.instance;
                            Boolean bool = (Boolean) mellatix1.getSession().getSignedIn().getValue();
                            if (bool) {
                                try {
                                    // runBlocking holds the delivery thread until DelayedSyncTask
                                    // finishes; a thrown failure is caught and dropped, so the
                                    // counter update below still happens.
                                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DelayedSyncTask(mellatix1, conversation, null));
                                } catch (Throwable th) {
                                    ResultKt.createFailure(th);
                                }
                            }
                        }
                        // Bumped for every message push that gets here, notified or not, so
                        // observers of syncCounter see a new value each time.
                        MutableStateFlow counter = MellatixApp.instance.syncCounter;
                        counter.setValue(((Number) counter.getValue()).intValue() + 1);
                    }
                    break;
                case 1918101913:
                    if (type.equals("call_ended")) {
                        String callId = (String) fields.get("callId");
                        if (callId != null) {
                            // Cancels the call notification by callId.hashCode() with a null tag,
                            // the same id CallActionReceiver cancels.
                            NotificationManagerCompat.from(this).cancel(null, callId.hashCode());
                            CoroutineScope scope = this.scope;
                            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                            // The Main dispatcher given to launch overrides the scope's IO
                            // dispatcher, so CallEndedTask runs on the main thread.
                            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CallEndedTask(callId, null));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The token is only checked for null here and is not handed to PushTokenTask, which runs in
     * the service scope.
     */
    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        PushTokenTask task = new PushTokenTask(2, null);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }

}
