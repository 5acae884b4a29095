package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.Collection;
import java.util.Set;

import sg.a0_2;

import wf.z_2;

// Checks that a downloaded APK is this app, newer than 363 and signed with the
// same key as the installed copy; deletes it and throws otherwise.
public final class VerifyApkJob extends cg.i_2 implements ig.e_2 {

    public final UpdateManager owner;

    public final File apk;

    public VerifyApkJob(UpdateManager owner, File apk, ag.e_2 completion) {
        super(2, completion);
        this.owner = owner;
        this.apk = apk;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        VerifyApkJob job = (VerifyApkJob) u((a0_2) p1, (ag.e_2) p2);
        z_2 unit = z_2.a;
        job.x(unit);
        return unit;
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 completion) {
        return new VerifyApkJob(owner, apk, completion);
    }

    @Override
    public final Object x(Object value) {
        try {
            bg.a_2 suspendMarker = bg.a_2.COROUTINE_SUSPENDED;
            fa.l_2.A(value);
            Context context = owner.context;
            PackageManager pm = context.getPackageManager();
            xf.o_2.N(pm);
            File apk = this.apk;
            xf.o_2.Q("apk", apk);
            int os = Build.VERSION.SDK_INT;
            int flags = UpdateManager.pendingIntentFlags;
            PackageInfo pi = os >= 33 ? pm.getPackageArchiveInfo(apk.getPath(), PackageManager.PackageInfoFlags.of(flags)) : pm.getPackageArchiveInfo(apk.getPath(), flags);
            if (pi == null) {
                apk.delete();
                throw new ValidationException("The download isn't an app Android can read.");
            }
            if (!xf.o_2.J(pi.packageName, context.getPackageName())) {
                apk.delete();
                throw new ValidationException("The download is a different app.");
            }
            long code = os >= 28 ? pi.getLongVersionCode() : pi.versionCode;
            if (code <= 363L) {
                apk.delete();
                throw new ValidationException("The download is not newer than this copy.");
            }
            String packageName = context.getPackageName();
            xf.o_2.P("getPackageName(...)", packageName);
            PackageInfo current = os >= 33 ? pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags)) : pm.getPackageInfo(packageName, flags);
            xf.o_2.P("getPackageInfo(...)", current);
            Set currentSigners = ih.h7_2.f(current);
            Set newSigners = ih.h7_2.f(pi);
            if (!((Collection) currentSigners).isEmpty() && !((Collection) newSigners).isEmpty() && !xf.o_2.J(currentSigners, newSigners)) {
                apk.delete();
                throw new ValidationException("This build is signed with a different key than the Mellatix on this phone, so Android won't install it over it. Uninstall Mellatix and install it again from https://updates.example/download/android");
            }
            return z_2.a;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
