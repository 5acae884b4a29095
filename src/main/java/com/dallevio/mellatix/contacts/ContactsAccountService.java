package com.dallevio.mellatix.contacts;

import accounts.ContactsAuthenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.image.SwitchLambda;

import wf.o_2;

import app.util.b_2;

/**
 * The system binds here to reach the contacts account authenticator. One final field backs every
 * bind.
 */
public final class ContactsAccountService extends Service {
    public final o_2 authenticator = b_2.Z0(new SwitchLambda(18, this));

    @Override
    public final IBinder onBind(Intent intent) {
        android.os.IBinder binder = ((ContactsAuthenticator) this.authenticator.getValue()).getIBinder();
        xf.o_2.P("getIBinder(...)", binder);
        return binder;
    }
}
