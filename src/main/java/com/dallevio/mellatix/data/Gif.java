/*
 * Describes a GIF by id, preview URL, pixel width and height, and an optional title, all readable
 * through getters. Equality checks all five fields, and the hash and text form are built from them
 * in the same order.
 */
package com.dallevio.mellatix.data;

import kotlin.jvm.internal.Intrinsics;

public final class Gif {
    public static final int $stable = 0;

    private String id;

    private String previewUrl;

    private int width;

    private int height;

    private String title;

    public final int getHeight() {
        return this.height;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Gif)) {
            return false;
        }
        Gif gif = (Gif) obj;
        if (!Intrinsics.areEqual(this.id, gif.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previewUrl, gif.previewUrl)) {
            return false;
        }
        // Width and height are plain ints compared with != directly, while the string fields go
        // through Intrinsics.areEqual.
        if (this.width != gif.width) {
            return false;
        }
        if (this.height != gif.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, gif.title)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id * 31, adds previewUrl through String.hashCode, then width and height
        // through Integer.hashCode, each step with multiplier 31. A null title adds 0 instead of
        // calling hashCode on it.
        int hashCode = this.id.hashCode() * 31;
        int combined = (hashCode + this.previewUrl.hashCode()) * 31;
        int withSize = ((combined + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height)) * 31;
        String title = this.title;
        return withSize + (title == null ? 0 : title.hashCode());
    }

    @Override
    public final String toString() {
        String id = this.id;
        String previewUrl = this.previewUrl;
        int width = this.width;
        int height = this.height;
        String title = this.title;
        StringBuilder builder = new StringBuilder("Gif(id=").append(id).append(", previewUrl=").append(previewUrl).append(", width=");
        builder.append(width);
        builder.append(", height=");
        builder.append(height);
        builder.append(", title=");
        builder.append(title);
        builder.append(")");
        return builder.toString();
    }
}
