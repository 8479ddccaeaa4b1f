/*
 * Applies a remote configuration result to the activity. It stores the configuration, sets the
 * status indicator's tint and description, stops the loading state and runs the version check. The
 * indicator reads online only when the result is neither stale nor marked degraded. When an error
 * comes with the result, a toast warns that the last configuration is in use, but only if that
 * cache is older than its TTL.
 */
package app.screens;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import app.data.RemoteConfigCache;
import app.databinding.ActivityMainBinding;
import com.zenledex.app.MainActivity;
import com.zenledex.app.R;
import com.zenledex.app.model.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigCallback extends Lambda {
    public final MainActivity activity;

    public RemoteConfigCallback(MainActivity mainActivity) {
        super(3);
        this.activity = mainActivity;
    }

    public final void invoke(Object config, Boolean isStale, Throwable error) {
        RemoteConfig remoteConfig = (RemoteConfig) config;
        boolean stale = isStale;
        Intrinsics.checkNotNullParameter(remoteConfig, "config");
        MainActivity mainActivity = this.activity;
        mainActivity.remoteConfig = remoteConfig;
        boolean online = !stale && !remoteConfig.getDegraded();
        ActivityMainBinding binding = mainActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(mainActivity, online ? R.color.status_online : R.color.status_offline));
        binding.statusIndicator.setBackgroundTintList(tint);
        binding.statusIndicator.setContentDescription(online ? "En ligne" : "Hors ligne");
        mainActivity.setLoading(false);
        mainActivity.checkVersion(remoteConfig, true);
        if (error != null) {
            RemoteConfigCache configManager = mainActivity.configManager;
            if (configManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("configManager");
                throw null;
            }
            long savedAt = configManager.prefs.getLong("savedAt", 0L);
            // The age is compared in milliseconds: with a 3600-second TTL, a cache saved more than
            // 3,600,000 ms ago triggers the toast; a missing savedAt reads as 0, which makes the
            // age the whole epoch time.
            if (System.currentTimeMillis() - savedAt > remoteConfig.getCacheTtlSeconds() * 1000L) {
                mainActivity.showToast("Configuration distante indisponible, dernière configuration utilisée.");
            }
        }
    }
}
