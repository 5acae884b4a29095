/*
 * Value object for one media item under a non-null key, holding optional sources (an Attachment,
 * raw bytes, a File) and optional details such as duration, thumbnail and owner. The constructor
 * first applies the defaults bitmask, which can overwrite some arguments, and then stores every
 * value. equals, hashCode and toString all cover every field.
 */
package app.ui4;

import com.dallevio.mellatix.data.Attachment;
import java.io.File;
import java.util.Arrays;

public final class MediaPiece {
    public final String key;
    public final Attachment attachment;
    public final byte[] localBytes;
    public final boolean video;
    public final Integer durationMs;
    public final boolean isHd;
    public final byte[] thumb;
    public final File localFile;
    public final MediaOwner own;

    // Bits in defaults select default values for isHd, thumb, localFile and own.
    public MediaPiece(String key, Attachment attachment, byte[] localBytes, boolean video, Integer durationMs, boolean isHd, byte[] thumb, File localFile, MediaOwner own, int defaults) {
        // Bit 32 discards the passed isHd and recomputes it: true only when an attachment is
        // present and its isHd() returns true. This step runs before the key null check.
        if ((defaults & 32) != 0) {
            isHd = attachment != null && attachment.isHd();
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.attachment = attachment;
        this.localBytes = localBytes;
        this.video = video;
        this.durationMs = durationMs;
        this.isHd = isHd;
        // Bits 64, 128 and 256 force thumb, localFile and own to null, one bit each. For defaults
        // = 96 (32 + 64), isHd is recomputed and thumb is dropped, while localFile and own keep
        // the passed values.
        this.thumb = (defaults & 64) != 0 ? null : thumb;
        this.localFile = (defaults & 128) != 0 ? null : localFile;
        this.own = (defaults & 256) != 0 ? null : own;
    }

    public final Attachment getAttachment() {
        return this.attachment;
    }

    public final String getKey() {
        return this.key;
    }

    public final boolean isVideo() {
        return this.video;
    }

    /**
     * The byte arrays go through Intrinsics.areEqual, which falls back to Object.equals. So
     * localBytes and thumb match only when both are null or are the same array instance; separate
     * arrays with identical contents compare unequal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPiece)) {
            return false;
        }
        MediaPiece mediaPiece = (MediaPiece) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, mediaPiece.key)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.attachment, mediaPiece.attachment)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.localBytes, mediaPiece.localBytes)) {
            return false;
        }
        if (this.video != mediaPiece.video) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.durationMs, mediaPiece.durationMs)) {
            return false;
        }
        if (this.isHd != mediaPiece.isHd) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.thumb, mediaPiece.thumb)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.localFile, mediaPiece.localFile)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.own, mediaPiece.own);
    }

    /**
     * Folds each field, in declaration order, into a running value multiplied by 31, counting each
     * null as 0. The arrays are hashed by content with Arrays.hashCode, which still agrees with
     * equals because the same array instance always hashes alike.
     */
    public final int hashCode() {
        int hashCode = this.key.hashCode() * 31;
        Attachment attachment = this.attachment;
        int hashCode2 = (hashCode + (attachment == null ? 0 : attachment.hashCode())) * 31;
        byte[] localBytes = this.localBytes;
        int hashWith = ((hashCode2 + (localBytes == null ? 0 : Arrays.hashCode(localBytes))) * 31 + Boolean.hashCode(this.video)) * 31;
        Integer durationMs = this.durationMs;
        int hashWith2 = ((hashWith + (durationMs == null ? 0 : durationMs.hashCode())) * 31 + Boolean.hashCode(this.isHd)) * 31;
        byte[] thumb = this.thumb;
        int hashCode3 = (hashWith2 + (thumb == null ? 0 : Arrays.hashCode(thumb))) * 31;
        File file = this.localFile;
        int hashCode4 = (hashCode3 + (file == null ? 0 : file.hashCode())) * 31;
        MediaOwner mediaOwner = this.own;
        return hashCode4 + (mediaOwner == null ? 0 : mediaOwner.hashCode());
    }

    /**
     * Arrays are rendered element by element through Arrays.toString, which yields "null" for a
     * missing array, so the text grows with the size of localBytes and thumb.
     */
    public final String toString() {
        String key = this.key;
        Attachment attachment = this.attachment;
        String localBytesText = Arrays.toString(this.localBytes);
        boolean video = this.video;
        Integer durationMs = this.durationMs;
        boolean isHd = this.isHd;
        String thumbText = Arrays.toString(this.thumb);
        File file = this.localFile;
        MediaOwner mediaOwner = this.own;
        StringBuilder sb = new StringBuilder("MediaPiece(key=");
        sb.append(key);
        sb.append(", attachment=");
        sb.append(attachment);
        sb.append(", localBytes=");
        sb.append(localBytesText);
        sb.append(", video=");
        sb.append(video);
        sb.append(", durationMs=");
        sb.append(durationMs);
        sb.append(", isHd=");
        sb.append(isHd);
        sb.append(", thumb=");
        sb.append(thumbText);
        sb.append(", localFile=");
        sb.append(file);
        sb.append(", own=");
        sb.append(mediaOwner);
        sb.append(")");
        return sb.toString();
    }
}
