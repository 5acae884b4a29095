/*
 * Runs four checks on a downloaded APK in order. Android must be able to parse it, its package
 * name must equal this app's, its version code must be above 363, and its signer set must match
 * the installed app's. Each failing check deletes the file first and then throws a
 * ValidationException. invoke builds a fresh job through create, runs invokeSuspend and returns
 * Unit, letting any error propagate.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.Collection;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

// Checks that a downloaded APK is this app, newer than 363 and signed with the
// same key as the installed copy; deletes it and throws otherwise.
public final class VerifyApkJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation, Object> {

    public final UpdateManager owner;

    public final File apk;

    public VerifyApkJob(UpdateManager owner, File apk, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.apk = apk;
    }

    @Override
    public final Object invoke(CoroutineScope p1, kotlin.coroutines.Continuation p2) {
        VerifyApkJob job = (VerifyApkJob) create((CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new VerifyApkJob(owner, apk, completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        try {
            Object suspendMarker = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            kotlin.ResultKt.throwOnFailure(value);
            Context context = owner.app;
            PackageManager pm = context.getPackageManager();
            kotlin.jvm.internal.Intrinsics.checkNotNull(pm);
            File apk = this.apk;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apk, "apk");
            int os = Build.VERSION.SDK_INT;
            int flags = UpdateManager.signatureFlags;
            // Android 13 (API 33) and later take the flags wrapped in PackageInfoFlags, while
            // older releases take the plain int; both read the same shared signatureFlags.
            PackageInfo pi = os >= 33 ? pm.getPackageArchiveInfo(apk.getPath(), PackageManager.PackageInfoFlags.of(flags)) : pm.getPackageArchiveInfo(apk.getPath(), flags);
            if (pi == null) {
                apk.delete();
                throw new ValidationException("The download isn't an app Android can read.");
            }
            if (!kotlin.jvm.internal.Intrinsics.areEqual(pi.packageName, context.getPackageName())) {
                apk.delete();
                throw new ValidationException("The download is a different app.");
            }
            // From API 28 the long version code is read, which also includes the major part; older
            // releases read the int versionCode. A code of 363 is rejected and 364 passes.
            long code = os >= 28 ? pi.getLongVersionCode() : pi.versionCode;
            if (code <= 363L) {
                apk.delete();
                throw new ValidationException("The download is not newer than this copy.");
            }
            String packageName = context.getPackageName();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            // The installed app's own info is read with the same flags, so both sides are compared
            // on equal terms.
            PackageInfo current = os >= 33 ? pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags)) : pm.getPackageInfo(packageName, flags);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(current, "getPackageInfo(...)");
            Set currentSigners = UpdateManager.signers(current);
            Set newSigners = UpdateManager.signers(pi);
            // The key check rejects only when both signer sets are non-empty and differ; if either
            // set is empty, the APK passes. Set equality ignores order, so the same keys listed
            // differently still match.
            if (!((Collection) currentSigners).isEmpty() && !((Collection) newSigners).isEmpty() && !kotlin.jvm.internal.Intrinsics.areEqual(currentSigners, newSigners)) {
                apk.delete();
                throw new ValidationException("This build is signed with a different key than the Mellatix on this phone, so Android won't install it over it. Uninstall Mellatix and install it again from https://updates.example/download/android");
            }
            return Unit.INSTANCE;
        } catch (Throwable error) {
            // sneakyThrow passes checked exceptions through unchanged, including
            // ValidationException and the missing-package error that getPackageInfo can throw.
            throw sneakyThrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
