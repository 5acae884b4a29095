/*
 * Keeps a call running with an ongoing-call notification: tapping it reopens MainActivity with a
 * return-to-call action, and its hang-up button broadcasts to CallActionReceiver. Companion.start
 * checks the microphone permission and passes the title and camera flag as extras, which
 * onStartCommand reads back to build the notification and pick the foreground types.
 */
package com.dallevio.mellatix.data;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.dallevio.mellatix.R;
import com.dallevio.mellatix.push.CallActionReceiver;
import com.dallevio.mellatix.ui.MainActivity;

/**
 * Foreground service that keeps a live call going while the app is in the
 * background, shown as an ongoing call notification.
 */
public final class CallService extends Service {
    public static final int $stable = 0;
    private static final String EXTRA_CAMERA = "camera";
    private static final String EXTRA_TITLE = "title";
    private static final int NOTIFICATION_ID = 4711;
    public static final Companion Companion = new Companion();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String title;
        // A null intent or a missing title extra falls back to "Mellatix", and a missing camera
        // extra reads as false.
        if (intent == null || (title = intent.getStringExtra(EXTRA_TITLE)) == null) {
            title = "Mellatix";
        }
        boolean camera = intent != null && intent.getBooleanExtra(EXTRA_CAMERA, false);
        PendingIntent open = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class).setAction("com.dallevio.mellatix.RETURN_TO_CALL")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent hangUp = PendingIntent.getBroadcast(this, 7,
                new Intent(this, CallActionReceiver.class).setAction("com.dallevio.mellatix.HANG_UP"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The title becomes the caller name that CallStyle shows in the notification.
        Person person = new Person.Builder().setName(title).build();
        Notification notification = new NotificationCompat.Builder(this, "ongoing_call")
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setContentIntent(open)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setStyle(NotificationCompat.CallStyle.forOngoingCall(person, hangUp))
                .build();
        // microphone, plus camera when it is a video call and the permission is granted
        int types = camera && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0 ? 192 : 128;
        // With camera true but CAMERA denied, types is 128, so the service starts for the
        // microphone only; if the system refuses the start altogether, the failure is logged and
        // the service stops itself instead of running without a notification.
        try {
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, types);
        } catch (Exception e) {
            Log.w("MellatixCall", "The call service couldn't start: " + e);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    public static final class Companion {
        public static void start(Context context, String title, boolean camera) {
            // Starts nothing without RECORD_AUDIO, because onStartCommand always declares the
            // microphone foreground type.
            if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != 0) {
                return;
            }
            try {
                // Any Throwable from the start request is logged and swallowed, so callers never
                // see a failure here.
                ContextCompat.startForegroundService(context,
                        new Intent(context, CallService.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CAMERA, camera));
            } catch (Throwable e) {
                Log.w("MellatixCall", "The call service couldn't start: " + e);
            }
        }
    }
}
