package app.ui4;

import android.content.Context;
import android.net.Uri;
import com.dallevio.mellatix.data.Photos;
import java.io.File;

/**
 * Prepares a photo from a local file rather than a content URI. The flag passed to preparePhoto is
 * always false.
 */
public final class FilePhotoLoad extends cg.i_2 implements ig.e_2 {
    public final Context $context;
    public final File $file;

    public FilePhotoLoad(Context context, File file, ag.e_2 completion) {
        super(2, completion);

        this.$context = context;
        this.$file = file;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        return ((FilePhotoLoad) u((sg.a0_2) p1, (ag.e_2) p2)).x(wf.z_2.a);
    }

    @Override
    public final ag.e_2 u(Object value, ag.e_2 completion) {
        return new FilePhotoLoad(this.$context, this.$file, completion);
    }

    @Override
    public final Object x(Object result) {
        bg.a_2 coroutineSuspended = bg.a_2.COROUTINE_SUSPENDED;

        fa.l_2.A(result);
        Photos photos = Photos.INSTANCE;
        // The file is turned into a file-scheme URI so that preparePhoto gets the same input type
        // as in the URI-based loaders.
        Uri uri = Uri.fromFile(this.$file);
        xf.o_2.P("fromFile(...)", uri);
        photos.getClass();
        return Photos.preparePhoto(this.$context, uri, false);
    }
}
