/*
 * A plain enum; FINISHED alone cannot tell a loaded ad from a failed load.
 */
package com.obralix.ads.models

/**
 * Load state of a full-screen ad: FINISHED covers both a loaded ad and a load that failed on
 * every id.
 */
enum class LoadingState {
    NONE,
    LOADING,
    FINISHED
}
