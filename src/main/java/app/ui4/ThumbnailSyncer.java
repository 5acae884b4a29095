/*
 * Collects the current media index and keeps small thumbnail downloads running for the pieces near
 * it. Each emit works out which nearby pieces still need a network image, disposes and drops
 * requests in the shared map that are no longer wanted, and enqueues 96 by 96 requests for wanted
 * pieces that have none yet. The caller passes the map in and this code changes it, so the map
 * carries the in-flight requests from one emit to the next.
 */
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

public final class ThumbnailSyncer implements FlowCollector {
    public final Context $context;
    public final List $displayPieces;
    public final coil.ImageLoader $imageLoader;
    public final HashMap $thumbnailMap;

    public ThumbnailSyncer(HashMap thumbnailMap, coil.ImageLoader imageLoader, Context context, List displayPieces) {
        this.$thumbnailMap = thumbnailMap;
        this.$imageLoader = imageLoader;
        this.$context = context;
        this.$displayPieces = displayPieces;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Example: i = 0 with five pieces gives indices 1 to 10, then -2 and -1; getOrNull drops
        // the out-of-range ones, leaving pieces 1 to 4. The current index is in neither range, so
        // any request for it is disposed as stale.
        int i = ((Number) obj).intValue();
        // Prefetch the next ten pieces and the two before the current one.
        kotlin.ranges.IntRange ahead = new kotlin.ranges.IntRange(i + 1, i + 10);
        kotlin.ranges.IntRange behind = new kotlin.ranges.IntRange(i - 2, i - 1);
        ArrayList indices;
        if ((Object) ahead instanceof Collection) {
            indices = (ArrayList) kotlin.collections.CollectionsKt.plus((Collection) (Object) ahead, behind);
        } else {
            indices = new ArrayList();
            kotlin.collections.CollectionsKt.addAll(indices, ahead);
            kotlin.collections.CollectionsKt.addAll(indices, behind);
        }
        List displayPieces = this.$displayPieces;
        ArrayList nearbyPieces = new ArrayList();
        Iterator indexIterator = indices.iterator();
        while (indexIterator.hasNext()) {
            MediaPiece elementAtOrNull = (MediaPiece) kotlin.collections.CollectionsKt.getOrNull(displayPieces, ((Number) indexIterator.next()).intValue());
            if (elementAtOrNull != null) {
                nearbyPieces.add(elementAtOrNull);
            }
        }
        ArrayList remotePieces = new ArrayList();
        for (Object element : nearbyPieces) {
            MediaPiece mediaPiece = (MediaPiece) element;
            // Only images still fetched over the network qualify: videos, pieces without an
            // attachment, and pieces already held as a local file or as bytes are skipped.
            if (!mediaPiece.video && mediaPiece.attachment != null && mediaPiece.localFile == null && mediaPiece.localBytes == null) {
                remotePieces.add(element);
            }
        }
        HashSet wantedKeys = new HashSet();
        Iterator pieceIterator = remotePieces.iterator();
        while (pieceIterator.hasNext()) {
            wantedKeys.add(((MediaPiece) pieceIterator.next()).key);
        }
        HashMap hashMap = this.$thumbnailMap;
        Set keys = hashMap.keySet();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
        // Stale keys are gathered into a list first and removed afterwards, because removing from
        // the HashMap while walking its key set would throw ConcurrentModificationException.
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
            coil.request.Disposable imageRequest = (coil.request.Disposable) hashMap.remove((String) staleIterator.next());
            // A removed request not yet disposed is disposed. Its map entry is gone either way.
            if (imageRequest != null && !imageRequest.isDisposed()) {
                imageRequest.dispose();
            }
        }
        coil.ImageLoader imageLoader = this.$imageLoader;
        Context context = this.$context;
        Iterator remoteIterator = remotePieces.iterator();
        while (remoteIterator.hasNext()) {
            MediaPiece mediaPiece2 = (MediaPiece) remoteIterator.next();
            // A key already in the map keeps its existing request, so repeated emits and duplicate
            // keys never enqueue a second request.
            if (!hashMap.containsKey(mediaPiece2.key)) {
                Api.Companion companion = Api.Companion;
                Attachment attachment = mediaPiece2.attachment;
                String url = attachment != null ? attachment.getUrl() : null;
                companion.getClass();
                String resolveUrl = Api.Companion.resolveUrl(url);
                // A URL that resolves to null adds no entry, so the piece is tried again on the
                // next emit.
                if (resolveUrl != null) {
                    coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(context);
                    imageRequestBuilder.data(resolveUrl);
                    imageRequestBuilder.size(96, 96);
                    // Memory caching is off for these requests, so prefetches do not fill the
                    // memory cache.
                    imageRequestBuilder.memoryCachePolicy(coil.request.CachePolicy.DISABLED);
                    coil.request.ImageRequest imageRequest2 = imageRequestBuilder.build();
                    coil.ImageLoader realImageLoader = imageLoader;
                    realImageLoader.getClass();
                    // The returned Disposable is stored under the piece key so that a later emit
                    // can cancel it once the piece leaves the window.
                    hashMap.put(mediaPiece2.key, realImageLoader.enqueue(imageRequest2));
                }
            }
        }
        // emit never suspends; it returns Unit once the map is up to date.
        return Unit.INSTANCE;
    }
}
