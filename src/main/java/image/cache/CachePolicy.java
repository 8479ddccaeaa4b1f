package image.cache;

/**
 * Implemented by a constant policy and a disk-count and size policy.
 */
public interface CachePolicy {
    boolean hasDiskSpace();

    boolean shouldSkipCache(k0.h request);
}
