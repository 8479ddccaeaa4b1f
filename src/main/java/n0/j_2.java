package n0;

import java.io.File;

/**
 * File-descriptor count state for DiskCachePolicy.hasDiskSpace, read and written under {@code a}:
 * {@code b} is the process's descriptor folder, {@code c} the calls since the last count,
 * {@code d} the uptime of the last count and {@code e} whether descriptors were available then.
 */
public final class j_2 {
    public static final Object a = new Object();
    public static final File b = new File("/proc/self/fd");
    public static int c;
    public static long d;
    public static boolean e = true;
}
