/*
 * Handles the result of a remote config fetch. On success it saves the config's raw JSON and a
 * millisecond timestamp into the cache prefs, then reports the config with the flag false and no
 * error. On failure it reports the cached config, or the safe default when there is none, with the
 * flag true and the error.
 */
package app.data;

import app.network.TaskResult;
import app.screens.RemoteConfigCallback;

import com.zenledex.app.model.RemoteConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigResultHandler extends Lambda implements Function1 {
    public final RemoteConfigCache cache;
    public final RemoteConfigCallback callback;

    public RemoteConfigResultHandler(RemoteConfigCache remoteConfigCache, RemoteConfigCallback remoteConfigCallback) {
        super(1);
        this.cache = remoteConfigCache;
        this.callback = remoteConfigCallback;
    }

    @Override
    public final Object invoke(Object result) {
        Object value = ((TaskResult) result).value;
        Throwable failure = TaskResult.exceptionOrNull(value);
        RemoteConfigCallback callback = this.callback;
        RemoteConfigCache remoteConfigCache = this.cache;
        // Both checks test the same value, so exactly one of the two callback calls runs.
        if (failure == null) {
            RemoteConfig remoteConfig = (RemoteConfig) value;
            // apply() writes in the background, so the callback does not wait on disk I/O.
            remoteConfigCache.prefs.edit().putString("payload", remoteConfig.getRaw().toString()).putLong("savedAt", System.currentTimeMillis()).apply();
            callback.invoke(remoteConfig, Boolean.FALSE, null);
        }
        Throwable error = TaskResult.exceptionOrNull(value);
        if (error != null) {
            RemoteConfig cachedConfig = remoteConfigCache.getCachedConfig();
            if (cachedConfig == null) {
                // Example: a first launch with no network has no saved payload, so the screen
                // still gets the safe default.
                cachedConfig = RemoteConfig.Companion.safeDefault();
            }
            callback.invoke(cachedConfig, Boolean.TRUE, error);
        }
        return Unit.INSTANCE;
    }
}
