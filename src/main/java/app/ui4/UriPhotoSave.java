package app.ui4;

import android.content.Context;
import android.net.Uri;
import com.dallevio.mellatix.data.Photos;

/**
 * Does the same work as UriPhotoLoad: it prepares the photo from the URI with the flag set to
 * false.
 */
public final class UriPhotoSave extends cg.i_2 implements ig.e_2 {
    public final Context $context;
    public final Uri $uri;

    public UriPhotoSave(Context context, Uri uri, ag.e_2 completion) {
        super(2, completion);

        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        return ((UriPhotoSave) u((sg.a0_2) p1, (ag.e_2) p2)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 completion) {
        return new UriPhotoSave(this.$context, this.$uri, completion);
    }

    @Override
    public final Object x(Object result) {
        bg.a_2 coroutineSuspended = bg.a_2.COROUTINE_SUSPENDED;

        fa.l_2.A(result);
        Photos.INSTANCE.getClass();
        return Photos.preparePhoto(this.$context, this.$uri, false);
    }
}
