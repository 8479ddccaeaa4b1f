package image.cache;

import android.os.SystemClock;

import coil.disk.DiskCache;
import coil.size.Dimension;
import coil.size.Size;

public final class DiskCachePolicy implements CachePolicy {

    public static final DiskCachePolicy instance = new DiskCachePolicy();

    public static DiskCache cacheDirectory;

    /** Both dimensions must be larger than this pixel value. */
    private static final int MAX_SIZE = 100;

    // Re-counts the directory entries at most every 30 calls or every 30 seconds.
    @Override public boolean hasDiskSpace() {
        boolean underLimit;
        synchronized (n0.j_2.a) {
            // Post-increment compares the old count. A recount also happens once more than 30000
            // ms have passed since the last one.
            if (n0.j_2.c++ >= 30 || SystemClock.uptimeMillis() > n0.j_2.d + 30000) {
                n0.j_2.c = 0;
                n0.j_2.d = SystemClock.uptimeMillis();
                String[] files = n0.j_2.b.list();
                // A null listing counts as zero entries and reports space available. 800 or more
                // entries reports none.
                n0.j_2.e = (files == null ? new String[0] : files).length < 800;
            }
            underLimit = n0.j_2.e;
        }
        return underLimit;
    }

    @Override public boolean shouldSkipCache(Size request) {
        Dimension sizeResolver = request.getWidth();
        int width = sizeResolver instanceof Dimension.Pixels ? ((Dimension.Pixels) sizeResolver).px : Integer.MAX_VALUE;
        // A non-fixed size counts as MAX_VALUE. A width of 80 returns false without reading the
        // height.
        if (width > MAX_SIZE) {
            sizeResolver = request.getHeight();
            width = sizeResolver instanceof Dimension.Pixels ? ((Dimension.Pixels) sizeResolver).px : Integer.MAX_VALUE;
            return width > MAX_SIZE;
        }
        return false;
    }

};
