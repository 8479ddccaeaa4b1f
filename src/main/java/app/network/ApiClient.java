package app.network;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Talks JSON over HTTPS to the backend at baseUrl. MainActivity.onCreate sets every field.
 */
public final class ApiClient {
    public String baseUrl;
    public ExecutorService executor;
    public Handler mainHandler;
    public String deviceId;

    /**
     * Runs the task on the executor, then hands the callback a TaskResult on the main thread: the
     * task's value, or a TaskFailure when it threw.
     */
    public final void enqueue(Function1 callback, Function0 task) {
        executor.execute(() -> {
            Object value;
            try {
                value = task.invoke();
            } catch (Throwable e) {
                value = TaskResult.failure(e);
            }
            TaskResult result = new TaskResult(value);
            mainHandler.post(() -> callback.invoke(result));
        });
    }

    /**
     * Sends the request and returns the response body. A 4xx or 5xx status throws an IOException
     * with the "message" of the error body, or with the status when there is none.
     */
    public final String requestRaw(String path, String method, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("X-Device-Id", deviceId);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String text = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (status >= 400) {
                String message;
                try {
                    message = new JSONObject(text).optString("message");
                } catch (Exception e) {
                    message = "";
                }
                throw new IOException(message.isEmpty() ? "Erreur serveur (HTTP " + status + ")" : message);
            }
            return text;
        } catch (Throwable e) {
            throw rethrow(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** requestRaw, with the body parsed as a JSON object. */
    public final JSONObject requestJson(String path, String method, JSONObject body) {
        try {
            return new JSONObject(requestRaw(path, method, body));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Makes an image path absolute against baseUrl; a full URL is returned as it is. */
    public final String resolveImageUrl(String path) {
        if (path.startsWith("https://") || path.startsWith("http://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path : "/" + path);
    }

    private static String read(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        try (InputStream in = stream) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        }
    }

    // Rethrows a checked exception without declaring it, as the request tasks do.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
