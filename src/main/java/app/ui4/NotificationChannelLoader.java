/*
 * For each of the ids messages, calls and transfers it fetches the system channel, turns it into
 * an AlertChannel holding enabled state, sound name, vibration and a high-importance flag, and
 * keys it by id; ids with no channel are left out. That map is combined with the app-wide enabled
 * flag and the active notification count. create binds a fresh copy to the caller's scope and
 * invoke runs it at once; the body never suspends.
 */
package app.ui4;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds an AlertStatus from three notification channels plus values read through NotificationManagerCompat.
 */
public final class NotificationChannelLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Context context;

    public NotificationChannelLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationChannelLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NotificationChannelLoader loader = new NotificationChannelLoader(context, continuation);
        loader.scope = obj;
        return loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Context context = this.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(NotificationManager.class);
        // Fixed id order; MapsKt.toMap keeps it as the map's iteration order.
        Iterable channelIds = kotlin.collections.CollectionsKt.listOf(new String[]{"messages", "calls", "transfers"});
        ArrayList channelsList = new ArrayList();
        for (String channelId : (Iterable<String>) channelIds) {
            // Returns null for an id the app never created, and such ids get no entry in the map.
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            Object alertState = null;
            if (channel != null) {
                // Starting value that stays for channels below default importance, whose sound is
                // never looked up.
                String soundName = "Silent";
                // Importance 3 is IMPORTANCE_DEFAULT; at or above it a sound can play, so its
                // title is resolved.
                if (channel.getImportance() >= 3) {
                    if (channel.getSound() != null) {
                        try {
                            // RingtoneManager lookup and getTitle may throw; any throwable falls
                            // back to System sound.
                            Ringtone ringtone = RingtoneManager.getRingtone(context, channel.getSound());
                            Object name = ringtone != null ? ringtone.getTitle(context) : null;
                            if (name instanceof Failure) {
                                name = null;
                            }
                            soundName = (String) name;
                            // A missing ringtone or null title also becomes System sound.
                            if (soundName == null) {
                                soundName = "System sound";
                            }
                        } catch (Throwable th) {
                            ResultKt.createFailure(th);
                            soundName = "System sound";
                        }
                    }
                    // Enabled means importance other than 0 (IMPORTANCE_NONE); the last flag is
                    // true at 4 (IMPORTANCE_HIGH) or above. Importance 4 with a sound gives (true,
                    // title, vibrate, true); importance 2 gives (true, Silent, vibrate, false).
                    alertState = new AlertChannel(channel.getImportance() != 0, soundName, channel.shouldVibrate(), channel.getImportance() >= 4);
                } else {
                    alertState = new AlertChannel(channel.getImportance() != 0, soundName, channel.shouldVibrate(), channel.getImportance() >= 4);
                }
                // Each result is paired with its channel id before MapsKt.toMap builds the map.
                alertState = new Pair(channelId, alertState);
            }
            if (alertState != null) {
                channelsList.add(alertState);
            }
        }
        Map channelsMap = MapsKt.toMap(channelsList);
        androidx.core.app.NotificationManagerCompat managerCompat = androidx.core.app.NotificationManagerCompat.from(context);
        // The count is the size of the active notification list at this moment, not a running
        // total.
        return new AlertStatus(managerCompat.areNotificationsEnabled(), managerCompat.getActiveNotifications().size(), channelsMap);
    }
}
