package app.ui4;

import app.lambda.LauncherWrapper;
import app.ui.attach.MutableState;

import continuations.Continuation;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Function2;

import results.ResultKt;

import suspending.SuspendLambda2;

import suspension.CoroutineSingletons;

/**
 * Coroutine body that asks for the camera permission while it is not granted.
 */
public final class CameraPermissionRequest extends SuspendLambda2 implements Function2 {
    public final LauncherWrapper permissions;
    public final MutableState cameraGranted;

    public CameraPermissionRequest(LauncherWrapper permissions, MutableState cameraGranted, Continuation continuation) {
        this.permissions = permissions;
        this.cameraGranted = cameraGranted;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // invokeSuspend's result is dropped; the caller always gets Unit.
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

        // cameraGranted must hold a non-null Boolean, or this line throws.
        final boolean granted = ((Boolean) this.cameraGranted.getValue()).booleanValue();
        if (!granted) {
            final LauncherWrapper permissions = this.permissions;
            // Nothing is requested once access is granted, so rerunning the task then has no
            // effect.
            permissions.onResult("android.permission.CAMERA");
        }
        return Unit.INSTANCE;
    }
}
