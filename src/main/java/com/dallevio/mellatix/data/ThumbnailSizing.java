/*
 * Works out the pixel size to scale an image to, given its size and the size it will be shown at,
 * never scaling up. The longest edge is capped at MaxEdge and the area at MaxPixels.
 */
package com.dallevio.mellatix.data;


public final class ThumbnailSizing {
    public static final int $stable = 0;
    public static final ThumbnailSizing INSTANCE = new ThumbnailSizing();
    /**
     * 1,572,864 pixels.
     */
    public static final int MaxPixels = 1536 * 1024;
    public static final int MaxEdge = 1536;

    // Data class for target size
    public static final class Size {
        public static final int $stable = 0;
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Size)) {
                return false;
            }
            Size size = (Size) obj;
            if (this.width != size.width) {
                return false;
            }
            return this.height == size.height;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
        }

        @Override
        public final String toString() {
            return "Size(width=" + this.width + ", height=" + this.height + ")";
        }
    }

    /**
     * Downscales (never upscales) to cover the target size within the
     * maximum edge and pixel budget. Preserves aspect ratio.
     */
    public static Size calculateSize(int width, int height, int targetWidth, int targetHeight) {
        // Both target dimensions must be positive; otherwise this throws IllegalArgumentException.
        if (!(targetWidth > 0 && targetHeight > 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (width <= 0 || height <= 0) {
            // An unknown or invalid source size treats the target as the source. The recursion
            // ends after one step because the target already passed the check above.
            return calculateSize(targetWidth, targetHeight, targetWidth, targetHeight);
        }

        double sourceWidth = width;
        double sourceHeight = height;
        // The scale is the smallest of four factors: 1 (no upscaling), the larger target ratio
        // (enough to cover the target in both directions), the edge cap over the longer side, and
        // the square root of the pixel budget over the source area. Example: 2000x1000 to 500x100
        // gives min(1, 0.25, 0.768, 0.887) = 0.25, so 500x250; 3072x1024 to 3072x1024 gives min(1,
        // 1, 0.5, 0.707) = 0.5, so 1536x512.
        double minOf = Math.min(Math.min(Math.min(1.0,
                Math.max(targetWidth / sourceWidth, targetHeight / sourceHeight)),
                (double) MaxEdge / Math.max(width, height)),
                Math.sqrt(MaxPixels / (sourceWidth * sourceHeight)));

        // Casting to int truncates toward zero; clamping each edge to at least 1 keeps a very thin
        // image from getting a zero dimension.
        return new Size(Math.max(1, (int) (sourceWidth * minOf)),
                Math.max(1, (int) (sourceHeight * minOf)));
    }
}
