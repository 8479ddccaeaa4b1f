/*
 * Tests how the app fetches, caches and falls back on the remote config, and how the config's
 * version and maintenance fields gate the app. The stub's config body and the cached payload are
 * set before launch or before a loadRemoteConfig call, and each such call is followed by settle
 * before the outcome is read. The outcome shows in the status indicator's description, the applied
 * config, the last toast, the last dialog or the stub's request count.
 */
package com.zenledex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The remote config and its cache; the version and maintenance gate. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AppTestSupport {
    private static final String STALE_TOAST = "Configuration distante indisponible, dernière configuration utilisée.";

    /**
     * The preferences file holding the cached payload JSON and its savedAt time in milliseconds.
     */
    private static SharedPreferences cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("douala_drive_remote_config", Context.MODE_PRIVATE);
    }

    /**
     * Splices the given fragments into the android and maintenance objects; an empty fragment
     * yields an empty object, and the contact number is present in every body.
     */
    private static void serve(String android, String maintenance) {
        BackendStub.config = "{\"android\": {" + android + "}, \"maintenance\": {" + maintenance + "},"
                + " \"contact\": {\"whatsapp\": \"+237 600 000 000\"}}";
    }

    @Test
    public void fetchedConfigIsAppliedAndCachedWithItsSaveTime() {
        launch();
        assertEquals("En ligne", activity.binding.statusIndicator.getContentDescription());
        assertTrue(cache().getString("payload", "").contains("details?id=com.zenledex.app"));
        // A successful fetch is written to the cache with a nonzero save time and raises no toast.
        assertTrue(cache().getLong("savedAt", 0) > 0);
        assertEquals("market://details?id=com.zenledex.app", activity.remoteConfig.getAndroid().getStoreUrl());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failureWithoutCacheFallsBackToTheDefaultOfflineAndSaysSo() {
        BackendStub.config = null;
        launch();
        assertEquals("Hors ligne", activity.binding.statusIndicator.getContentDescription());
        // With no cache, the built-in default has an empty store URL and the stale-config toast is
        // shown.
        assertEquals("", activity.remoteConfig.getAndroid().getStoreUrl());
        assertEquals(STALE_TOAST, toast());
    }

    @Test
    public void failureUsesTheCacheAndToastsOnlyOnceItIsPastItsTtl() {
        String cached = "{\"android\": {\"storeUrl\": \"market://cached\"}, \"cacheTtlSeconds\": 60}";
        // Saved 30 s ago with a 60 s TTL, the cache is still fresh, so the fetch failure stays
        // silent; moving savedAt to 61 s ago passes the TTL and the toast appears.
        cache().edit().putString("payload", cached).putLong("savedAt", System.currentTimeMillis() - 30_000).commit();
        BackendStub.config = null;
        launch();
        assertEquals("market://cached", activity.remoteConfig.getAndroid().getStoreUrl());
        assertEquals("Hors ligne", activity.binding.statusIndicator.getContentDescription());
        assertNull(ShadowToast.getLatestToast());

        cache().edit().putLong("savedAt", System.currentTimeMillis() - 61_000).commit();
        activity.loadRemoteConfig();
        settle();
        assertEquals(STALE_TOAST, toast());
    }

    @Test
    public void appBelowTheMinimumMustUpdateFromTheStore() {
        serve("\"minimumVersion\": \"1.1.0\", \"storeUrl\": \"market://details?id=com.zenledex.app\"", "");
        launch();
        assertEquals("Mise à jour requise", texts(dialog().getWindow().getDecorView()).get(0));
        // The required-update dialog cannot be cancelled, and its positive button opens the
        // configured store URL.
        assertFalse(shadowOf(dialog()).isCancelable());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.zenledex.app", nextStartedActivity().getData().toString());
    }

    @Test
    public void forceUpdateAppliesBelowTheLatestVersionOnly() {
        serve("\"latestVersion\": \"1.0.5-beta.1\", \"forceUpdate\": true", "");
        launch();
        assertEquals("Mise à jour requise", texts(dialog().getWindow().getDecorView()).get(0));

        // After the reset, a null latest dialog means this reload opened none, and the unparsable
        // minimumVersion must not open one either.
        ShadowDialog.reset();
        serve("\"latestVersion\": \"1.0.4-rc.1\", \"minimumVersion\": \"not a version\", \"forceUpdate\": true", "");
        activity.loadRemoteConfig();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void maintenanceShowsItsMessageAndRetriesTheConfig() {
        serve("", "\"enabled\": true, \"message\": \"Retour à 14 h.\"");
        launch();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Retour à 14 h."));
        assertEquals(1, requests("GET /api/v1/mobile/config"));
        // Pressing the maintenance dialog's positive button fetches the config again, taking the
        // request count from 1 to 2.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, requests("GET /api/v1/mobile/config"));
    }

    @Test
    public void laterOnTheOptionalUpdateIsRememberedForThatVersion() {
        serve("\"latestVersion\": \"1.1.0\"", "");
        launch();
        assertEquals("Nouvelle version disponible", texts(dialog().getWindow().getDecorView()).get(0));
        press(DialogInterface.BUTTON_NEGATIVE);
        // Choosing later records a flag keyed by the version, so the same latestVersion stays
        // quiet while 1.2.0 prompts again.
        assertTrue(activity.getSharedPreferences("updates", 0).getBoolean("optional_update_1.1.0", false));

        ShadowDialog.reset();
        activity.loadRemoteConfig();
        settle();
        assertNull(ShadowDialog.getLatestDialog());

        serve("\"latestVersion\": \"1.2.0\"", "");
        activity.loadRemoteConfig();
        settle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
