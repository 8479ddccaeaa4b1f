package image.cache;

import coil.size.Size;

/** Interface members that return a single constant. */
public final class ConstantCachePolicy implements CachePolicy {
    /**
     * The request argument is ignored, so every request gets the same answer.
     */
    public final boolean enabled;

    /** @param enabled The constant value for [shouldSkipCache] and [hasDiskSpace]. */
    public ConstantCachePolicy(boolean enabled) { this.enabled = enabled; }

    @Override public final boolean hasDiskSpace() { return enabled; }
    @Override public final boolean shouldSkipCache(Size request) { return enabled; }
}
