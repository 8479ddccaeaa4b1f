/*
 * Fetches the mobile config with a GET to /api/v1/mobile/config and parses it into a RemoteConfig.
 * Exceptions are not caught here and pass to the caller.
 */
package app.data;

import app.network.ApiClient;

import com.zenledex.app.model.RemoteConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigTask extends Lambda implements Function0 {
    public final ApiClient apiClient;

    public RemoteConfigTask(ApiClient apiClient) {
        super(0);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invoke() {
        return RemoteConfig.Companion.fromJson(this.apiClient.requestJson("/api/v1/mobile/config", "GET", null));
    }
}
