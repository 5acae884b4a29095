/*
 * Bound service that gives the system the binder of a ContactsAuthenticator. The authenticator is
 * created with this service on the first bind and reused for any later bind.
 */
package com.dallevio.mellatix.contacts;

import accounts.ContactsAuthenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsAccountService extends Service {
    public final Lazy authenticator = LazyKt.lazy(() -> new ContactsAuthenticator(this));

    @Override
    public final IBinder onBind(Intent intent) {
        android.os.IBinder binder = ((ContactsAuthenticator) this.authenticator.getValue()).getIBinder();
        Intrinsics.checkNotNullExpressionValue(binder, "getIBinder(...)");
        return binder;
    }
}
