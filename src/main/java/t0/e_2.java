package t0;

/**
 * What ApiClient.enqueue hands its callback: {@code a} holds the task's value, or a {@link d} when
 * the task failed.
 */
public final class e_2 {
    public final Object a;

    public e_2(Object a) {
        this.a = a;
    }

    /** Returns the failure's Throwable when {@code value} is a {@link d}, otherwise null. */
    public static Throwable a(Object value) {
        return value instanceof d ? ((d) value).a : null;
    }
}
