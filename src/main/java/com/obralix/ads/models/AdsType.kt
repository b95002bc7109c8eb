/*
 * Lists the ad placements and turns each name into the string key used to look it up in
 * configuration.
 */
package com.obralix.ads.models

/**
 * Ad placements. The lower-case name is the placement's key in the ads enable state and in the
 * ads id list, e.g. BANNER_BOTTOM is "banner_bottom".
 */
enum class AdsType {
    BANNER_BOTTOM,
    BANNER_EXIT_DIALOG,
    NATIVE_AD_DIALOG,
    INTERSTITIAL,
    INTERSTITIAL_OPA,
    INTERSTITIAL_GIFT,
    APP_OPEN_AD;

    /**
     * Uses Kotlin's locale-independent lowercase, so APP_OPEN_AD gives "app_open_ad" under any
     * device language; the key is recomputed on every read.
     */
    val key: String
        get() = name.lowercase()
}
