package image.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;

public final class ErrorIgnoringHandler implements Function1 {
    public final Call job;
    public final CancellableContinuation reporter;

    /** Handler that, when invoked with a throwable, calls {@code job.cancel()} and ignores any failure. */
    public ErrorIgnoringHandler(Call job, CancellableContinuation reporter) {
        this.job = job;
        this.reporter = reporter;
    }

    @Override // Function1
    public final Object invoke(Object cause) {
        // Every Throwable from job.cancel(), errors included, is swallowed, so this always returns
        // Unit.
        try { this.job.cancel(); }
        catch (Throwable unused) {}
        return Unit.INSTANCE;
    }
}
