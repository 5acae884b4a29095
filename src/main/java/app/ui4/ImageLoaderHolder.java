/*
 * Lazily builds one shared image loader on the first request and keeps it in a static field; later
 * calls return the cached object and ignore their context. Two other static values come from the
 * same factory call and differ only in their first argument, EmojiMode.Emoji versus null.
 */
package app.ui4;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public abstract class ImageLoaderHolder {
    public static l8.o_2 imageLoader;
    public static final i2.m1_2 LocalEmojiSupport = i0.i_2.Y(EmojiMode.Emoji, i2.q3_2.a);
    public static final i2.m1_2 LocalDefaultSupport = i0.i_2.Y(null, i2.q3_2.a);

    public static l8.h_2 getImageLoader(Context context) {
        xf.o_2.Q("context", context);
        l8.o_2 realImageLoader = imageLoader;
        if (realImageLoader == null) {
            // The application context is used instead of the passed one, so the static loader is
            // tied to the process-wide context rather than to whichever context called first.
            Context applicationContext = context.getApplicationContext();
            xf.o_2.P("getApplicationContext(...)", applicationContext);
            l8.g_2 imageLoaderBuilder = new l8.g_2(applicationContext);
            // Of these five lists only decoders receives an entry; the other four stay empty.
            final ArrayList interceptors = new ArrayList();
            final ArrayList mappers = new ArrayList();
            final ArrayList keyers = new ArrayList();
            final ArrayList fetchers = new ArrayList();
            final ArrayList decoders = new ArrayList();
            // Pick the animated image decoder by platform version.
            if (Build.VERSION.SDK_INT >= 28) {
                decoders.add(new n8.u_2());
            } else {
                decoders.add(new n8.s_2());
            }
            imageLoaderBuilder.d = new l8.b_2(x3.n_2.E(interceptors), x3.n_2.E(mappers), x3.n_2.E(keyers), x3.n_2.E(fetchers), x3.n_2.E(decoders));
            imageLoaderBuilder.b();
            realImageLoader = imageLoaderBuilder.a();
            imageLoader = realImageLoader;
        }
        return realImageLoader;
    }
}
