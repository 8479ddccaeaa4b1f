/*
 * Implements CachePolicy through one shared static instance. hasDiskSpace reports whether
 * DescriptorCount.FD_DIRECTORY lists fewer than 800 entries, and it re-counts only now and then.
 * shouldSkipCache reports whether both requested dimensions exceed 100 pixels. The counting state
 * is static in DescriptorCount, and its LOCK guards that state.
 */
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
        synchronized (DescriptorCount.LOCK) {
            // The post-increment runs on every call, so counting starts at 0 after a recount, and
            // the 31st call after it triggers another recount even within 30 seconds.
            if (DescriptorCount.callsSinceCount++ >= 30 || SystemClock.uptimeMillis() > DescriptorCount.lastCountTime + 30000) {
                DescriptorCount.callsSinceCount = 0;
                DescriptorCount.lastCountTime = SystemClock.uptimeMillis();
                String[] files = DescriptorCount.FD_DIRECTORY.list();
                // When list returns null, the count is zero, so space is reported as available.
                DescriptorCount.available = (files == null ? new String[0] : files).length < 800;
            }
            underLimit = DescriptorCount.available;
        }
        return underLimit;
    }

    @Override public boolean shouldSkipCache(Size request) {
        Dimension sizeResolver = request.getWidth();
        // A dimension that is not a pixel value counts as Integer.MAX_VALUE and so passes the size
        // test.
        int width = sizeResolver instanceof Dimension.Pixels ? ((Dimension.Pixels) sizeResolver).px : Integer.MAX_VALUE;
        if (width > MAX_SIZE) {
            sizeResolver = request.getHeight();
            width = sizeResolver instanceof Dimension.Pixels ? ((Dimension.Pixels) sizeResolver).px : Integer.MAX_VALUE;
            return width > MAX_SIZE;
        }
        return false;
    }

};
