package com.dallevio.mellatix;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import app.ui.glue.l0_2;

import cg.f_2;

import com.microsoft.signalr.j_2;
import com.dallevio.mellatix.data.Api;
import com.dallevio.mellatix.data.CallManager;
import com.dallevio.mellatix.data.ChatMarks;
import com.dallevio.mellatix.data.ChatsStore;
import com.dallevio.mellatix.data.ContactsStore;
import com.dallevio.mellatix.data.CrashHandler;
import com.dallevio.mellatix.data.CrashLog;
import com.dallevio.mellatix.data.Delivery;
import com.dallevio.mellatix.data.History;
import com.dallevio.mellatix.data.ImageProgress;
import com.dallevio.mellatix.data.Look;
import com.dallevio.mellatix.data.MediaCache;
import com.dallevio.mellatix.data.NotificationSettings;
import com.dallevio.mellatix.data.Outbox;
import com.dallevio.mellatix.data.PresenceStore;
import com.dallevio.mellatix.data.PrivacyChoices;
import com.dallevio.mellatix.data.ReactionOutbox;
import com.dallevio.mellatix.data.Realtime;
import com.dallevio.mellatix.data.Session;
import com.dallevio.mellatix.data.VideoThumbnails;

import di.u_2;

import fa.l_2;

import java.io.File;
import java.util.ArrayList;

import jh.b0_2;
import jh.c0_2;
import jh.w_2;

import app.jobs.ClearMediaCacheJob;
import jobs.LaunchTimeJob;
import app.jobs.MarkMessagesReadJob;
import app.jobs.ObserveLookJob;
import app.jobs.ObserveNotificationsJob;
import app.jobs.ObserveSessionJob;
import app.jobs.SendReactionJob;
import jobs.SplitAsciidocInput;
import app.jobs.ToastCallback;

import l8.g_2;
import l8.h_2;
import l8.o_2;

import app.image.SwitchLambda;

import n8.s_2;

import qg.n_2;

import s5.m_2;
import s5.x_2;

import sg.j0_2;

import app.update.y_2;

import vg.m0_2;
import vg.z0_2;

import wf.d_2;

import app.util.b_2;

/**
 * Holds the app-wide singletons. onCreate builds them in dependency order, so no constructor may
 * read one that is assigned later.
 */
public final class MellatixApp extends Application {
    /**
     * Set at the start of onCreate. It is null before the process has created the Application.
     */
    public static MellatixApp instance;
    public Api api;
    public NotificationSettings notificationSettings;
    public PrivacyChoices privacy;
    public o_2 imageLoader;
    public Realtime realtime;
    public Delivery delivery;
    public CallManager calls;
    public ContactsStore contacts;
    public ChatsStore chats;
    public PresenceStore presence;
    public Outbox outbox;
    public ReactionOutbox reactions;
    public History history;
    public MediaCache media;
    public VideoThumbnails thumbnails;
    public ChatMarks marks;
    public Look look;
    public Session session;
    /**
     * The scope lives as long as the process. Only its getter reads it, and it is never cancelled
     * here.
     */
    public final wf.o_2 appScope = b_2.Z0(new SwitchLambda(17, this));
    public final z0_2 syncCounter;
    public final z0_2 activeChat;
    public final z0_2 activeCall;
    public final z0_2 pendingInvite;
    public final z0_2 selectedContact;
    /**
     * Volatile because background work writes these fields while other threads read them.
     */
    public volatile boolean refreshing;
    public String pendingOperation;
    public volatile String authToken;

    public MellatixApp() {
        syncCounter = m0_2.b(0);
        activeChat = m0_2.b(null);
        activeCall = m0_2.b(null);
        pendingInvite = m0_2.b(null);
        selectedContact = m0_2.b(null);
    }

    /**
     * None of these getters ever returns null. If onCreate has not assigned the field yet, the
     * call ends in an exception instead.
     */
    public final Api getApi() {
        Api api = this.api;
        if (api == null) {
            xf.o_2.a1("api");
            throw null;
        }
        return api;
    }

    public final CallManager getCalls() {
        CallManager calls = this.calls;
        if (calls == null) {
            xf.o_2.a1("calls");
            throw null;
        }
        return calls;
    }

    public final ChatsStore getChats() {
        ChatsStore chats = this.chats;
        if (chats == null) {
            xf.o_2.a1("chats");
            throw null;
        }
        return chats;
    }

    public final ContactsStore getContacts() {
        ContactsStore contacts = this.contacts;
        if (contacts == null) {
            xf.o_2.a1("contacts");
            throw null;
        }
        return contacts;
    }

    public final History getHistory() {
        History history = this.history;
        if (history == null) {
            xf.o_2.a1("history");
            throw null;
        }
        return history;
    }

    public final h_2 getImageLoader() {
        o_2 imageLoader = this.imageLoader;
        if (imageLoader == null) {
            xf.o_2.a1("imageLoader");
            throw null;
        }
        return imageLoader;
    }

    public final Look getLook() {
        Look look = this.look;
        if (look == null) {
            xf.o_2.a1("look");
            throw null;
        }
        return look;
    }

    public final ChatMarks getMarks() {
        ChatMarks marks = this.marks;
        if (marks == null) {
            xf.o_2.a1("marks");
            throw null;
        }
        return marks;
    }

    public final MediaCache getMedia() {
        MediaCache media = this.media;
        if (media == null) {
            xf.o_2.a1("media");
            throw null;
        }
        return media;
    }

    public final NotificationSettings getNotificationSettings() {
        NotificationSettings settings = notificationSettings;
        if (settings == null) {
            xf.o_2.a1("notificationSettings");
            throw null;
        }
        return settings;
    }

    public final Outbox getOutbox() {
        Outbox outbox = this.outbox;
        if (outbox == null) {
            xf.o_2.a1("outbox");
            throw null;
        }
        return outbox;
    }

    public final PresenceStore getPresence() {
        PresenceStore presence = this.presence;
        if (presence == null) {
            xf.o_2.a1("presence");
            throw null;
        }
        return presence;
    }

    public final PrivacyChoices getPrivacy() {
        PrivacyChoices privacy = this.privacy;
        if (privacy == null) {
            xf.o_2.a1("privacy");
            throw null;
        }
        return privacy;
    }

    public final ReactionOutbox getReactions() {
        ReactionOutbox reactions = this.reactions;
        if (reactions == null) {
            xf.o_2.a1("reactions");
            throw null;
        }
        return reactions;
    }

    public final Realtime getRealtime() {
        Realtime realtime = this.realtime;
        if (realtime == null) {
            xf.o_2.a1("realtime");
            throw null;
        }
        return realtime;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned first, so code reached from the constructors below can already use the static
        // instance.
        instance = this;
        CrashLog.INSTANCE.getClass();
        Context applicationContext = getApplicationContext();
        // The previous handler is handed on rather than replaced, so default crash handling can
        // still run after CrashHandler.
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previousHandler, applicationContext));
        File emojiDir = new File(getApplicationContext().getFilesDir(), "emoji");
        File fontOnDisk = new File(emojiDir, "MellatixFluentEmoji-ee005f0b9d4d9b1a.ttf");
        j_2 source = new j_2(fontOnDisk, 25, emojiDir);
        x_2 builder = new x_2(source);
        builder.c = true;
        builder.b = new l0_2();
        m_2.c(builder);
        // Last line of doing.txt, if the file holds any text; the file is deleted after reading
        Object result;
        try {
            File file = new File(getApplicationContext().getNoBackupFilesDir(), "doing.txt");
            File existing;
            if (file.exists()) {
                existing = file;
            } else {
                existing = null;
            }
            String string;
            // A missing file, or one whose contents the check rejects, leaves string null.
            if (existing == null || n_2.o1(string = u_2.z0(existing))) {
                string = null;
            }
            // The delete runs even when nothing was read, so an old entry is never reported twice.
            file.delete();
            if (string != null) {
                result = (String) pg.j_2.Y(n_2.r1(string));
            } else {
                result = null;
            }
        } catch (Throwable t) {
            result = l_2.q(t);
        }
        // Any failure while reading only leaves pendingOperation null. Startup continues either
        // way.
        pendingOperation = (String) (result instanceof wf.l_2 ? null : result);
        ai.a_2.j = SplitAsciidocInput.INSTANCE;
        // Session must come first. Api takes it, and every later store depends on Api or the
        // session.
        session = new Session(this);
        notificationSettings = new NotificationSettings(this);
        privacy = new PrivacyChoices(this);
        api = new Api(getSession());
        g_2 loaderBuilder = new g_2(this);
        // The image client starts from the authorized Api client, so Api must already exist at
        // this point.
        b0_2 imageClient = getApi().getAuthorizedClient().a();
        ImageProgress.INSTANCE.getClass();
        w_2 imageProgress = ImageProgress.interceptor();
        xf.o_2.Q("interceptor", imageProgress);
        imageClient.d.add(imageProgress);
        c0_2 okImageClient = new c0_2(imageClient);
        loaderBuilder.c = new d_2(okImageClient);
        loaderBuilder.b();
        ArrayList interceptors = new ArrayList<>();
        ArrayList mappers = new ArrayList<>();
        ArrayList keyers = new ArrayList<>();
        ArrayList fetchers = new ArrayList<>();
        ArrayList decoders = new ArrayList<>();
        // The decoder is chosen by platform level. Devices at SDK 28 or newer take the first
        // branch.
        if (Build.VERSION.SDK_INT >= 28) {
            decoders.add(new n8.u_2());
        } else {
            decoders.add(new s_2());
        }
        loaderBuilder.d = new l8.b_2(x3.n_2.E(interceptors), x3.n_2.E(mappers), x3.n_2.E(keyers),
                x3.n_2.E(fetchers), x3.n_2.E(decoders));
        this.imageLoader = loaderBuilder.a();
        // Realtime must exist before Delivery and CallManager, which receive it through
        // getRealtime().
        realtime = new Realtime(getSession(), getApi());
        delivery = new Delivery(getApi(), getRealtime());
        calls = new CallManager(this, getApi(), getRealtime());
        contacts = new ContactsStore(this, getApi());
        history = new History(this);
        chats = new ChatsStore(getApi(), getHistory());
        presence = new PresenceStore();
        outbox = new Outbox(this, getApi());
        reactions = new ReactionOutbox(new SendReactionJob(this, null), new MarkMessagesReadJob(this, null));
        media = new MediaCache(this);
        // Needs both the image loader and the media cache, so it stays after both are assigned.
        thumbnails = new VideoThumbnails(this, getImageLoader(), getMedia());
        marks = new ChatMarks(this);
        look = new Look(this);
        getLook().setOnChosen(new ToastCallback(this, 0));
        f_2.F(f_2.g(), null, 0, new ClearMediaCacheJob(this, null), 3);
        // The time is taken before the job is scheduled, so a late start of the job does not shift
        // it.
        long launchTime = System.currentTimeMillis();
        f_2.F(f_2.g(), j0_2.b, 0, new LaunchTimeJob(this, launchTime, null), 2);
        f_2.F(f_2.g(), null, 0, new ObserveLookJob(this, null), 3);
        f_2.F(f_2.g(), null, 0, new ObserveNotificationsJob(this, null), 3);
        f_2.F(f_2.g(), null, 0, new ObserveSessionJob(this, null), 3);
        // Once a channel exists on a device, later runs can change only its name and description.
        // Importance, sound and vibration stay as they were first created.
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Importance 4 is IMPORTANCE_HIGH, so messages can pop up on screen.
        NotificationChannel messages = new NotificationChannel("messages", "Messages", 4);
        messages.setDescription("New messages in your chats");
        manager.createNotificationChannel(messages);
        // Importance 2 is IMPORTANCE_LOW, which is silent. This suits progress shown during
        // uploads.
        NotificationChannel sending = new NotificationChannel("transfers", "Sending", 2);
        sending.setDescription("While photos, videos and files are going up");
        sending.setShowBadge(false);
        manager.createNotificationChannel(sending);
        NotificationChannel ongoing = new NotificationChannel("ongoing_call", "Call in progress", 2);
        ongoing.setDescription("The call you're in, while it lasts");
        ongoing.setShowBadge(false);
        manager.createNotificationChannel(ongoing);
        NotificationChannel calls = new NotificationChannel("calls", "Calls", 4);
        calls.setDescription("Incoming audio and video calls");
        // Usage 6 is USAGE_NOTIFICATION_RINGTONE and content type 4 is CONTENT_TYPE_SONIFICATION,
        // so the sound plays as a ringtone.
        AudioAttributes attrs = new AudioAttributes.Builder().setUsage(6).setContentType(4).build();
        calls.setSound(RingtoneManager.getDefaultUri(1), attrs);
        calls.enableVibration(true);
        // The pattern waits 0 ms, then vibrates 600 ms, pauses 800 ms, vibrates 600 ms and pauses
        // 800 ms, 2.8 s in all.
        calls.setVibrationPattern(new long[]{0, 600, 800, 600, 800});
        // Visibility 1 is VISIBILITY_PUBLIC, so the full call notification shows on the lock
        // screen.
        calls.setLockscreenVisibility(1);
        manager.createNotificationChannel(calls);
    }

    public final Session getSession() {
        Session session = this.session;
        if (session == null) {
            xf.o_2.a1("session");
            throw null;
        }
        return session;
    }

    public final VideoThumbnails getThumbnails() {
        VideoThumbnails thumbnails = this.thumbnails;
        if (thumbnails == null) {
            xf.o_2.a1("thumbnails");
            throw null;
        }
        return thumbnails;
    }

    public final y_2 getAppScope() {
        return (y_2) appScope.getValue();
    }
}
