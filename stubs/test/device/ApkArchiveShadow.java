// Stand-in for the part of the device's package manager that reads a downloaded APK: Robolectric
// parses an APK's manifest for real but can't verify its signatures (Android's jar verifier is
// native), so asked for certificates it reads nothing. This shadow reads the APK as Android does,
// without the certificates, and takes its signer from the APK's JAR signature (scheme v1), which
// Java's JarFile verifies. Registered in src/test/resources/robolectric.properties.
package device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(PackageManager.class)
public class ApkArchiveShadow extends ShadowPackageManager {
    @Implementation
    // Static, so that it runs for the app's package manager, whose own shadow is Robolectric's.
    protected static PackageInfo getPackageArchiveInfo(String path, PackageManager.PackageInfoFlags flags) {
        long unsigned = flags.getValue() & ~(long) (PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES);
        PackageInfo info = reflector(Reader.class, RuntimeEnvironment.getApplication().getPackageManager()).getPackageArchiveInfo(path, PackageManager.PackageInfoFlags.of(unsigned));
        if (info == null || unsigned == flags.getValue()) return info;
        List<Signature> signers = signers(path);
        if (!signers.isEmpty()) {
            info.signatures = signers.toArray(new Signature[0]);
            info.signingInfo = new SigningInfo();
            ((ShadowSigningInfo) Shadow.extract(info.signingInfo)).setSignatures(info.signatures);
        }
        return info;
    }

    /** The certificate that signs the APK's manifest; none when it is unsigned or can't be read. */
    private static List<Signature> signers(String path) {
        try (JarFile jar = new JarFile(path, true)) {
            JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
            if (manifest == null) return Collections.emptyList();
            // A JAR entry's certificates are known once it has been read to its end (and checked).
            try (InputStream in = jar.getInputStream(manifest)) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            Certificate[] certificates = manifest.getCertificates();
            if (certificates == null) return Collections.emptyList();
            return Collections.singletonList(new Signature(certificates[0].getEncoded()));
        } catch (IOException | SecurityException | CertificateEncodingException e) {
            return Collections.emptyList();
        }
    }

    @ForType(PackageManager.class)
    interface Reader {
        @Direct
        PackageInfo getPackageArchiveInfo(String path, PackageManager.PackageInfoFlags flags);
    }
}
