package image.cache;

public final class ErrorIgnoringHandler implements F0.l_2 {
    public final a1.j_2 job;
    public final O0.e_2 reporter;

    /** Handler that, when invoked with a throwable, calls {@code job.d()} and ignores any failure. */
    public ErrorIgnoringHandler(a1.j_2 job, O0.e_2 reporter) {
        this.job = job;
        this.reporter = reporter;
    }

    @Override // F0.l_2
    public final Object e(Object obj) {
        ErrorIgnoringHandler this$0 = ErrorIgnoringHandler.this;
        // Every Throwable from job.d(), errors included, is swallowed, so this always returns
        // t0.h.c.
        try { this$0.job.d(); }
        catch (Throwable unused) {}
        return t0.h.c;
    }
}
