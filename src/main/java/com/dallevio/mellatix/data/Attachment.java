/*
 * Represents one message attachment as an immutable value. Its kind string decides how it is
 * classified: the is* predicates compare kind, and for images also variant, against fixed
 * literals. getNormalizedName derives a lowercase file extension from the name, and
 * isPlayableAudio and isPlayableVideo check that extension against fixed sets, so a generic File
 * can still count as playable media. The constructor fills id, kind, url, contentType, durationMs
 * and isHd and leaves every other field at zero or null. equals, hashCode and toString cover all
 * fifteen fields.
 */
package com.dallevio.mellatix.data;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.collections.SetsKt;

public final class Attachment {
    private final String contentType;
    private final Integer durationMs;
    private final Integer height;
    private final String id;
    private final boolean isHd;
    private final String kind;
    private final Double latitude;
    private final Double longitude;
    private final String name;
    private final String posterUrl;
    private final long sizeBytes;
    private final String url;
    private final String variant;
    private final List<Integer> waveform;
    private final Integer width;

    /**
     * defaults is a mask whose set bits mark arguments left at their defaults, and only one bit is
     * read. Example: defaults = 0x2000 with isHd = true still stores false, while defaults = 0
     * keeps true.
     */
    public Attachment(String id, String kind, String url, String contentType, Integer durationMs, boolean isHd, int defaults) {
        // bit 0x2000 of the defaults mask means isHd was not given and falls back to false
        boolean hd = (defaults & 0x2000) != 0 ? false : isHd;
        this.id = id;
        this.kind = kind;
        this.url = url;
        this.contentType = contentType;
        // This constructor cannot set sizeBytes, width, height, waveform, name, latitude,
        // longitude, posterUrl or variant, so they stay 0 or null. Because variant is null,
        // isSticker and isGif are false for every object built here, and because name is null,
        // getNormalizedName returns an empty string.
        this.sizeBytes = 0L;
        this.width = null;
        this.height = null;
        this.durationMs = durationMs;
        this.waveform = null;
        this.name = null;
        this.latitude = null;
        this.longitude = null;
        this.posterUrl = null;
        this.isHd = hd;
        this.variant = null;
    }

    public final String getId() {
        return this.id;
    }

    public final String getKind() {
        return this.kind;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final long getSizeBytes() {
        return this.sizeBytes;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final Integer getDurationMs() {
        return this.durationMs;
    }

    public final List<Integer> getWaveform() {
        return this.waveform;
    }

    public final String getName() {
        return this.name;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final String getPosterUrl() {
        return this.posterUrl;
    }

    public final boolean isHd() {
        return this.isHd;
    }

    /**
     * Kind checks are exact, case-sensitive string matches, so a kind of "image" matches none of
     * these predicates.
     */
    public final boolean isImage() {
        return Intrinsics.areEqual(this.kind, "Image");
    }

    public final boolean isVideo() {
        return Intrinsics.areEqual(this.kind, "Video");
    }

    public final boolean isVoice() {
        return Intrinsics.areEqual(this.kind, "Voice");
    }

    /**
     * A sticker or GIF is an Image whose variant also matches. An Image with a null or other
     * variant is only isImage, and one attachment can never be both a sticker and a gif.
     */
    public final boolean isSticker() {
        return Intrinsics.areEqual(this.kind, "Image") && Intrinsics.areEqual(this.variant, "sticker");
    }

    public final boolean isGif() {
        return Intrinsics.areEqual(this.kind, "Image") && Intrinsics.areEqual(this.variant, "gif");
    }

    public final boolean isLocation() {
        return Intrinsics.areEqual(this.kind, "Location");
    }

    public final boolean isFile() {
        return Intrinsics.areEqual(this.kind, "File");
    }

    /**
     * Takes the text after the last dot and lowercases it with Locale.ROOT, so the result does not
     * depend on the device locale. A null name is treated as empty, and a name with no dot gives
     * the empty default. Example: "Clip.MP4" gives "mp4", "archive.tar.gz" gives "gz" and "README"
     * gives "".
     */
    public final String getNormalizedName() {
        String name = this.name;
        if (name == null) {
            name = "";
        }
        String lowerCase = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
        return lowerCase;
    }

    public final boolean isAudio() {
        return Intrinsics.areEqual(this.kind, "Audio");
    }

    /**
     * The Audio kind always counts, and a File counts only when its extension is in the set.
     * Example: kind File with name "song.FLAC" normalizes to "flac" and is playable. A Voice
     * attachment returns false here, because only the Audio and File kinds are checked.
     */
    public final boolean isPlayableAudio() {
        return isAudio() || (isFile() && SetsKt.setOf(new String[]{"mp3", "m4a", "aac", "ogg", "opus", "wav", "flac"}).contains(getNormalizedName()));
    }

    /**
     * Same rule as for audio: kind Video, or a File whose extension is one of the five listed.
     * Example: "movie.MOV" gives "mov" and matches, while an Image with variant gif does not.
     */
    public final boolean isPlayableVideo() {
        return isVideo() || (isFile() && SetsKt.setOf(new String[]{"mp4", "webm", "mkv", "mov", "3gp"}).contains(getNormalizedName()));
    }

    public String toString() {
        String id = this.id;
        String kind = this.kind;
        String url = this.url;
        String contentType = this.contentType;
        long sizeBytes = this.sizeBytes;
        Integer width = this.width;
        Integer height = this.height;
        Integer durationMs = this.durationMs;
        List<Integer> waveform = this.waveform;
        String name = this.name;
        Double latitude = this.latitude;
        Double longitude = this.longitude;
        String posterUrl = this.posterUrl;
        boolean isHd = this.isHd;
        String variant = this.variant;
        StringBuilder startBuilder = new StringBuilder("Attachment(id=");
        startBuilder.append(id);
        startBuilder.append(", kind=");
        startBuilder.append(kind);
        startBuilder.append(", url=");
        startBuilder.append(url);
        startBuilder.append(", contentType=");
        startBuilder.append(contentType);
        startBuilder.append(", sizeBytes=");
        startBuilder.append(sizeBytes);
        startBuilder.append(", width=");
        startBuilder.append(width);
        startBuilder.append(", height=");
        startBuilder.append(height);
        startBuilder.append(", durationMs=");
        startBuilder.append(durationMs);
        startBuilder.append(", waveform=");
        startBuilder.append(waveform);
        startBuilder.append(", name=");
        startBuilder.append(name);
        startBuilder.append(", latitude=");
        startBuilder.append(latitude);
        startBuilder.append(", longitude=");
        startBuilder.append(longitude);
        startBuilder.append(", posterUrl=");
        startBuilder.append(posterUrl);
        startBuilder.append(", isHd=");
        startBuilder.append(isHd);
        startBuilder.append(", variant=");
        startBuilder.append(variant);
        startBuilder.append(")");
        return startBuilder.toString();
    }

    public int hashCode() {
        // Combines all fields with the usual multiply-by-31 step, in the same order as equals.
        // Nullable fields add 0 when null, but id, kind, url and contentType are called directly,
        // so hashing assumes they are non-null.
        return (((((((((((((((((((((((((((this.id.hashCode() * 31) + this.kind.hashCode()) * 31) + this.url.hashCode()) * 31) + this.contentType.hashCode()) * 31) + Long.hashCode(this.sizeBytes)) * 31) + (this.width == null ? 0 : this.width.hashCode())) * 31) + (this.height == null ? 0 : this.height.hashCode())) * 31) + (this.durationMs == null ? 0 : this.durationMs.hashCode())) * 31) + (this.waveform == null ? 0 : this.waveform.hashCode())) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31) + (this.latitude == null ? 0 : this.latitude.hashCode())) * 31) + (this.longitude == null ? 0 : this.longitude.hashCode())) * 31) + (this.posterUrl == null ? 0 : this.posterUrl.hashCode())) * 31) + Boolean.hashCode(this.isHd)) * 31) + (this.variant != null ? this.variant.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Attachment)) {
            return false;
        }
        Attachment attachment = (Attachment) other;
        // Compares field by field, matching hashCode, so two attachments with the same id but a
        // different url or isHd are not equal. Intrinsics.areEqual treats two nulls as equal.
        return Intrinsics.areEqual(this.id, attachment.id) && Intrinsics.areEqual(this.kind, attachment.kind) && Intrinsics.areEqual(this.url, attachment.url) && Intrinsics.areEqual(this.contentType, attachment.contentType) && this.sizeBytes == attachment.sizeBytes && Intrinsics.areEqual(this.width, attachment.width) && Intrinsics.areEqual(this.height, attachment.height) && Intrinsics.areEqual(this.durationMs, attachment.durationMs) && Intrinsics.areEqual(this.waveform, attachment.waveform) && Intrinsics.areEqual(this.name, attachment.name) && Intrinsics.areEqual(this.latitude, attachment.latitude) && Intrinsics.areEqual(this.longitude, attachment.longitude) && Intrinsics.areEqual(this.posterUrl, attachment.posterUrl) && this.isHd == attachment.isHd && Intrinsics.areEqual(this.variant, attachment.variant);
    }
}
