/*
 * A plain enum with no fields or methods, just the three states.
 */
package com.obralix.ads.models

/**
 * Initialization state of the Mobile Ads SDK.
 */
enum class AdsState {
    NONE,
    INITIALIZING,
    COMPLETED
}
