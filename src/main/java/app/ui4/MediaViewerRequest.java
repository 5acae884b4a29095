/*
 * Immutable value that a media viewer is opened with: the pieces, a start index, optional actions
 * and caption, and a map of source bounds. equals, hashCode and toString all cover the same five
 * fields in the same order, so equal requests hash alike.
 */
package app.ui4;

import java.util.List;
import java.util.Map;

public final class MediaViewerRequest {
    public final MediaActions actions;
    public final String caption;
    public final List pieces;
    public final Map sourceBounds;
    public final int startAt;

    public MediaViewerRequest(List pieces, int startAt, MediaActions actions, String caption, Map sourceBounds) {
        // Only pieces is checked for null, and nothing ties startAt to the size of pieces.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pieces, "pieces");
        this.pieces = pieces;
        this.startAt = startAt;
        this.actions = actions;
        this.caption = caption;
        this.sourceBounds = sourceBounds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaViewerRequest)) {
            return false;
        }
        MediaViewerRequest mediaViewerRequest = (MediaViewerRequest) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.pieces, mediaViewerRequest.pieces)) {
            return false;
        }
        if (this.startAt != mediaViewerRequest.startAt) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.actions, mediaViewerRequest.actions)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.caption, mediaViewerRequest.caption) && kotlin.jvm.internal.Intrinsics.areEqual(this.sourceBounds, mediaViewerRequest.sourceBounds);
    }

    @Override
    public final int hashCode() {
        // A fold that multiplies by 31 at each step, with null fields counting as 0. Example:
        // pieces hash 1, startAt 2, null actions and caption, and sourceBounds hash 3 give combine
        // 1023, then 31713, then 3 + 31713 * 31 = 983106.
        int combine = (this.pieces.hashCode() * 31 + Integer.hashCode(this.startAt)) * 31;
        MediaActions mediaActions = this.actions;
        int hashCode = (combine + (mediaActions == null ? 0 : mediaActions.hashCode())) * 31;
        String caption = this.caption;
        // sourceBounds is hashed without a null check, unlike actions and caption, so a request
        // must have non-null sourceBounds whenever it is hashed.
        return this.sourceBounds.hashCode() + ((hashCode + (caption != null ? caption.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "MediaViewerRequest(pieces=" + this.pieces + ", startAt=" + this.startAt + ", actions=" + this.actions + ", caption=" + this.caption + ", sourceBounds=" + this.sourceBounds + ')';
    }
}
