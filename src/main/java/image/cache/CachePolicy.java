/*
 * Two yes/no checks, one of them on a requested Size, implemented by ConstantCachePolicy and
 * DiskCachePolicy.
 */
package image.cache;

import coil.size.Size;

public interface CachePolicy {
    boolean hasDiskSpace();

    boolean shouldSkipCache(Size request);
}
