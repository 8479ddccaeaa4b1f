/*
 * Holds shared empty int and Object arrays, plus two binary searches, one for int arrays and one
 * for long arrays, which use the same loop and the same rule for negative results.
 */
package util.collections;

import kotlin.jvm.internal.Intrinsics;

public abstract class SortedArrays {
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    /**
     * Searches the first size entries, which must be ascending. It returns a match's index, or
     * ~insertion point: ~2, which is -3, when the value belongs at 2.
     */
    public static final int binarySearchInt(int size, int value, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift gives the correct midpoint even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) low = mid + 1;
            else {
                if (midValue <= value) return mid;
                high = mid - 1;
            }
        }
        // low is the insertion point; with size 0 the result is ~0, which is -1.
        return ~low;
    }

    /**
     * Works like binarySearchInt on long values, but takes the array first and the size second.
     */
    public static final int binarySearchLong(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) low = mid + 1;
            else {
                if (midValue <= value) return mid;
                high = mid - 1;
            }
        }
        return ~low;
    }
}
