/*
 * Runs one contacts step, and only while the Compose state enabled is true. If WRITE_CONTACTS is
 * already granted it runs ContactsSync on the captured context; otherwise it starts the launcher
 * with both contact permissions. invoke creates a fresh copy through create and returns whatever
 * the body returns, which is Unit on every path.
 */
package app.ui4;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import androidx.core.content.ContextCompat;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import sync.ContactsSync;

import java.util.WeakHashMap;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that syncs the phone's contacts when write access is held, or else requests read and write
 * contact permissions.
 */
public final class ContactsPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final ManagedActivityResultLauncher permissions;
    /**
     * Must hold a Boolean; a null value throws when it is unboxed.
     */
    public final MutableState enabled;

    public ContactsPermissionCoroutine(Context context, ManagedActivityResultLauncher permissions, MutableState enabled, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.permissions = permissions;
        this.enabled = enabled;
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

        final ContactsPermissionCoroutine permission_coroutine = this;
        final Context param0 = permission_coroutine.context;
        final ContactsPermissionCoroutine permission_contact_coroutine = this;
        final MutableState perm_enabled = permission_contact_coroutine.enabled;

        final Object perm_value = perm_enabled.getValue();

        Unit unit1 = Unit.INSTANCE;

        // Checked first, so a disabled state never leads to a sync or a permission request.
        if (!((Boolean) perm_value).booleanValue()) {
            return unit1;
        } else if (ContextCompat.checkSelfPermission(param0, "android.permission.WRITE_CONTACTS") == 0) {
            // The sync runs on whatever thread this coroutine is using.
            ContactsSync.INSTANCE.sync(param0);
            return unit1;
        } else {
            final String permission = "android.permission.READ_CONTACTS";
            final String permission_write = "android.permission.WRITE_CONTACTS";

            // Both permissions go in one request, so the launcher has to accept a String array as
            // its input.
            String[] arr = new String[]{permission, permission_write};
            final ManagedActivityResultLauncher permissions = this.permissions;
            permissions.launch(arr);

            return unit1;
        }
    }
}
