package image.cache;

import java.io.File;

/**
 * File-descriptor count state for DiskCachePolicy.hasDiskSpace, read and written under
 * {@code LOCK}.
 */
public final class DescriptorCount {
    public static final Object LOCK = new Object();
    /** The process's descriptor folder. */
    public static final File FD_DIRECTORY = new File("/proc/self/fd");
    public static int callsSinceCount;
    /** The uptime of the last count. */
    public static long lastCountTime;
    /** Whether descriptors were available at the last count. */
    public static boolean available = true;
}
