/*
 * Starts the app process and holds its shared services. onCreate installs a crash handler and sets
 * EmojiCompat to load a font from app storage. It then reads and deletes a one-shot record of the
 * last pending operation and builds the services in dependency order: Session, then Api, then the
 * image loader, then Realtime and the stores. Last, it starts long-running coroutines and
 * registers four notification channels. Other code reaches the services through the static
 * instance and the getters, so none of them may be used before onCreate has run.
 */
package com.dallevio.mellatix;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.TypefaceEmojiSpan;

import kotlinx.coroutines.BuildersKt;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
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

import kotlin.io.FilesKt;

import kotlin.ResultKt;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import app.jobs.ClearMediaCacheJob;
import jobs.LaunchTimeJob;
import app.jobs.MarkMessagesReadJob;
import app.jobs.ObserveLookJob;
import app.jobs.ObserveNotificationsJob;
import app.jobs.ObserveSessionJob;
import app.jobs.SendReactionJob;
import jobs.RxErrorLogger;
import app.jobs.ToastCallback;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.Decoder;

import app.update.UpdateManager;

import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;

import kotlin.text.StringsKt;

import kotlin.text.Charsets;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class MellatixApp extends Application {
    /**
     * Assigned near the start of onCreate, so it is null in any code that runs before the
     * Application is created.
     */
    public static MellatixApp instance;
    public Api api;
    public NotificationSettings notificationSettings;
    public PrivacyChoices privacy;
    public ImageLoader imageLoader;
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
     * Built on the first getAppScope call with this app as its argument; Kotlin's default lazy is
     * synchronized, so concurrent first calls still create only one UpdateManager.
     */
    public final Lazy<UpdateManager> appScope = LazyKt.lazy(() -> new UpdateManager(this));
    /**
     * The five flows are created in the constructor, so they exist before onCreate, unlike the
     * service fields. syncCounter starts at 0 and the other four start at null.
     */
    public final MutableStateFlow syncCounter;
    public final MutableStateFlow activeChat;
    public final MutableStateFlow pendingLink;
    public final MutableStateFlow pendingInvite;
    public final MutableStateFlow selectedContact;
    /**
     * Volatile, so a write on one thread is visible to reads on other threads without locking.
     */
    public volatile boolean refreshing;
    /**
     * Set once in onCreate from the last line of doing.txt; null when the file is absent, blank or
     * could not be read.
     */
    public String pendingOperation;
    public volatile String activeConversationId;

    public MellatixApp() {
        syncCounter = StateFlowKt.MutableStateFlow(0);
        activeChat = StateFlowKt.MutableStateFlow(null);
        pendingLink = StateFlowKt.MutableStateFlow(null);
        pendingInvite = StateFlowKt.MutableStateFlow(null);
        selectedContact = StateFlowKt.MutableStateFlow(null);
    }

    /**
     * Each service getter follows this pattern: it returns the field or throws
     * UninitializedPropertyAccessException naming it when onCreate has not yet assigned it. The
     * throw null after the helper is never reached because the helper always throws.
     */
    public final Api getApi() {
        Api api = this.api;
        if (api == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return api;
    }

    public final CallManager getCalls() {
        CallManager calls = this.calls;
        if (calls == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calls");
            throw null;
        }
        return calls;
    }

    public final ChatsStore getChats() {
        ChatsStore chats = this.chats;
        if (chats == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chats");
            throw null;
        }
        return chats;
    }

    public final ContactsStore getContacts() {
        ContactsStore contacts = this.contacts;
        if (contacts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contacts");
            throw null;
        }
        return contacts;
    }

    public final History getHistory() {
        History history = this.history;
        if (history == null) {
            Intrinsics.throwUninitializedPropertyAccessException("history");
            throw null;
        }
        return history;
    }

    public final ImageLoader getImageLoader() {
        ImageLoader imageLoader = this.imageLoader;
        if (imageLoader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageLoader");
            throw null;
        }
        return imageLoader;
    }

    public final Look getLook() {
        Look look = this.look;
        if (look == null) {
            Intrinsics.throwUninitializedPropertyAccessException("look");
            throw null;
        }
        return look;
    }

    public final ChatMarks getMarks() {
        ChatMarks marks = this.marks;
        if (marks == null) {
            Intrinsics.throwUninitializedPropertyAccessException("marks");
            throw null;
        }
        return marks;
    }

    public final MediaCache getMedia() {
        MediaCache media = this.media;
        if (media == null) {
            Intrinsics.throwUninitializedPropertyAccessException("media");
            throw null;
        }
        return media;
    }

    public final NotificationSettings getNotificationSettings() {
        NotificationSettings settings = notificationSettings;
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationSettings");
            throw null;
        }
        return settings;
    }

    public final Outbox getOutbox() {
        Outbox outbox = this.outbox;
        if (outbox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("outbox");
            throw null;
        }
        return outbox;
    }

    public final PresenceStore getPresence() {
        PresenceStore presence = this.presence;
        if (presence == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presence");
            throw null;
        }
        return presence;
    }

    public final PrivacyChoices getPrivacy() {
        PrivacyChoices privacy = this.privacy;
        if (privacy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacy");
            throw null;
        }
        return privacy;
    }

    public final ReactionOutbox getReactions() {
        ReactionOutbox reactions = this.reactions;
        if (reactions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reactions");
            throw null;
        }
        return reactions;
    }

    public final Realtime getRealtime() {
        Realtime realtime = this.realtime;
        if (realtime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("realtime");
            throw null;
        }
        return realtime;
    }

    @Override
    public final void onCreate() {
        // The framework requires super.onCreate to be called; the rest of the setup runs after it.
        super.onCreate();
        // Set first so that code reached from the rest of this setup already sees a non-null
        // instance.
        instance = this;
        // Touching CrashLog.INSTANCE loads and initializes the CrashLog class before the crash
        // handler is installed.
        CrashLog.INSTANCE.getClass();
        Context applicationContext = getApplicationContext();
        // The current default handler is read first and passed to CrashHandler. The new handler
        // then becomes the default for every thread in the process.
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previousHandler, applicationContext));
        File emojiDir = new File(getApplicationContext().getFilesDir(), "emoji");
        // The font is only read from this path under filesDir/emoji; nothing here creates or
        // downloads it.
        File fontOnDisk = new File(emojiDir, "MellatixFluentEmoji-ee005f0b9d4d9b1a.ttf");
        // EmojiCompat calls this loader itself and hands in the callback. Each load starts its own
        // thread named emoji-font.
        EmojiCompat.MetadataRepoLoader source = callback -> new Thread(() -> {
            // The font is read off the main thread. A missing or unreadable file ends in onFailed,
            // so EmojiCompat stays not loaded and text keeps the system emoji.
            try (FileInputStream in = new FileInputStream(fontOnDisk)) {
                // The same file feeds both arguments: the Typeface draws the glyphs, and the
                // stream supplies the metadata that maps code points to them.
                callback.onLoaded(MetadataRepo.create(Typeface.createFromFile(fontOnDisk), in));
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        }, "emoji-font").start();
        // Written as an anonymous subclass because the EmojiCompat.Config constructor is
        // protected.
        EmojiCompat.Config builder = new EmojiCompat.Config(source) {};
        // With replaceAll on, EmojiCompat replaces every emoji it knows with the loaded font, not
        // only those the system font lacks.
        builder.setReplaceAll(true);
        // Emoji spans draw with TypefaceEmojiSpan, which uses the typeface loaded above.
        builder.setSpanFactory(TypefaceEmojiSpan::new);
        // With the default load strategy, init starts the loader right away, so the font thread
        // begins here.
        EmojiCompat.init(builder);
        // Last line of doing.txt, if the file holds any text; the file is deleted after reading
        Object result;
        try {
            // The file sits in noBackupFilesDir, so it is not included in backups.
            File file = new File(getApplicationContext().getNoBackupFilesDir(), "doing.txt");
            File existing;
            if (file.exists()) {
                existing = file;
            } else {
                existing = null;
            }
            String string;
            // readText runs only when the file exists, and blank text counts as none. A missing or
            // blank file both leave string null.
            if (existing == null || StringsKt.isBlank(string = FilesKt.readText(existing, Charsets.UTF_8))) {
                string = null;
            }
            // The file is removed whether or not it held text, so a value is seen on one launch
            // only. An exception in reading skips this delete.
            file.delete();
            if (string != null) {
                // For the text "x\ny", lineSequence yields "x" and "y", so the result is "y".
                result = (String) SequencesKt.last(StringsKt.lineSequence(string));
            } else {
                result = null;
            }
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        // Any failure while reading or deleting ends as null, so a broken file never stops the app
        // from starting.
        pendingOperation = (String) (result instanceof Result.Failure ? null : result);
        // Without a handler, RxJava passes undeliverable errors to the thread's uncaught-exception
        // handler. Here they go to RxErrorLogger instead.
        RxJavaPlugins.setErrorHandler(RxErrorLogger.INSTANCE);
        // Order matters: Api takes the Session, the image loader takes Api's client, Realtime
        // needs both, and each later store needs some of these.
        session = new Session(this);
        notificationSettings = new NotificationSettings(this);
        privacy = new PrivacyChoices(this);
        api = new Api(getSession());
        ImageLoader.Builder loaderBuilder = new ImageLoader.Builder(this);
        // Image requests reuse the authorized client, so they get the same headers and token
        // refresh. newBuilder shares that client's connection pool and dispatcher.
        OkHttpClient.Builder imageClient = getApi().getAuthorizedClient().newBuilder();
        ImageProgress.INSTANCE.getClass();
        Interceptor imageProgress = ImageProgress.INSTANCE.getInterceptor();
        Intrinsics.checkNotNullParameter(imageProgress, "interceptor");
        // A network interceptor runs only for requests that actually reach the network, not for
        // responses served from cache.
        imageClient.addNetworkInterceptor(imageProgress);
        OkHttpClient okImageClient = imageClient.build();
        loaderBuilder.okHttpClient(okImageClient);
        loaderBuilder.crossfade(true);
        ArrayList interceptors = new ArrayList<>();
        ArrayList mappers = new ArrayList<>();
        ArrayList keyers = new ArrayList<>();
        ArrayList fetchers = new ArrayList<>();
        ArrayList decoders = new ArrayList<>();
        // Android's ImageDecoder exists from API 28; older devices fall back to Coil's GifDecoder.
        // Either branch puts exactly one factory in the list, which decoders.get(0) below
        // registers.
        if (Build.VERSION.SDK_INT >= 28) {
            decoders.add(new ImageDecoderDecoder.Factory());
        } else {
            decoders.add(new GifDecoder.Factory());
        }
        // The single decoder factory is added to the registry on top of Coil's built-in
        // components.
        loaderBuilder.components(new ComponentRegistry.Builder().add((Decoder.Factory) decoders.get(0))
                .build());
        this.imageLoader = loaderBuilder.build();
        realtime = new Realtime(getSession(), getApi());
        delivery = new Delivery(getApi(), getRealtime());
        calls = new CallManager(this, getApi(), getRealtime());
        contacts = new ContactsStore(this, getApi());
        history = new History(this);
        chats = new ChatsStore(getApi(), getHistory());
        presence = new PresenceStore();
        outbox = new Outbox(this, getApi());
        // Both jobs are built with this app and a null second argument, and the outbox receives
        // them ready to launch.
        reactions = new ReactionOutbox(new SendReactionJob(this, null), new MarkMessagesReadJob(this, null));
        media = new MediaCache(this);
        thumbnails = new VideoThumbnails(this, getImageLoader(), getMedia());
        marks = new ChatMarks(this);
        look = new Look(this);
        getLook().setOnChosen(new ToastCallback(this, 0));
        // Each job gets a fresh MainScope that is not kept anywhere, so nothing here can cancel
        // it; each job runs until it finishes or the process ends. Without an explicit dispatcher,
        // a job runs on the main thread.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearMediaCacheJob(this, null));
        // The time is taken here, before the job is launched, so LaunchTimeJob gets the moment of
        // this point in startup and not when the IO thread picks the job up.
        long launchTime = System.currentTimeMillis();
        BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LaunchTimeJob(this, launchTime, null));
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveLookJob(this, null));
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveNotificationsJob(this, null));
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveSessionJob(this, null));
        // Creating a channel that already exists updates its name and description but keeps the
        // importance the user may have changed. The importance 4 is IMPORTANCE_HIGH and 2 is
        // IMPORTANCE_LOW.
        NotificationManager manager = getSystemService(NotificationManager.class);
        NotificationChannel messages = new NotificationChannel("messages", "Messages", 4);
        messages.setDescription("New messages in your chats");
        manager.createNotificationChannel(messages);
        NotificationChannel sending = new NotificationChannel("transfers", "Sending", 2);
        sending.setDescription("While photos, videos and files are going up");
        // Low-importance progress channels show no badge on the launcher icon.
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
        // Type 1 is RingtoneManager.TYPE_RINGTONE, the device's default ringtone.
        calls.setSound(RingtoneManager.getDefaultUri(1), attrs);
        calls.enableVibration(true);
        // The pattern waits 0 ms, vibrates 600 ms, pauses 800 ms, vibrates 600 ms, then pauses 800
        // ms.
        calls.setVibrationPattern(new long[]{0, 600, 800, 600, 800});
        // Visibility 1 is VISIBILITY_PUBLIC, so the full call notification shows on the lock
        // screen.
        calls.setLockscreenVisibility(1);
        manager.createNotificationChannel(calls);
    }

    /**
     * Api, Realtime and other services are built from this getter, so session must be assigned
     * before them in onCreate.
     */
    public final Session getSession() {
        Session session = this.session;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
        }
        return session;
    }

    public final VideoThumbnails getThumbnails() {
        VideoThumbnails thumbnails = this.thumbnails;
        if (thumbnails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumbnails");
            throw null;
        }
        return thumbnails;
    }

    /**
     * The first call builds the UpdateManager; later calls return the same object.
     */
    public final UpdateManager getAppScope() {
        return appScope.getValue();
    }
}
