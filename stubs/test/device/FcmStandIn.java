// Stand-in for Firebase Cloud Messaging delivering to this device, which can't be had here (it needs
// Google's servers and Play services). It does on the device what FCM's client does: hands the app's
// messaging service each push as FCM's RECEIVE intent (handleIntent, which FCM's start of the service
// runs), and for a new registration token keeps the token in FirebaseMessaging's own store, where
// getToken() answers from, then tells the service with FCM's NEW_TOKEN intent. On a device Firebase
// has started by then: the app's process starts its FirebaseInitProvider. Robolectric starts a
// provider only when something asks for it, so the first push starts it here.
package device;

import android.content.Context;
import android.content.Intent;

import com.dallevio.mellatix.push.MellatixMessagingService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.Robolectric;

public final class FcmStandIn {
    private FcmStandIn() {
    }

    /** Delivers a data message with these fields, as FCM does. */
    public static void deliver(Map<String, String> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        data.forEach(intent::putExtra);
        service().handleIntent(intent);
    }

    /** Hands out a new registration token, as FCM does when it makes one. */
    public static void newToken(String token) throws Exception {
        MellatixMessagingService service = service();
        FirebaseApp firebase = FirebaseApp.getInstance();
        Context context = firebase.getApplicationContext();
        // The store is FirebaseMessaging's; the token is kept for the default app (subtype "") and
        // the project's sender, with the app's version code, as FCM keeps it.
        Method getStore = FirebaseMessaging.class.getDeclaredMethod("getStore", Context.class);
        getStore.setAccessible(true);
        Object store = getStore.invoke(null, context);
        Method saveToken = store.getClass().getMethod("saveToken", String.class, String.class, String.class, String.class);
        saveToken.setAccessible(true);
        String version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        saveToken.invoke(store, "", firebase.getOptions().getGcmSenderId(), token, version);
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    private static MellatixMessagingService service() {
        MellatixMessagingService service = Robolectric.setupService(MellatixMessagingService.class);
        if (FirebaseApp.getApps(service).isEmpty())
            Robolectric.setupContentProvider(FirebaseInitProvider.class, service.getPackageName() + ".firebaseinitprovider");
        return service;
    }
}
