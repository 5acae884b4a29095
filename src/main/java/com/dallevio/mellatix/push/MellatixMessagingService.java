package com.dallevio.mellatix.push;

import android.app.Notification;
import android.os.BaseBundle;
import android.service.notification.StatusBarNotification;

import collection.DataMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.data.NotificationOptions;

import content.ContextCompat;

import core.AppContainer;
import core.ChannelFactory;

import coroutines.CoroutineBuilders;

import flow.MutableState;

import handlers.CallEndedTask;
import app.messenger.background.DelayedSyncTask;
import app.messenger.background.MediaCacheTask;
import app.messenger.background.Notifications;
import app.messenger.background.PushTokenTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import jobs.Dispatchers;

import messaging.RemoteMessage;

import notifications.ChatPerson;
import notifications.ConversationStyle;
import notifications.NotificationManagerApi;
import notifications.Notifier;
import notifications.StyleMessage;

import result.ResultKt;

import runtime.Intrinsics;
import runtime.Iterables;

import scheduling.SchedulerDispatcher;

import scopes.MainDispatchers;
import scopes.Scope;

import text.Numbers;
import text.Texts;

/** Handles incoming push messages and refreshed FCM tokens. */
public final class MellatixMessagingService extends FirebaseMessagingService {

    /**
     * The supervisor job and IO dispatcher are combined into one scope that every task launched
     * below shares.
     */
    public final Scope scope = CoroutineBuilders.scopeOf(AppContainer.plus(Intrinsics.supervisorJob(), Dispatchers.IO));

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // The data map is built once from the raw bundle and cached on the message. Only String
        // values are kept, and keys starting with "google." or "gcm." are dropped, as are "from",
        // "message_type" and "collapse_key".
        if (message.data == null) {
            DataMap data = new DataMap(0);
            BaseBundle bundle = message.bundle;
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if ((value instanceof String) && !key.startsWith("google.")) {
                    if (!key.startsWith("gcm.")) {
                        if (!key.equals("from")) {
                            if (!key.equals("message_type")) {
                                if (!key.equals("collapse_key")) {
                                    data.put(key, (String) value);
                                }
                            }
                        }
                    }
                }
            }
            message.data = data;
        }

        DataMap data2 = message.data;
        Intrinsics.checkNotNullValue("getData(...)", data2);
        DataMap fields = data2;
        // A push without a "type" field does nothing.
        String type = (String) fields.get("type");
        if (type != null) {
            // Each case still compares the string with equals, so a different type with the same
            // hash code falls through to break.
            switch (type.hashCode()) {
                case 3045982:
                    if (type.equals("call")) {
                        Notifications.showIncomingCall(this, fields);
                        break;
                    }
                    break;
                case 954925063:
                    if (type.equals("message")) {
                        final String conversationId = (String) fields.get("conversationId");
                        if (conversationId != null) {
                            final MellatixApp mellatix = AppContainer.getApp();
                            final NotificationOptions policy = mellatix.getNotificationSettings().getGroups();
                            String o2 = (String) fields.get("group");
                            // str is the group name, or "" when the "group" field is absent.
                            String str = ((o2 == null ? "" : o2) != null ? o2 : "");
                            String o3 = (String) fields.get("mentions");
                            // The mention flag is set only when the comma-split "mentions" list
                            // contains the value of getSession().getCalls(). For example, "a,b" is
                            // checked as ["a", "b"].
                            final boolean me = o3 != null && Iterables.contains(Texts.split(o3, new char[]{','}), mellatix.getSession().getCalls());

                            final boolean grouped = !Texts.isBlank(str);

                            // Notifications must be enabled. Group messages also need the
                            // group-messages setting or a mention. Nothing is posted while the app
                            // is refreshing and authToken equals this conversationId.
                            boolean allowed = policy.getEnabled()
                                    && (!grouped || policy.getGroupMessages() || me)

                                    && (!mellatix.refreshing || !Intrinsics.areEqual(mellatix.authToken, conversationId));

                            if (allowed) {
                                // A result of 0 means the permission is granted. Without it no
                                // notification is posted, but the attachment and sync steps below
                                // still run.
                                int i = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");
                                if (i == 0) {


                                    // Every message of a conversation uses the same id, so each
                                    // post replaces the previous notification. The lookup below
                                    // finds it by this id.
                                    final int id = conversationId.hashCode();

                                    final Notifier notifier = new Notifier(this);
                                    final ChatPerson user = new ChatPerson();
                                    String name = "You";
                                    user.name = name;
                                    user.icon = null;
                                    user.uri = null;
                                    user.key = null;
                                    user.bot = false;
                                    user.important = false;
                                    final ChatPerson local = user;

                                    String senders = (String) fields.get("senderName");

                                    final String s = senders != null ? senders : "";


                                    // A missing or blank senderName is shown as "Someone".
                                    final String sender = Texts.isBlank(s) ? "Someone" : s;
                                    final String person = (String) fields.get("senderId");

                                    final ChatPerson remote = new ChatPerson();
                                    remote.name = sender;
                                    remote.icon = null;
                                    remote.uri = null;
                                    remote.key = person;
                                    remote.bot = false;
                                    remote.important = false;

                                    // The active notification with this id, if there is one,
                                    // supplies the earlier messages so the conversation continues.
                                    Iterable<StatusBarNotification> iterable = NotificationManagerApi.activeNotifications(notifier.manager);
                                    Intrinsics.checkNotNullValue("getActiveNotifications(...)", iterable);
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
                                    ConversationStyle base = null;
                                    // When content is hidden, a fresh style is started so earlier
                                    // message text is not carried into the new notification.
                                    if (existingNotification != null) {
                                        // Only continue the shown conversation when message content is shown
                                        Notification reusable;
                                        if (policy.getShowContent()) {
                                            reusable = existingNotification;
                                        } else {
                                            reusable = null;
                                        }
                                        if (reusable != null) {
                                            base = ConversationStyle.fromNotification(reusable);
                                        }
                                    }
                                    if (base == null) {
                                        base = new ConversationStyle(local);
                                    }
                                    ConversationStyle builder = base;


                                    // The title and group flag are set only for group messages.
                                    // Otherwise a reused style keeps whatever it already had.
                                    if (grouped) {
                                        builder.title = str;
                                        builder.isGroup = Boolean.TRUE;
                                    }
                                    String content;
                                    if (policy.getShowContent()) {
                                        String o4 = (String) fields.get("body");
                                        String text = o4 == null ? "" : o4;// markdown
                                        // The three passes strip simple markdown markers. For
                                        // example, "**Hi** *there* ~~x~~ `y`" becomes "Hi there x
                                        // y". An unmatched group in $1$2 adds nothing.
                                        Pattern compile = Pattern.compile("\\*\\*(.+?)\\*\\*|__(.+?)__");
                                        Intrinsics.checkNotNullValue("compile(...)", compile);
                                        String bolds = compile.matcher(text).replaceAll("$1$2");
                                        Intrinsics.checkNotNullValue("replaceAll(...)", bolds);
                                        // A single asterisk counts as italic only when it is not
                                        // next to a word character or another asterisk, and the
                                        // text it wraps does not start or end with whitespace.
                                        Pattern compile2 = Pattern.compile("(?<![\\w*])\\*(?!\\s)(.+?)(?<!\\s)\\*(?![\\w*])|~~(.+?)~~");
                                        Intrinsics.checkNotNullValue("compile(...)", compile2);
                                        String italics = compile2.matcher(bolds).replaceAll("$1$2");
                                        Intrinsics.checkNotNullValue("replaceAll(...)", italics);
                                        // This removes code fences with an optional language tag
                                        // and their newline, as well as single backticks.
                                        Pattern compile3 = Pattern.compile("```[a-zA-Z]*\\n?|`");
                                        Intrinsics.checkNotNullValue("compile(...)", compile3);
                                        content = compile3.matcher(italics).replaceAll("");
                                        Intrinsics.checkNotNullValue("replaceAll(...)", content);
                                    } else {
                                        content = "New message";
                                    }
                                    StyleMessage entry = new StyleMessage(me ? "Mentioned you · ".concat(content) : content, System.currentTimeMillis(), remote);
                                    ArrayList messages = builder.messages;
                                    messages.add(entry);
                                    // Keep at most the 25 newest messages in the conversation
                                    if (messages.size() > 25) {
                                        messages.remove(0);
                                    }
                                    // Posting with the same id replaces the shown notification in
                                    // place.
                                    notifier.post(id, Notifications.buildMessageNotification(this, conversationId, builder, false));
                                }
                            }
                        }
                        // Attachment caching runs for every "message" push, whether or not a
                        // notification was posted.
                        String attachment = (String) fields.get("attachmentId");
                        if (attachment != null) {
                            Object waveform = fields.get("waveform");
                            List<Integer> levels = null;
                            if (waveform != null) {
                                // Waveform entries are trimmed, non-numbers are dropped, and the
                                // rest are clamped to 0..100. For example, "12, 150,x,-3" becomes
                                // [12, 100, 0]. An empty result counts as no waveform.
                                Iterable<String> iterable2 = Texts.split((String) waveform, new char[]{','});
                                ArrayList<Integer> destination = new ArrayList<>();
                                for (String string : iterable2) {
                                    Integer sPeriodFiles = Numbers.toIntOrNull(Texts.trim(string).toString());
                                    Integer num = sPeriodFiles == null ? null : ChannelFactory.coerceIn(sPeriodFiles, 0, 100);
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
                            Integer num2 = duration != null ? Numbers.toIntOrNull(Texts.trim((String) duration).toString()) : null;
                            // The cache task is launched only when there is a waveform or a
                            // numeric duration.
                            if (levels != null || num2 != null) {
                                CoroutineBuilders.launch(this.scope, null, 0, new MediaCacheTask(levels, attachment, num2, null), 3);
                            }
                        }
                        String conversation = (String) fields.get("conversationId");
                        if (conversation != null) {
                            MellatixApp mellatix1 = AppContainer.getApp();
                            Boolean bool = (Boolean) mellatix1.getSession().getBackgroundSync().getValue();
                            // runBlocking holds this callback until the sync task ends. Any
                            // failure it throws is caught and discarded.
                            if (bool) {
                                try {
                                    CoroutineBuilders.runBlocking(new DelayedSyncTask(mellatix1, conversation, null));
                                } catch (Throwable th) {
                                    ResultKt.createFailure(th);
                                }
                            }
                        }
                        // The counter goes up for every "message" push, even when nothing was
                        // shown.
                        MutableState counter = AppContainer.getApp().syncCounter;
                        counter.setValue(((Number) counter.getValue()).intValue() + 1);
                    }
                    break;
                case 1918101913:
                    if (type.equals("call_ended")) {
                        String callId = (String) fields.get("callId");
                        if (callId != null) {
                            // The call notification with id callId.hashCode() is removed before
                            // CallEndedTask runs on the main dispatcher.
                            new Notifier(this).cancel(callId.hashCode(), null);
                            Scope scope = this.scope;
                            SchedulerDispatcher dispatcher = Dispatchers.Default;
                            CoroutineBuilders.launch(scope, MainDispatchers.main, 0, new CallEndedTask(callId, null), 2);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParam("token", token);
        // The token update runs on the service scope, so this callback returns without waiting for
        // it.
        PushTokenTask task = new PushTokenTask(2, null);
        CoroutineBuilders.launch(scope, null, 0, task, 3);
    }

}
