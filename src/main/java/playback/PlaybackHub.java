package playback;

import android.content.Context;
import android.content.Intent;

import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dallevio.mellatix.playback.PlaybackService;

import java.io.File;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Where the screens meet the playback service: the service while it runs, the state it publishes
 * (controller.state), and the requests that start or steer it.
 */
public final class PlaybackHub {
    public static PlaybackService service;
    public static final Controller controller = new Controller();

    private PlaybackHub() {
    }

    /** The published state; nothing plays until the service says so. */
    public static final class Controller {
        public final MutableStateFlow<PlaybackState> state = StateFlowKt.MutableStateFlow(new PlaybackState(null, null, false, false, false, 0, 0));
    }

    public static void publish(PlaybackState next) {
        controller.state.setValue(next);
    }

    /** Plays [file] as the item [id] from [atMs], through the service (mellatix.play). */
    public static void play(Context context, String id, File file, String title, boolean video, int atMs) {
        Intent intent = new Intent(context, PlaybackService.class).setAction("mellatix.play")
                .putExtra("id", id).putExtra("path", file.getPath()).putExtra("title", title)
                .putExtra("video", video).putExtra("at", atMs);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Opens [file], the item [id] of type [mime]: with another app when [openWith] (the system's
     * chooser over its FileProvider address, read permission granted), else in the player.
     */
    public static void open(Context context, String id, File file, String mime, boolean openWith) {
        if (!openWith) {
            play(context, id, file, file.getName(), mime.startsWith("video/"), 0);
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(view, "Open with").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Plays or pauses the current item. */
    public static void toggle() {
        PlaybackService running = service;
        if (running != null) running.toggle(DebugLog.INSTANCE.command("app", "toggle"));
    }

    /** Plays the current item on from where it paused. */
    public static void resume() {
        PlaybackService running = service;
        if (running != null) running.resume(DebugLog.INSTANCE.command("app", "resume"));
    }

    /** Moves the current item to [positionMs]. */
    public static void seekTo(int positionMs) {
        PlaybackService running = service;
        if (running != null) running.seek(positionMs, DebugLog.INSTANCE.command("app", "seek"));
    }

    /** Stops what plays and closes the player. */
    public static void stop() {
        PlaybackService running = service;
        if (running != null) running.finish("stopped", DebugLog.INSTANCE.command("app", "stop"));
    }
}
