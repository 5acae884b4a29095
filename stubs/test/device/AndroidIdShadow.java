// Stand-in for the device's ANDROID_ID, which every device has and Robolectric leaves unset: a
// Robolectric shadow of Settings.Secure that answers a fixed id when none was stored, so the app's
// Session can describe the device. Registered in src/test/resources/robolectric.properties.
package device;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

@Implements(Settings.Secure.class)
public class AndroidIdShadow extends ShadowSettings.ShadowSecure {
    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "robolectric-device" : value;
    }
}
