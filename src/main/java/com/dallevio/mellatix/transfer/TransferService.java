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

import core.AppContainer;

import coroutines.CoroutineBuilders;

import java.util.List;

import jobs.Activatable;
import jobs.Dispatchers;
import jobs.JobHandle;
import jobs.LaunchedJob;

import notifications.NotificationBuilder;

import runtime.Intrinsics;
import runtime.Iterables;

import scopes.Scope;

import services.ForegroundServices;

import uploads.TransferTask;

/**
 * Foreground service that runs the outbox transfers and shows their state in an ongoing
 * notification.
 */
public final class TransferService extends Service {

    /**
     * This scope belongs to the service and is cancelled in onDestroy.
     */
    public final Scope scope = CoroutineBuilders.scopeOf(AppContainer.plus(Intrinsics.supervisorJob(), Dispatchers.IO));

    public LaunchedJob transferJob;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MellatixApp mellatix = AppContainer.getApp();

        Outbox outbox = mellatix.getOutbox();
        // The foreground notification is posted on every start command, before any transfer work
        // is launched.
        updateNotification(((List) outbox.getPending().getValue()).size());

        Activatable job = transferJob;

        // Only one transfer job runs at a time. A start command that arrives while it is active
        // only refreshes the notification.
        if (job == null || !job.isActive()) {
            TransferService service = this;
            TransferTask task = new TransferTask(outbox, service, null);
            transferJob = CoroutineBuilders.launch(scope, null, 0, task, 3);
        }
        // The service is not recreated after the system kills it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        JobHandle job = transferJob;
        if (job != null) {
            // The job is cancelled first, then the whole scope, which also stops anything else
            // launched on it.
            job.cancel(null);
        }
        CoroutineBuilders.cancel(scope, null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * The text describes the first pending posting. " · N waiting" is appended only when pending
     * is above 1; for example, pending 3 gives "<items> · 3 waiting". An empty outbox shows
     * "Finishing up".
     */
    public final void updateNotification(int pending) {

        MellatixApp mellatix = AppContainer.getApp();

        Outbox outbox = mellatix.getOutbox();

        List data = (List) outbox.getPending().getValue();
        Posting current = (Posting) Iterables.firstOrNull(data);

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

        NotificationBuilder builder = new NotificationBuilder(this, "transfers");
        builder.notification.icon = R.drawable.ic_notification;
        builder.contentTitle = NotificationBuilder.limitLength("Mellatix");
        builder.contentText = NotificationBuilder.limitLength(str);
        builder.setFlag(2, true);

        builder.silent = true;
        // A maximum of 0 with the indeterminate flag set shows a spinning bar rather than a
        // percentage.
        builder.progressMax = 0;
        builder.progress = 0;
        builder.progressIndeterminate = true;
        builder.foregroundServiceBehavior = 1;

        Notification notification = builder.build();

        Intrinsics.checkNotNullValue("build(...)", notification);
        // From API 34 a non-zero foreground service type is passed, and earlier versions get 0.
        // The fixed id 7301 means each call updates the same notification.
        if (sdkInt >= 34) {
            ForegroundServices.startForeground(this, 7301, notification, 1);
        } else {
            ForegroundServices.startForeground(this, 7301, notification, 0);
        }
    }
}
