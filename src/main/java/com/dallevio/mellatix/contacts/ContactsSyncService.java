package com.dallevio.mellatix.contacts;

import accounts.ContactsSyncAdapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.image.SwitchLambda;

import wf.o_2;

import app.util.b_2;

public final class ContactsSyncService extends Service {
    public final o_2 syncAdapter = b_2.Z0(new SwitchLambda(19, this));

    @Override
    public final IBinder onBind(Intent intent) {
        android.os.IBinder binder = ((ContactsSyncAdapter) this.syncAdapter.getValue()).getSyncAdapterBinder();
        xf.o_2.P("getSyncAdapterBinder(...)", binder);
        return binder;
    }
}
