/*
 * Singleton holder for Placement, an immutable box made of width, height, x and y offsets and an
 * inline flag. The outer class itself holds no state.
 */
package com.dallevio.mellatix.data;

public final class BubbleFooterPlacement {
    /**
     * This is the only instance; since the outer class has no fields, INSTANCE carries no state.
     */
    public static final BubbleFooterPlacement INSTANCE = new BubbleFooterPlacement();

    public static final class Placement {
        private final int height;
        private final boolean inline;
        private final int width;
        private final int x;
        private final int y;

        /**
         * The argument order differs from the field order: inline comes first here, while equals,
         * hashCode and toString put it last.
         */
        public Placement(boolean inline, int width, int height, int x, int y) {
            this.width = width;
            this.height = height;
            this.x = x;
            this.y = y;
            this.inline = inline;
        }

        public final int getWidth() {
            return this.width;
        }

        public final int getHeight() {
            return this.height;
        }

        public final int getX() {
            return this.x;
        }

        public final int getY() {
            return this.y;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Placement)) {
                return false;
            }
            Placement placement = (Placement) other;
            return this.width == placement.width && this.height == placement.height && this.x == placement.x && this.y == placement.y && this.inline == placement.inline;
        }

        public int hashCode() {
            // Integer.hashCode of an int is the int itself. Example: width 10, height 2, x 0, y 0
            // and inline false gives ((10*31+2)*31+0)*31+0 = 299832, times 31 is 9294792, plus
            // Boolean.hashCode(false) = 1237, for 9296029.
            return (((((((Integer.hashCode(this.width) * 31) + this.height) * 31) + this.x) * 31) + this.y) * 31) + Boolean.hashCode(this.inline);
        }

        public String toString() {
            int width = this.width;
            int height = this.height;
            int x = this.x;
            int y = this.y;
            boolean inline = this.inline;
            return "Placement(width=" + width + ", height=" + height + ", x=" + x + ", y=" + y + ", inline=" + inline + ")";
        }
    }
}
