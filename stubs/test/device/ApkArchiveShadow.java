// Stand-in for the part of the device's package manager that reads a downloaded APK: Robolectric
// parses an APK's manifest for real but can't verify its signatures (Android's jar verifier is
// native), so asked for certificates it reads nothing. This shadow reads the APK as Android does,
// without the certificates; the signer check then has no signers to compare. Registered in
// src/test/resources/robolectric.properties.
package device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(PackageManager.class)
public class ApkArchiveShadow extends ShadowPackageManager {
    @Implementation
    // Static, so that it runs for the app's package manager, whose own shadow is Robolectric's.
    protected static PackageInfo getPackageArchiveInfo(String path, PackageManager.PackageInfoFlags flags) {
        long unsigned = flags.getValue() & ~(long) (PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
        return reflector(Reader.class, RuntimeEnvironment.getApplication().getPackageManager()).getPackageArchiveInfo(path, PackageManager.PackageInfoFlags.of(unsigned));
    }

    @ForType(PackageManager.class)
    interface Reader {
        @Direct
        PackageInfo getPackageArchiveInfo(String path, PackageManager.PackageInfoFlags flags);
    }
}
