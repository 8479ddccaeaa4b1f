/*
 * Carries the latest and minimum app versions, a store link and a forced-update flag.
 */
package com.zenledex.app.model

data class PlatformVersion(
    val latestVersion: String,
    val minimumVersion: String,
    val storeUrl: String,
    val forceUpdate: Boolean
)
