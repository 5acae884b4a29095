/*
 * Immutable record of a file made ready for sending: its local file, display name, byte size,
 * content type and kind, plus optional media details (width, height, duration, thumbnail bytes,
 * waveform), a source URI and two quality flags. Two entry points, the masked constructor and the
 * static copy, build instances from bit masks; both end in the full constructor. The media checks
 * read the kind first and then the lowercase extension taken from the name. Equality, hash and
 * text form cover all thirteen fields.
 */
package com.dallevio.mellatix.data;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedFile {
    public static final int $stable = 8;
    private final File file;
    private final String name;
    private final long sizeBytes;
    private final String contentType;
    private final String kind;
    private final Integer width;
    private final Integer height;
    private final Integer durationMs;
    private final byte[] thumbnail;
    private final List<Integer> waveform;
    private final String sourceUri;
    private final boolean isHd;
    private final boolean qualityPrepared;

    public PreparedFile(File file, String name, long sizeBytes, String contentType, String kind,
                        Integer width, Integer height, Integer durationMs, byte[] thumbnail,
                        List<Integer> waveform, String sourceUri, int n) {
        // Bits 0x20 through 0x400 of n force width, height, durationMs, thumbnail, waveform and
        // sourceUri to null, one bit each in that order, and isHd and qualityPrepared are always
        // false. Bits below 0x20 are ignored. Example: n = 0x60 drops width and height and keeps
        // the other given values.
        this(file, name, sizeBytes, contentType, kind, (n & 0x20) != 0 ? null : width, (n & 0x40) != 0 ? null : height, (n & 0x80) != 0 ? null : durationMs, (n & 0x100) != 0 ? null : thumbnail, (n & 0x200) != 0 ? null : waveform, (n & 0x400) != 0 ? null : sourceUri, false, false);
    }

    public PreparedFile(File file, String name, long sizeBytes, String contentType, String kind,
                        Integer width, Integer height, Integer durationMs, byte[] thumbnail,
                        List<Integer> waveform, String sourceUri, boolean isHd, boolean qualityPrepared) {
        this.file = file;
        this.name = name;
        this.sizeBytes = sizeBytes;
        this.contentType = contentType;
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.durationMs = durationMs;
        this.thumbnail = thumbnail;
        this.waveform = waveform;
        this.sourceUri = sourceUri;
        this.isHd = isHd;
        this.qualityPrepared = qualityPrepared;
    }

    /**
     * Each bit of n from 1 to 0x1000 stands for one field in declaration order: a set bit keeps
     * the value from item, a clear bit takes the argument. Only name, sourceUri, isHd and
     * qualityPrepared have arguments, so a clear bit on any other field yields null, or 0 for
     * size. Example: n = 0x1FFF returns an equal copy, and n = 0x1FFD changes only the name to
     * nextName.
     */
    public static PreparedFile copy(PreparedFile item, String nextName, String replacementSource, boolean nextIsHd, boolean nextPrepared, int n) {
        File file = (n & 1) != 0 ? item.file : null;
        String name = (n & 2) != 0 ? item.name : nextName;
        long size = (n & 4) != 0 ? item.sizeBytes : 0L;
        String contentType = (n & 8) != 0 ? item.contentType : null;
        String kind = (n & 0x10) != 0 ? item.kind : null;
        Integer width = (n & 0x20) != 0 ? item.width : null;
        Integer height = (n & 0x40) != 0 ? item.height : null;
        Integer duration = (n & 0x80) != 0 ? item.durationMs : null;
        byte[] thumb = (n & 0x100) != 0 ? item.thumbnail : null;
        List<Integer> wave = (n & 0x200) != 0 ? item.waveform : null;
        String source = (n & 0x400) != 0 ? item.sourceUri : replacementSource;
        boolean hd = (n & 0x800) != 0 ? item.isHd : nextIsHd;
        boolean prepared = (n & 0x1000) != 0 ? item.qualityPrepared : nextPrepared;
        return new PreparedFile(file, name, size, contentType, kind, width, height, duration, thumb, wave, source, hd, prepared);
    }

    public final File getFile() {
        return this.file;
    }

    public final String getName() {
        return this.name;
    }

    public final long getSizeBytes() {
        return this.sizeBytes;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final String getKind() {
        return this.kind;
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

    public final byte[] getThumbnail() {
        return this.thumbnail;
    }

    public final List<Integer> getWaveform() {
        return this.waveform;
    }

    public final String getSourceUri() {
        return this.sourceUri;
    }

    public final boolean isHd() {
        return this.isHd;
    }

    public final boolean isQualityPrepared() {
        return this.qualityPrepared;
    }

    /**
     * An exact, case-sensitive match on the kind string, so "Video" does not count.
     */
    public final boolean isVideoKind() {
        return Intrinsics.areEqual(this.kind, "video");
    }

    public final boolean isAudioKind() {
        return Intrinsics.areEqual(this.kind, "audio");
    }

    /**
     * The kind wins when it says video; otherwise the extension decides, so "clip.MOV" gives "mov"
     * and counts even with a null or other kind. The set is rebuilt on every call.
     */
    public final boolean isVideo() {
        return isVideoKind() || kotlin.collections.SetsKt.setOf(new String[]{"mp4", "webm", "mkv", "mov", "3gp"}).contains(getExtension());
    }

    public final boolean isAudio() {
        return isAudioKind() || kotlin.collections.SetsKt.setOf(new String[]{"mp3", "m4a", "aac", "ogg", "opus", "wav", "flac"}).contains(getExtension());
    }

    /**
     * Takes the text after the last dot and lowercases it with Locale.ROOT, so the device language
     * cannot change the letters. "a.tar.GZ" gives "gz", and a name with no dot gives "", which
     * neither media set contains.
     */
    public final String getExtension() {
        String extension = StringsKt.substringAfterLast(this.name, '.', "").toLowerCase(Locale.ROOT);
        return extension;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreparedFile)) {
            return false;
        }
        PreparedFile that = (PreparedFile) other;
        if (!Intrinsics.areEqual(this.file, that.file)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (this.sizeBytes != that.sizeBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentType, that.contentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, that.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.width, that.width)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.height, that.height)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.durationMs, that.durationMs)) {
            return false;
        }
        // Arrays are compared by reference here, so two records holding separate arrays with the
        // same bytes are not equal.
        if (!Intrinsics.areEqual(this.thumbnail, that.thumbnail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.waveform, that.waveform)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceUri, that.sourceUri)) {
            return false;
        }
        if (this.isHd != that.isHd) {
            return false;
        }
        if (this.qualityPrepared != that.qualityPrepared) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Width through sourceUri add 0
        // when null, while file, name, contentType and kind are used directly. The thumbnail is
        // hashed by content.
        int result = this.file.hashCode();
        int result2 = ((((((((result * 31) + this.name.hashCode()) * 31) + Long.hashCode(this.sizeBytes)) * 31) + this.contentType.hashCode()) * 31) + this.kind.hashCode()) * 31;
        Integer width = this.width;
        int result3 = (result2 + (width == null ? 0 : width.hashCode())) * 31;
        Integer height = this.height;
        int result4 = (result3 + (height == null ? 0 : height.hashCode())) * 31;
        Integer durationMs = this.durationMs;
        int result5 = (result4 + (durationMs == null ? 0 : durationMs.hashCode())) * 31;
        byte[] thumbnail = this.thumbnail;
        int result6 = (result5 + (thumbnail == null ? 0 : Arrays.hashCode(thumbnail))) * 31;
        List<Integer> waveform = this.waveform;
        int result7 = (result6 + (waveform == null ? 0 : waveform.hashCode())) * 31;
        String sourceUri = this.sourceUri;
        return ((((result7 + (sourceUri != null ? sourceUri.hashCode() : 0)) * 31) + Boolean.hashCode(this.isHd)) * 31) + Boolean.hashCode(this.qualityPrepared);
    }

    public final String toString() {
        File file = this.file;
        String name = this.name;
        long sizeBytes = this.sizeBytes;
        String contentType = this.contentType;
        String kind = this.kind;
        Integer width = this.width;
        Integer height = this.height;
        Integer durationMs = this.durationMs;
        // Prints the thumbnail's byte values rather than the array's identity.
        String thumbnailText = Arrays.toString(this.thumbnail);
        List<Integer> waveform = this.waveform;
        String sourceUri = this.sourceUri;
        boolean isHd = this.isHd;
        boolean qualityPrepared = this.qualityPrepared;
        StringBuilder sb = new StringBuilder("PreparedFile(file=");
        sb.append(file);
        sb.append(", name=");
        sb.append(name);
        sb.append(", sizeBytes=");
        sb.append(sizeBytes);
        sb.append(", contentType=");
        sb.append(contentType);
        sb.append(", kind=");
        sb.append(kind);
        sb.append(", width=");
        sb.append(width);
        sb.append(", height=");
        sb.append(height);
        sb.append(", durationMs=");
        sb.append(durationMs);
        sb.append(", thumbnail=");
        sb.append(thumbnailText);
        sb.append(", waveform=");
        sb.append(waveform);
        sb.append(", sourceUri=");
        sb.append(sourceUri);
        sb.append(", isHd=");
        sb.append(isHd);
        sb.append(", qualityPrepared=");
        sb.append(qualityPrepared);
        sb.append(")");
        return sb.toString();
    }
}
