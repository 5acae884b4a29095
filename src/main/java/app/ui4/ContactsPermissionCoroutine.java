package app.ui4;

import android.content.Context;

import app.lambda.LauncherWrapper;
import app.ui.attach.MutableState;

import compat.ContextCompat;

import continuations.Continuation;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Function2;

import helpers.SmsRetriever;

import java.util.WeakHashMap;

import results.ResultKt;

import suspending.SuspendLambda2;

import suspension.CoroutineSingletons;

/**
 * Coroutine body that opens contacts when write access is held, or else requests read and write
 * contact permissions.
 */
public final class ContactsPermissionCoroutine extends SuspendLambda2 implements Function2 {
    public final Context context;
    public final LauncherWrapper permissions;
    public final MutableState enabled;

    public ContactsPermissionCoroutine(Context context, LauncherWrapper permissions, MutableState enabled, Continuation continuation) {
        this.context = context;
        this.permissions = permissions;
        this.enabled = enabled;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ContactsPermissionCoroutine) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new ContactsPermissionCoroutine(this.context, this.permissions, this.enabled, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        final WeakHashMap registry = WeakRegistry.map;
        final ContactsPermissionCoroutine permission_coroutine = this;
        final Context param0 = permission_coroutine.context;
        final ContactsPermissionCoroutine permission_contact_coroutine = this;
        final MutableState perm_enabled = permission_contact_coroutine.enabled;

        final Object perm_value = perm_enabled.getValue();

        Unit unit1 = Unit.INSTANCE;

        // When enabled is false nothing happens, and no permission is requested.
        if (!((Boolean) perm_value).booleanValue()) {
            return unit1;
        } else if (ContextCompat.checkSelfPermission(param0, "android.permission.WRITE_CONTACTS") == 0) {
            SmsRetriever.openContacts(param0);
            return unit1;
        } else {
            final String permission = "android.permission.READ_CONTACTS";
            final String permission_write = "android.permission.WRITE_CONTACTS";

            // Both permissions go in one launcher call, read first, so the user sees a single
            // request.
            String[] arr = new String[]{permission, permission_write};
            final LauncherWrapper permissions = this.permissions;
            permissions.onResult(arr);

            return unit1;
        }
    }
}
