package app.network;

/**
 * What ApiClient.enqueue hands its callback: {@code value} holds the task's value, or a
 * {@link TaskFailure} when the task failed.
 */
public final class TaskResult {
    public final Object value;

    public TaskResult(Object value) {
        this.value = value;
    }

    /** Wraps a failure so that it can stand where a value is expected. */
    public static TaskFailure failure(Throwable exception) {
        return new TaskFailure(exception);
    }

    /** Returns the failure's Throwable when {@code value} is a {@link TaskFailure}, otherwise null. */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof TaskFailure ? ((TaskFailure) value).exception : null;
    }
}
