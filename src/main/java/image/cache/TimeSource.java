package image.cache;

/** Holds the function that returns the current time in milliseconds. */
public abstract class TimeSource {
    /**
     * Shared instance. Each call reads the wall clock, which can jump.
     */
    public static final CurrentTimeFunction clock = CurrentTimeFunction.INSTANCE;
}
