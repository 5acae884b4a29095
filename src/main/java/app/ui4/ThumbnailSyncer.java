package app.ui4;

import android.content.Context;

import com.dallevio.mellatix.data.Api;
import com.dallevio.mellatix.data.Attachment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Receives the current viewer index and keeps 96×96 thumbnail loads running only for remote photos
 * near that index. It drops loads for pieces that have moved out of range.
 */
public final class ThumbnailSyncer implements FlowCollector {
    public final Context $context;
    public final List $displayPieces;
    public final l8.h_2 $imageLoader;
    public final HashMap $thumbnailMap;

    public ThumbnailSyncer(HashMap thumbnailMap, l8.h_2 imageLoader, Context context, List displayPieces) {
        this.$thumbnailMap = thumbnailMap;
        this.$imageLoader = imageLoader;
        this.$context = context;
        this.$displayPieces = displayPieces;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = ((Number) obj).intValue();
        // Prefetch the next ten pieces and the two before the current one.
        ng.g_2 ahead = new ng.g_2(i + 1, i + 10, 1);
        // For index 5 this gives 6..15 ahead and 3..4 behind. At index 0 the behind range is
        // -2..-1.
        ng.g_2 behind = new ng.g_2(i - 2, i - 1, 1);
        ArrayList indices;
        if ((Object) ahead instanceof Collection) {
            indices = xf.v_2.r1(behind, (Collection) (Object) ahead);
        } else {
            indices = new ArrayList();
            xf.s_2.T0(ahead, indices);
            xf.s_2.T0(behind, indices);
        }
        List displayPieces = this.$displayPieces;
        ArrayList nearbyPieces = new ArrayList();
        Iterator indexIterator = indices.iterator();
        while (indexIterator.hasNext()) {
            MediaPiece elementAtOrNull = (MediaPiece) xf.v_2.i1(((Number) indexIterator.next()).intValue(), displayPieces);
            // Indices that resolve to no piece, such as negative ones or ones past the end, are
            // skipped.
            if (elementAtOrNull != null) {
                nearbyPieces.add(elementAtOrNull);
            }
        }
        ArrayList remotePieces = new ArrayList();
        for (Object element : nearbyPieces) {
            MediaPiece mediaPiece = (MediaPiece) element;
            // Only non-video pieces that have an attachment but neither a local file nor local
            // bytes need a network thumbnail.
            if (!mediaPiece.video && mediaPiece.attachment != null && mediaPiece.localFile == null && mediaPiece.localBytes == null) {
                remotePieces.add(element);
            }
        }
        // A set of wanted keys, so pieces sharing a key count once and keep a single load.
        HashSet wantedKeys = new HashSet();
        Iterator pieceIterator = remotePieces.iterator();
        while (pieceIterator.hasNext()) {
            wantedKeys.add(((MediaPiece) pieceIterator.next()).key);
        }
        HashMap hashMap = this.$thumbnailMap;
        Set keys = hashMap.keySet();
        xf.o_2.P("<get-keys>(...)", keys);
        // Stale keys are gathered first and removed afterwards, because removing from a HashMap
        // while iterating its key set throws.
        ArrayList staleKeys = new ArrayList();
        Iterator keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            Object next = keyIterator.next();
            if (!wantedKeys.contains((String) next)) {
                staleKeys.add(next);
            }
        }
        Iterator staleIterator = staleKeys.iterator();
        while (staleIterator.hasNext()) {
            w8.e_2 imageRequest = (w8.e_2) hashMap.remove((String) staleIterator.next());
            // A removed request whose b() check is false gets a() called on it. Its map entry is
            // gone either way.
            if (imageRequest != null && !imageRequest.b()) {
                imageRequest.a();
            }
        }
        l8.h_2 imageLoader = this.$imageLoader;
        Context context = this.$context;
        Iterator remoteIterator = remotePieces.iterator();
        while (remoteIterator.hasNext()) {
            MediaPiece mediaPiece2 = (MediaPiece) remoteIterator.next();
            // A key already in the map keeps its running load, so repeated emits for the same
            // index start no duplicate work.
            if (!hashMap.containsKey(mediaPiece2.key)) {
                Api.Companion companion = Api.Companion;
                Attachment attachment = mediaPiece2.attachment;
                String url = attachment != null ? attachment.getUrl() : null;
                companion.getClass();
                String resolveUrl = Api.Companion.resolveUrl(url);
                // A piece whose URL does not resolve gets no map entry, so it is tried again on
                // the next emit.
                if (resolveUrl != null) {
                    w8.i_2 imageRequestBuilder = new w8.i_2(context);
                    imageRequestBuilder.c = resolveUrl;
                    imageRequestBuilder.b(96, 96);
                    imageRequestBuilder.u = w8.b_2.DISABLED;
                    w8.k_2 imageRequest2 = imageRequestBuilder.a();
                    l8.o_2 realImageLoader = (l8.o_2) imageLoader;
                    realImageLoader.getClass();
                    // The load runs in the loader's own scope and is stored under the piece key,
                    // so a later emit can find and discard it.
                    hashMap.put(mediaPiece2.key, new w8.o_2(cg.f_2.i(realImageLoader.f, null, 0, new l8.i_2(realImageLoader, imageRequest2, null), 3)));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
