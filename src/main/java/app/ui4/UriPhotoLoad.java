package app.ui4;

import android.content.Context;
import android.net.Uri;
import com.dallevio.mellatix.data.Photos;

/**
 * Coroutine block that prepares a photo from a content URI. Each run gets a fresh instance holding
 * the same context and URI.
 */
public final class UriPhotoLoad extends cg.i_2 implements ig.e_2 {
    public final Context $context;
    public final Uri $uri;

    public UriPhotoLoad(Context context, Uri uri, ag.e_2 completion) {
        super(2, completion);

        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        // Builds a new instance bound to the given completion and runs it at once with a unit
        // result.
        return ((UriPhotoLoad) u((sg.a0_2) p1, (ag.e_2) p2)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 completion) {
        return new UriPhotoLoad(this.$context, this.$uri, completion);
    }

    @Override
    public final Object x(Object result) {
        bg.a_2 coroutineSuspended = bg.a_2.COROUTINE_SUSPENDED;

        fa.l_2.A(result);
        Photos.INSTANCE.getClass();
        return Photos.preparePhoto(this.$context, this.$uri, false);
    }
}
