package util.collections;

import kotlin.jvm.internal.Intrinsics;

public abstract class SortedArrays {
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    /**
     * Searches the first i entries, which must be ascending. It returns a match's index, or
     * ~insertion point: ~2, which is -3, when the value belongs at 2.
     */
    public static final int binarySearchInt(int i, int i2, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int i3 = i - 1;
        int i4 = 0;
        while (i4 <= i3) {
            // An unsigned shift keeps the midpoint non-negative even when the sum overflows int.
            int i5 = (i4 + i3) >>> 1;
            int i6 = array[i5];
            if (i6 < i2) i4 = i5 + 1;
            else {
                if (i6 <= i2) return i5;
                i3 = i5 - 1;
            }
        }
        return ~i4;
    }

    /**
     * Same contract as binarySearchInt, with the length as the second argument.
     */
    public static final int binarySearchLong(long[] array, int i, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int i2 = i - 1;
        int i3 = 0;
        while (i3 <= i2) {
            int i4 = (i3 + i2) >>> 1;
            long midValue = array[i4];
            if (midValue < value) i3 = i4 + 1;
            else {
                if (midValue <= value) return i4;
                i2 = i4 - 1;
            }
        }
        return ~i3;
    }
}
