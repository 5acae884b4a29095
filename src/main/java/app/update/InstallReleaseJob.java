/*
 * Coroutine body that calls UpdateManager.chooseArtifact on the given release, with true as the
 * second argument, and hands back whatever it returns. create copies the owner and release into a
 * new job and stores the coroutine scope. invoke builds that copy and runs invokeSuspend directly.
 */
package app.update;

import com.dallevio.mellatix.update.Release;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

// Runs UpdateManager.chooseArtifact for a release; null when it fails.
public final class InstallReleaseJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation, Object> {

    public Object scope;

    public final UpdateManager owner;

    public final Release release;

    public InstallReleaseJob(UpdateManager owner, Release release, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.release = release;
    }

    @Override
    public final Object invoke(CoroutineScope p1, kotlin.coroutines.Continuation p2) {
        return ((InstallReleaseJob) create((CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        InstallReleaseJob job = new InstallReleaseJob(owner, release, completion);
        job.scope = value;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspendMarker = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(value);
        CoroutineScope scope = (CoroutineScope) this.scope;
        UpdateManager manager = owner;
        Release release = this.release;
        Object bytes;
        // Any throwable from chooseArtifact is wrapped as a Result failure instead of escaping.
        try {
            int flags = UpdateManager.signatureFlags;
            bytes = manager.chooseArtifact(release, true);
        } catch (Throwable error) {
            bytes = kotlin.ResultKt.createFailure(error);
        }
        // A failure maps to null and the error itself is dropped, so a caller can't tell a thrown
        // error from chooseArtifact returning null.
        return bytes instanceof kotlin.Result.Failure ? null : bytes;
    }
}
