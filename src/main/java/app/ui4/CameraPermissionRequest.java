/*
 * Coroutine body that requests the camera permission only while the shared granted state is false.
 * invoke makes a fresh copy through create, runs its body and returns Unit. The body reads
 * cameraGranted and, if it is false, starts the activity-result launcher with the CAMERA
 * permission string. Nothing here waits for or reads the launcher's result.
 */
package app.ui4;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CameraPermissionRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ManagedActivityResultLauncher permissions;
    /**
     * Must hold a Boolean. A null value throws NullPointerException on unboxing, and any other
     * type throws ClassCastException.
     */
    public final MutableState cameraGranted;

    public CameraPermissionRequest(ManagedActivityResultLauncher permissions, MutableState cameraGranted, Continuation continuation) {
        super(2, continuation);
        this.permissions = permissions;
        this.cameraGranted = cameraGranted;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final CameraPermissionRequest task = (CameraPermissionRequest) this.create((CoroutineScope) p1, (Continuation) p2);
        final Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return (Continuation) new CameraPermissionRequest(this.permissions, this.cameraGranted, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        final boolean granted = ((Boolean) this.cameraGranted.getValue()).booleanValue();
        // Once the state reads true, running this again launches nothing.
        if (!granted) {
            final ManagedActivityResultLauncher permissions = this.permissions;
            permissions.launch("android.permission.CAMERA");
        }
        return Unit.INSTANCE;
    }
}
