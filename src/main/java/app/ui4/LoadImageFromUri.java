package app.ui4;

import android.content.Context;
import android.net.Uri;

/**
 * Coroutine body that runs b4.d_2.m with the stored context and uri.
 */
public final class LoadImageFromUri extends cg.i_2 implements ig.e_2 {
    public Object L$0;
    public final Context context;
    public final Uri uri;

    public LoadImageFromUri(Context context, Uri uri, ag.e_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        return ((LoadImageFromUri) u((sg.a0_2) scope, (ag.e_2) continuation)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 continuation) {
        LoadImageFromUri loadImageFromUri = new LoadImageFromUri(this.context, this.uri, continuation);
        // The scope passed to u is kept in L$0 and read back in x.
        loadImageFromUri.L$0 = value;
        return loadImageFromUri;
    }

    @Override
    public final Object x(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        fa.l_2.A(result);
        sg.a0_2 coroutineScope = (sg.a0_2) this.L$0;
        Context context = this.context;
        Uri uri = this.uri;
        Object loaded;
        try {
            loaded = b4.d_2.m(context, uri);
        } catch (Throwable th) {
            loaded = fa.l_2.q(th);
        }
        // Anything thrown by the load is turned into null, so callers see null on failure, never
        // an exception.
        if (loaded instanceof wf.l_2) {
            loaded = null;
        }
        return loaded;
    }
}
