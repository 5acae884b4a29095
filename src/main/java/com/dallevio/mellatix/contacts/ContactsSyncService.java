/*
 * Bound service that gives the system the binder of a ContactsSyncAdapter. The adapter is built
 * from the application context and true on the first bind, and later binds reuse it.
 */
package com.dallevio.mellatix.contacts;

import accounts.ContactsSyncAdapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsSyncService extends Service {
    public final Lazy syncAdapter = LazyKt.lazy(() -> new ContactsSyncAdapter(getApplicationContext(), true));

    @Override
    public final IBinder onBind(Intent intent) {
        android.os.IBinder binder = ((ContactsSyncAdapter) this.syncAdapter.getValue()).getSyncAdapterBinder();
        Intrinsics.checkNotNullExpressionValue(binder, "getSyncAdapterBinder(...)");
        return binder;
    }
}
