/*
 * Defines two value types for 2D coordinate data, nested in a holder class that has no fields of
 * its own. Anchor is one point with a height. Stack is a width and height plus x and y coordinate
 * arrays. Both types build equals, hashCode and toString from all their fields. Stack compares its
 * arrays by reference but hashes and prints their contents.
 */
package com.dallevio.mellatix.data;


import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ReactionGeometry {
    public static final int $stable = 0;

    /**
     * A shared instance of the holder class; the class has no instance state, so callers can share
     * it freely.
     */
    public static final ReactionGeometry INSTANCE = new ReactionGeometry();

    /**
     * A point (x, y) with a height; all three are final ints fixed at construction.
     */
    public static final class Anchor {
        public static final int $stable = 0;

        private final int x;
        private final int y;
        private final int height;

        public Anchor(int x, int y, int height) {
            this.x = x;
            this.y = y;
            this.height = height;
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

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Anchor)) {
                return false;
            }
            Anchor anchor = (Anchor) obj;
            if (this.x != anchor.x) {
                return false;
            }
            if (this.y != anchor.y) {
                return false;
            }
            return this.height == anchor.height;
        }

        public final int hashCode() {
            // The hash is (x*31 + y)*31 + height, since Integer.hashCode returns the int itself;
            // for example x=1, y=2, height=3 gives (31+2)*31+3 = 1026.
            return Integer.hashCode(this.height) + (Integer.hashCode(this.x) * 31 + Integer.hashCode(this.y)) * 31;
        }

        public final String toString() {
            return new StringBuilder("Anchor(x=").append(this.x).append(", y=").append(this.y).append(", height=").append(this.height).append(")").toString();
        }
    }

    /**
     * The constructor stores the caller's arrays directly and getX/getY return those same arrays,
     * so writes through any of these references are visible in this Stack.
     */
    public static final class Stack {
        public static final int $stable = 8;

        private final int[] x;
        private final int[] y;
        private final int width;
        private final int height;

        public Stack(int width, int height, int[] x, int[] y) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public final int getHeight() {
            return this.height;
        }

        public final int getWidth() {
            return this.width;
        }

        public final int[] getX() {
            return this.x;
        }

        public final int[] getY() {
            return this.y;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Stack)) {
                return false;
            }
            Stack stack = (Stack) obj;
            // The coordinate arrays are compared by reference, not by content.
            if (!Intrinsics.areEqual(this.x, stack.x)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.y, stack.y)) {
                return false;
            }
            if (this.width != stack.width) {
                return false;
            }
            return this.height == stack.height;
        }

        public final int hashCode() {
            // Arrays.hashCode reads element values, so two stacks built from different arrays with
            // equal contents get the same hash even though equals reports them unequal. The full
            // result is ((hash(x)*31 + hash(y))*31 + width)*31 + height.
            int hash = (Arrays.hashCode(this.y) + (Arrays.hashCode(this.x) * 31)) * 31;
            return Integer.hashCode(this.height) + (hash + Integer.hashCode(this.width)) * 31;
        }

        public final String toString() {
            // Arrays.toString renders each array as [a, b, ...], or as null for a null array.
            String xText = Arrays.toString(this.x);
            String yText = Arrays.toString(this.y);
            return new StringBuilder("Stack(x=").append(xText).append(", y=").append(yText).append(", width=").append(this.width)
                    .append(", height=").append(this.height).append(")").toString();
        }
    }
}
