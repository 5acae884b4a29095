/*
 * Binary searches over the first size elements of an ascending int or long array. Each search
 * returns the matching index, or the bitwise complement of the insertion point when the value is
 * absent. The three shared zero-length arrays are reusable empty constants.
 */
package arrayutil;

import xf.o_2;

public abstract class ArrayUtil {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final long[] EMPTY_LONGS = new long[0];

    public static final int binarySearchInts(int size, int value, int[] array) {
        o_2.Q("array", array);
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue >= value) {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        // A miss returns ~low, which is always negative. For [1, 3, 5] searching 4, low ends at 2
        // and the result is -3; ~(-3) recovers the insertion index 2.
        return ~low;
    }

    public static final int binarySearchLongs(long[] array, int size, long value) {
        o_2.Q("array", array);
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        return ~low;
    }
}
