/*
 * Turns a remote JSON payload into a typed RemoteConfig, giving each missing section or field a
 * fixed fallback. fromJson does all the parsing, safeDefault runs a built-in payload through that
 * same path, and featureEnabled reads the parsed feature map.
 */
package com.zenledex.app.model

import org.json.JSONObject

/**
 * Remote app configuration parsed from JSON, with built-in fallbacks for missing fields.
 */
data class RemoteConfig(
    val android: PlatformVersion,
    val maintenanceEnabled: Boolean,
    val maintenanceMessage: String,
    val features: Map<String, Boolean>,
    val paymentsEnabled: Boolean,
    val whatsappNumber: String,
    val cacheTtlSeconds: Long,
    /** The payload's `degraded` flag. */
    val degraded: Boolean,
    /** Raw JSON the config was parsed from. */
    val raw: JSONObject
) {
    /**
     * Uses the caller's default only when the key is absent from the features object; a key that
     * is present with false returns false.
     */
    fun featureEnabled(key: String, default: Boolean = false): Boolean = features[key] ?: default

    companion object {
        const val DEFAULT_WHATSAPP_NUMBER = "237600000000"

        /**
         * Built-in fallback config: payments off, bookings on, no forced update, no maintenance.
         */
        fun safeDefault(): RemoteConfig = fromJson(
            JSONObject(
                """
                {
                  "android": {"latestVersion":"1.0.0","minimumVersion":"1.0.0","storeUrl":"","forceUpdate":false},
                  "maintenance": {"enabled":false,"message":""},
                  "features": {"payments":false,"bookingRequests":true,"newDashboard":true},
                  "payment": {"enabled":false},
                  "cacheTtlSeconds": 21600
                }
                """.trimIndent()
            )
        )

        /**
         * Each nested object (android, maintenance, features) falls back to an empty JSONObject,
         * so the opt calls below return their defaults instead of failing on a missing section.
         */
        fun fromJson(json: JSONObject): RemoteConfig {
            val android = json.optJSONObject("android") ?: JSONObject()
            val maintenance = json.optJSONObject("maintenance") ?: JSONObject()
            val featuresJson = json.optJSONObject("features") ?: JSONObject()
            val features = buildMap<String, Boolean> {
                val keys = featuresJson.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    // Values that cannot be read as a boolean are stored as false rather than
                    // skipped.
                    put(k, featuresJson.optBoolean(k))
                }
            }
            val whatsapp = json.optJSONObject("contact")?.optString("whatsapp", "") ?: ""
            return RemoteConfig(
                android = PlatformVersion(
                    latestVersion = android.optString("latestVersion", "1.0.0"),
                    minimumVersion = android.optString("minimumVersion", "1.0.0"),
                    storeUrl = android.optString("storeUrl", ""),
                    forceUpdate = android.optBoolean("forceUpdate", false)
                ),
                maintenanceEnabled = maintenance.optBoolean("enabled", false),
                maintenanceMessage = maintenance.optString("message", ""),
                features = features,
                paymentsEnabled = json.optJSONObject("payment")?.optBoolean("enabled", true) ?: true,
                whatsappNumber = whatsapp.filter { it.isDigit() }.ifBlank { DEFAULT_WHATSAPP_NUMBER },
                cacheTtlSeconds = json.optLong("cacheTtlSeconds", 21_600L),
                degraded = json.optBoolean("degraded", false),
                raw = json
            )
        }
    }
}
