package t0;

/** A failed task's Throwable, held in {@link e_2#a} in place of a value. */
public final class d {
    public final Throwable a;

    public d(Throwable a) {
        this.a = a;
    }
}
