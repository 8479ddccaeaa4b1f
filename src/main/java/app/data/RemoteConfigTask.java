package app.data;

import G0.j_2;

import network.ApiClient;

import com.zenledex.app.model.RemoteConfig;

/**
 * Fetches the mobile config with a GET; errors are not caught here and reach the caller.
 */
public final class RemoteConfigTask extends j_2 implements F0.a_2 {
    public final ApiClient $apiClient;

    public RemoteConfigTask(ApiClient apiClient) {
        super(0);
        this.$apiClient = apiClient;
    }

    @Override
    public final Object a() {
        RemoteConfig.Companion companion = RemoteConfig.Companion;
        return companion.fromJson(this.$apiClient.requestJson("/api/v1/mobile/config", "GET", null));
    }
}
