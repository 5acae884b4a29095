/*
 * Runs media playback as an Android foreground service. It owns at most one MediaPlayer at a time,
 * plus a MediaSessionCompat and an ongoing notification. Intents (play, toggle, close) and
 * media-session callbacks are routed to startNewTrack, toggle, seek, pause, resume or finish. Each
 * change replaces the immutable PlaybackState through publish, which pushes it to PlaybackHub and
 * the media session; callers refresh the notification themselves. A generation counter, bumped on
 * every new track and on finish, is handed with the service to each player's prepared, completion
 * and error listeners.
 */
package com.dallevio.mellatix.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.dallevio.mellatix.R;
import com.dallevio.mellatix.ui.MainActivity;

import java.io.File;
import java.io.IOException;

import playback.CompletionListener;
import playback.DebugLog;
import playback.ErrorListener;
import playback.PlaybackCommand;
import playback.PlaybackHub;
import playback.PlaybackState;
import playback.PreparedListener;
import playback.ProgressUpdater;

public final class PlaybackService extends Service {
  /**
   * The same id is used by startForeground and by notify, so updates replace the foreground
   * notification instead of posting a second one.
   */
  private static final int NOTIFICATION_ID = 7302;
  private static final String CHANNEL_ID = "media_playback";
  /**
   * These action strings are matched in onStartCommand; the toggle and close actions are also the
   * targets of the notification buttons.
   */
  private static final String ACTION_PLAY = "mellatix.play";
  private static final String ACTION_TOGGLE = "mellatix.toggle";
  private static final String ACTION_CLOSE = "mellatix.close";

  /**
   * Main-looper handler; progressUpdater is posted on it once in onCreate and removed in
   * onDestroy.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final ProgressUpdater progressUpdater = new ProgressUpdater(this);

  /**
   * Idle state: no media, not playing, not preparing, zero position and duration. finish publishes
   * this same shape.
   */
  public PlaybackState state = new PlaybackState(null, null, false, false, false, 0, 0);
  public MediaPlayer player;
  public MediaSessionCompat mediaSession;
  /**
   * A listener keeps the value it was created with, so its copy differs from this field once a
   * newer track starts or finish runs.
   */
  public long generation;
  /**
   * Counts created players and appears only in log lines.
   */
  public long playerId;

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; work arrives through start intents, or through PlaybackHub.service
    // once onCreate registers it.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // onPlay and onPause both go through toggle, which flips the current playing flag rather than
    // forcing a direction.
    mediaSession = new MediaSessionCompat(this, "MellatixMediaSession");
    mediaSession.setCallback(new MediaSessionCompat.Callback() {
      @Override
      public void onPlay() {
        toggle(DebugLog.INSTANCE.command("mediaSession", "play"));
      }

      @Override
      public void onPause() {
        toggle(DebugLog.INSTANCE.command("mediaSession", "pause"));
      }

      @Override
      public void onSeekTo(long pos) {
        seek((int) pos, DebugLog.INSTANCE.command("mediaSession", "seek:" + pos));
      }

      @Override
      public void onStop() {
        finish("mediaSession stop", DebugLog.INSTANCE.command("mediaSession", "stop"));
      }
    });
    mediaSession.setActive(true);

    // Registers this instance globally; onDestroy clears the field only if it still points here.
    PlaybackHub.service = this;
    DebugLog.log("SERVICE_CREATE instance=" + System.identityHashCode(this), false);

    NotificationChannel channel = new NotificationChannel(
      CHANNEL_ID,
      "Media playback",
      NotificationManager.IMPORTANCE_LOW
    );

    getSystemService(NotificationManager.class).createNotificationChannel(channel);

    // Starts the progress loop on the main thread as soon as the service exists.
    handler.post(progressUpdater);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    DebugLog.log(
      "SERVICE_COMMAND action=" + (intent == null ? null : intent.getAction())
        + " startId=" + startId
        + " cmd=" + (intent == null ? null : intent.getLongExtra("command", -1))
        + " tap=" + (intent == null ? null : intent.getLongExtra("tap", -1))
        + " origin=" + (intent == null ? null : intent.getStringExtra("origin"))
        + " state=" + state,
      false
    );

    String action = intent == null ? null : intent.getAction();
    // A null intent or one without an action is ignored. START_NOT_STICKY tells the system not to
    // recreate the service after it is killed.
    if (action == null) return START_NOT_STICKY;

    switch (action) {
      case ACTION_PLAY:
        // Missing string extras become empty strings, and a missing start offset becomes 0 ms.
        startNewTrack(
          intent.getStringExtra("id") == null ? "" : intent.getStringExtra("id"),
          intent.getStringExtra("path") == null ? "" : intent.getStringExtra("path"),
          intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title"),
          intent.getBooleanExtra("video", false),
          intent.getIntExtra("at", 0)
        );
        break;

      case ACTION_TOGGLE:
        toggle(DebugLog.INSTANCE.command("notification", "toggle"));
        break;

      case ACTION_CLOSE:
        finish("notification close", DebugLog.INSTANCE.command("notification", "close"));
        break;
    }

    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    DebugLog.log(
      "SERVICE_DESTROY media=" + state.mediaId()
        + " player=" + playerId
        + " gen=" + generation
        + " pos=" + (player == null ? null : safePosition(player))
        + " state=" + state,
      player != null
    );

    // The updater is stopped before the player is released, so it cannot run against a released
    // player afterwards.
    handler.removeCallbacks(progressUpdater);
    if (player != null) player.release();
    if (mediaSession != null) {
      mediaSession.setActive(false);
      mediaSession.release();
    }
    mediaSession = null;

    // This check keeps a newer instance's registration if one replaced this one.
    if (PlaybackHub.service == this) {
      PlaybackHub.service = null;
    }

    super.onDestroy();
  }

  private void startNewTrack(String mediaId, String path, String title, boolean video, int resumePositionMs) {
    // Bumping first means listeners of the player about to be released hold an older generation
    // than the new one.
    long myGeneration = ++generation;

    if (player != null) {
      DebugLog.log(
        "PLAYER_RELEASE reason=replace media=" + state.mediaId()
          + " player=" + playerId
          + " gen=" + myGeneration
          + " pos=" + safePosition(player)
          + " dur=" + safeDuration(player)
          + " state=" + state,
        true
      );

      player.release();
    }

    playerId++;

    // Preparing is published as true before the player exists, so toggle and resume ignore
    // commands until another state is published.
    publish(new PlaybackState(
      mediaId,
      title,
      video,
      false,
      true,
      resumePositionMs,
      0
    ));

    DebugLog.log(
      "PLAYER_CREATE media=" + mediaId
        + " player=" + playerId
        + " gen=" + myGeneration
        + " at=" + resumePositionMs
        + " path=" + new File(path).getName()
        + " state=" + state,
      false
    );

    // Goes foreground before the player work starts. With at=75000 the notification reads "Paused
    // · 1:15".
    startForeground(NOTIFICATION_ID, buildNotification());

    MediaPlayer next = new MediaPlayer();
    next.setAudioAttributes(
        new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()
    );
    // A partial wake lock keeps the CPU running during playback with the screen off.
    next.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);

    try {
      next.setDataSource(path);
    } catch (IOException error) {
      // An I/O failure releases the new player and ends playback instead of escaping.
      DebugLog.log(
        "PLAYER_SOURCE_FAILURE media=" + mediaId
          + " player=" + playerId
          + " gen=" + myGeneration
          + " " + error.getClass().getSimpleName()
          + ":" + error.getMessage(),
        true
      );
      next.release();
      // The old player was already released above, so clearing the field keeps finish from
      // releasing it a second time.
      player = null;
      finish("data source failure", null);
      return;
    }
    next.setOnPreparedListener(new PreparedListener(mediaId, this, myGeneration, resumePositionMs));
    next.setOnCompletionListener(new CompletionListener(mediaId, this, myGeneration));
    next.setOnErrorListener(new ErrorListener(mediaId, this, myGeneration));
    // prepareAsync returns at once, and the player is stored only after it has been set up.
    next.prepareAsync();
    player = next;
  }

  public void toggle(PlaybackCommand command) {
    logCommand("TOGGLE_DECISION playing=" + state.playing(), command);

    // While preparing, a toggle is dropped entirely, with only the decision log line written.
    if (state.preparing()) return;

    PlaybackState next = state;

    // With no media, next stays the current idle state (playing false), so the call falls through
    // to pause.
    if (!state.preparing() && state.mediaId() != null) {
      next = new PlaybackState(
        state.mediaId(),
        state.title(),
        state.video(),
        !state.playing(),
        state.preparing(),
        state.position(),
        state.duration()
      );
    }

    if (next.playing()) resume(command);
    else pause(command);
  }

  public void seek(int position, PlaybackCommand command) {
    logCommand("SEEK_BEFORE target=" + position, command);

    // A negative target is clamped to 0. The published position changes even when there is no
    // player.
    if (player != null) player.seekTo(position < 0 ? 0 : position);

    publish(new PlaybackState(
      state.mediaId(),
      state.title(),
      state.video(),
      state.playing(),
      state.preparing(),
      position < 0 ? 0 : position,
      state.duration()
    ));
    // Refreshes the notification text; seeking to 125000 shows "2:05".
    updateNotification();

    logCommand("SEEK_AFTER target=" + position, command);
  }

  public void pause(PlaybackCommand command) {
    logCommand("PAUSE_BEFORE", command);
    try {
      // Any failure from pause is swallowed, so the published state still becomes paused.
      if (player != null) player.pause();
    } catch (Throwable ignored) {
    }

    publish(new PlaybackState(state.mediaId(), state.title(), state.video(), false, state.preparing(), state.position(), state.duration()));
    updateNotification();

    logCommand("PAUSE_AFTER", command);
  }

  public void resume(PlaybackCommand command) {
    logCommand("RESUME_BEFORE", command);
    // resume is public and repeats the preparing guard for callers that do not go through toggle.
    if (state.preparing()) return;

    try {
      // If start throws, the state is left unchanged and no RESUME_AFTER line is logged.
      if (player != null) player.start();
    } catch (Throwable error) {
    DebugLog.log(
      "RESUME_FAILURE cmd=" + command.getCommandId()
        + " " + error.getClass().getSimpleName()
        + ":" + error.getMessage(),
      false
    );
      return;
    }

    publish(new PlaybackState(state.mediaId(), state.title(), state.video(), true, state.preparing(), state.position(), state.duration()));
    updateNotification();

    logCommand("RESUME_AFTER", command);
  }

  public void finish(String reason, PlaybackCommand command) {
    DebugLog.log(
      "FINISH reason=" + reason
        + " cmd=" + (command == null ? null : command.getCommandId())
        + " tap=" + (command == null ? null : command.getTapId())
        + " origin=" + (command == null ? null : command.getOrigin())
        + " media=" + state.mediaId()
        + " player=" + playerId
        + " gen=" + generation
        + " pos=" + (player == null ? null : safePosition(player))
        + " dur=" + (player == null ? null : safeDuration(player))
        + " state=" + state,
      true
    );

    // Bumping the generation makes listeners of the player released below hold an older value.
    generation++;

    if (player != null) {
      player.release();
    }
    player = null;

    // The idle state is published before the notification is removed; stopSelf then leads to
    // onDestroy.
    publish(new PlaybackState(null, null, false, false, false, 0, 0));
    stopForeground(STOP_FOREGROUND_REMOVE);
    stopSelf();
  }

  /**
   * The single path for state changes. It updates the hub and the session but not the
   * notification, which callers refresh.
   */
  private void publish(PlaybackState next) {
    state = next;
    PlaybackHub.publish(next);
    updateMediaSession();
  }

  public void updateMediaSession() {
    if (mediaSession == null) return;

    String currentTitle = state.title();

    // A null or blank title falls back to the fixed label, and a negative duration is reported as
    // 0.
    MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
      .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentTitle == null || currentTitle.isBlank() ? "Mellatix media" : currentTitle)
      .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Mellatix")
      .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, Math.max(state.duration(), 0L))
      .build();

    mediaSession.setMetadata(metadata);

    int mediaSessionState;

    // Preparing takes priority over playing, so a track still loading shows as buffering.
    if (state.preparing()) {
      mediaSessionState = PlaybackStateCompat.STATE_BUFFERING;
    } else if (state.playing()) {
      mediaSessionState = PlaybackStateCompat.STATE_PLAYING;
    } else {
      mediaSessionState = PlaybackStateCompat.STATE_PAUSED;
    }

    // Speed is 1 only while playing, and the elapsedRealtime timestamp lets controllers
    // extrapolate the position from it.
    PlaybackStateCompat playback = new PlaybackStateCompat.Builder()
      .setState(
        mediaSessionState,
        Math.max(state.position(), 0L),
        state.playing() ? 1f : 0f,
        SystemClock.elapsedRealtime()
      )
      .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO)
      .build();

    mediaSession.setPlaybackState(playback);
  }

  public void updateNotification() {
    getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification());
  }

  public Notification buildNotification() {
    // Request codes 1, 2 and 3 keep the three PendingIntents distinct. FLAG_IMMUTABLE is required
    // on Android 12 and later.
    PendingIntent openApp = PendingIntent.getActivity(
      this,
      1,
      new Intent(this, MainActivity.class),
      PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
    );

    PendingIntent toggle = PendingIntent.getService(
      this,
      2,
      new Intent(this, PlaybackService.class).setAction(ACTION_TOGGLE),
      PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
    );

    PendingIntent close = PendingIntent.getService(
      this,
      3,
      new Intent(this, PlaybackService.class).setAction(ACTION_CLOSE),
      PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
    );

    NotificationCompat.Action toggleAction =
      new NotificationCompat.Action.Builder(
          0,
          state.playing() ? "Pause" : "Play",
          toggle
      ).build();

    NotificationCompat.Action closeAction =
      new NotificationCompat.Action.Builder(
          0,
          "Close",
          close
      ).build();

    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
    builder.setSmallIcon(R.drawable.ic_notification);
    builder.setContentTitle(state.title() == null || state.title().isBlank() ? "Mellatix media" : state.title());
    builder.setContentText((state.playing() ? "Playing · " : "Paused · ") + formatTime(state.position()));
    builder.setContentIntent(openApp);
    // The notification is ongoing only while playing.
    builder.setOngoing(state.playing());
    builder.setOnlyAlertOnce(true);
    builder.setCategory(NotificationCompat.CATEGORY_TRANSPORT);
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    MediaStyle style = new MediaStyle();
    // Index 0 is the toggle action, because it is added first below.
    style.setShowActionsInCompactView(0);
    // The session token is attached only while the session exists; onDestroy sets it to null.
    if (mediaSession != null) style.setMediaSession(mediaSession.getSessionToken());
    builder.setStyle(style);
    builder.addAction(toggleAction);
    builder.addAction(closeAction);

    return builder.build();
  }

  public static int safePosition(MediaPlayer player) {
    // -1 stands in for the position when the player query throws, and is used only in logs.
    try { return player.getCurrentPosition(); } catch (Throwable ignored) { return -1; }
  }

  public static int safeDuration(MediaPlayer player) {
    // Returns -1 as the duration when the player query throws, and is used only in logs.
    try { return player.getDuration(); } catch (Throwable ignored) { return -1; }
  }

  /**
   * Integer division drops milliseconds, and minutes do not roll into hours: 65432 gives "1:05"
   * and 3700000 gives "61:40".
   */
  public static String formatTime(int millis) {
    int seconds = millis / 1000;
    return String.format("%d:%02d", seconds / 60, seconds % 60);
  }

  /**
   * Dereferences command directly, so it needs a non-null command, unlike finish.
   */
  public void logCommand(String phase, PlaybackCommand command) {
    DebugLog.log(
      phase
        + " cmd=" + command.getCommandId()
        + " tap=" + command.getTapId()
        + " origin=" + command.getOrigin()
        + " media=" + state.mediaId()
        + " player=" + playerId
        + " gen=" + generation
        + " pos=" + (player == null ? null : safePosition(player))
        + " dur=" + (player == null ? null : safeDuration(player))
        + " state=" + state,
      false
    );
  }
}
