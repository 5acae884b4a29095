/*
 * Each start command refreshes the ongoing notification with the outbox's pending count, then
 * launches TransferTask with the outbox and this service, unless an earlier transfer job is still
 * active. Destroying the service cancels that job and then the whole scope.
 */
package com.dallevio.mellatix.transfer;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dallevio.mellatix.MellatixApp;
import com.dallevio.mellatix.R;
import com.dallevio.mellatix.data.Outbox;
import com.dallevio.mellatix.data.Posting;

import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import androidx.core.app.ServiceCompat;

import uploads.TransferTask;

/**
 * Foreground service that runs the outbox transfers and shows their state in an ongoing
 * notification.
 */
public final class TransferService extends Service {

    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    public Job transferJob;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MellatixApp mellatix = MellatixApp.instance;

        Outbox outbox = mellatix.getOutbox();
        // The notification is posted, and the service put in the foreground, before any transfer
        // work is launched.
        updateNotification(((List) outbox.getPending().getValue()).size());

        Job job = transferJob;

        // A repeat start while the job is active only refreshes the notification; a finished or
        // cancelled job is replaced by a new one.
        if (job == null || !job.isActive()) {
            TransferService service = this;
            TransferTask task = new TransferTask(outbox, service, null);
            transferJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Job job = transferJob;
        if (job != null) {
            // The job is cancelled first, then the scope, which also cancels any other coroutine
            // launched in it.
            job.cancel(null);
        }
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * The count comes from the caller, while the text describes the first pending posting: with 3
     * it reads "<description> · 3 waiting", with 1 just the description, and with an empty list
     * "Finishing up".
     */
    public final void updateNotification(int pending) {

        MellatixApp mellatix = MellatixApp.instance;

        Outbox outbox = mellatix.getOutbox();

        List data = (List) outbox.getPending().getValue();
        Posting current = (Posting) CollectionsKt.firstOrNull(data);

        String str;
        if (current == null) {
            str = "Finishing up";
        } else {
            if (pending > 1) {
                str = Outbox.Companion.describe(current.getItems()) + " · " + pending + " waiting";
            } else {
                str = Outbox.Companion.describe(current.getItems());
            }
        }

        int sdkInt = Build.VERSION.SDK_INT;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "transfers");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle("Mellatix");
        builder.setContentText(str);
        builder.setOngoing(true);

        builder.setSilent(true);
        // Max 0 and progress 0 with indeterminate set show a moving bar with no percentage.
        builder.setProgress(0, 0, true);
        // 1 is NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE, so the notification appears at
        // once rather than being deferred.
        builder.setForegroundServiceBehavior(1);

        Notification notification = builder.build();

        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        // From API 34 a foreground service type must be given, and 1 is ServiceInfo's data-sync
        // type; earlier versions pass 0. The fixed id 7301 makes each call replace the one ongoing
        // notification.
        if (sdkInt >= 34) {
            ServiceCompat.startForeground(this, 7301, notification, 1);
        } else {
            ServiceCompat.startForeground(this, 7301, notification, 0);
        }
    }
}
