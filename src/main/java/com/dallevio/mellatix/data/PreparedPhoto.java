/*
 * Immutable description of a photo ready to send: its file, pixel width and height, source URI, HD
 * flag, display name and thumbnail bytes. Equality, hash and text form are built from all seven
 * fields.
 */
package com.dallevio.mellatix.data;

import java.io.File;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedPhoto {
    public static final int $stable = 8;
    private final File file;
    private final int width;
    private final int height;
    private final String sourceUri;
    private final boolean isHd;
    private final String name;
    private final byte[] thumbnail;

    public PreparedPhoto(File file, int width, int height, String sourceUri, boolean isHd, String name, byte[] thumbnail) {
        this.file = file;
        this.width = width;
        this.height = height;
        this.sourceUri = sourceUri;
        this.isHd = isHd;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public final File getFile() {
        return this.file;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getSourceUri() {
        return this.sourceUri;
    }

    public final boolean isHd() {
        return this.isHd;
    }

    public final String getName() {
        return this.name;
    }

    public final byte[] getThumbnail() {
        return this.thumbnail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreparedPhoto)) {
            return false;
        }
        PreparedPhoto that = (PreparedPhoto) other;
        if (!Intrinsics.areEqual(this.file, that.file)) {
            return false;
        }
        if (this.width != that.width) {
            return false;
        }
        if (this.height != that.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceUri, that.sourceUri)) {
            return false;
        }
        if (this.isHd != that.isHd) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        // Compares the thumbnail arrays by reference, so equal bytes held in two different arrays
        // make the photos unequal.
        if (!Intrinsics.areEqual(this.thumbnail, that.thumbnail)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in declaration order with multiplier 31. The file is used directly, and
     * sourceUri, name and thumbnail add 0 when null. The thumbnail is hashed by its byte content.
     */
    public final int hashCode() {
        int result = this.file.hashCode();
        int result2 = ((((result * 31) + this.width) * 31) + this.height) * 31;
        String sourceUri = this.sourceUri;
        int result3 = (((result2 + (sourceUri == null ? 0 : sourceUri.hashCode())) * 31) + Boolean.hashCode(this.isHd)) * 31;
        String name = this.name;
        int result4 = (result3 + (name == null ? 0 : name.hashCode())) * 31;
        byte[] thumbnail = this.thumbnail;
        return result4 + (thumbnail != null ? Arrays.hashCode(thumbnail) : 0);
    }

    public final String toString() {
        java.io.File f = this.file;
        int w = this.width;
        int h = this.height;
        String s = this.sourceUri;
        boolean b = this.isHd;
        String n = this.name;
        // Arrays.toString lists the thumbnail bytes, or prints "null" when there is no thumbnail.
        String thumb = java.util.Arrays.toString(this.thumbnail);
        return "PreparedPhoto(file=" + f + ", width=" + w + ", height=" + h + ", sourceUri=" + s + ", isHd=" + b + ", name=" + n + ", thumbnail=" + thumb + ")";
    }
}
