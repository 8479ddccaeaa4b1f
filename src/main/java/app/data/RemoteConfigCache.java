/*
 * Reads the last saved remote config from its own private prefs file. getCachedConfig parses the
 * "payload" string back into a RemoteConfig. RemoteConfigResultHandler writes that key through the
 * public prefs field.
 */
package app.data;

import app.network.ApiClient;
import app.network.TaskFailure;
import app.network.TaskResult;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenledex.app.MainActivity;
import com.zenledex.app.model.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class RemoteConfigCache {
    public final ApiClient apiClient;
    public final SharedPreferences prefs;

    public RemoteConfigCache(MainActivity mainActivity, ApiClient apiClient) {
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        this.apiClient = apiClient;
        this.prefs = mainActivity.getSharedPreferences("douala_drive_remote_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns null in two cases: when nothing has been saved, or when the saved text no longer
     * parses. Callers must supply their own fallback.
     */
    public final RemoteConfig getCachedConfig() {
        Object result;
        String string = this.prefs.getString("payload", null);
        if (string == null) {
            return null;
        }
        try {
            result = RemoteConfig.Companion.fromJson(new JSONObject(string));
        } catch (Throwable e) {
            result = TaskResult.failure(e);
        }
        // A parse failure gives null, just as a missing payload does.
        return (RemoteConfig) (result instanceof TaskFailure ? null : result);
    }
}
