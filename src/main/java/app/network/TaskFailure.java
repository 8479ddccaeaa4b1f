package app.network;

/** A failed task's Throwable, held in {@link TaskResult#value} in place of a value. */
public final class TaskFailure {
    public final Throwable exception;

    public TaskFailure(Throwable exception) {
        this.exception = exception;
    }
}
