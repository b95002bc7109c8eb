/*
 * A plain two-valued enum with no fields or methods.
 */
package com.obralix.ads.models

/**
 * Whether the open-app countdown that waits for the interstitial is running.
 */
enum class CountingState {
    NONE,
    COUNTING
}
