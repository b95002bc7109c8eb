/*
 * Turns a change in the view state of a screen or popup into a Bundle with constant keys for an
 * analytics event.
 */
package com.obralix.firebase_events.models

import android.os.Bundle

// A screen, or a popup over it, coming into view (START) or leaving it (STOP, with the whole
// seconds it stayed)
data class _ScreenViewEv(
    private val screenName: String,
    private val state: State,
    private val popupName: String,
    private val timeSecond: Int
) {

    /**
     * Each state carries the lower-case text that goes into the bundle.
     */
    enum class State(val value: String) {
        START("start"),
        STOP("stop")
    }

    fun toBundle(): Bundle = Bundle().apply {
        putString("screen_name", screenName)
        // The value is sent, not the enum name, e.g. STOP goes out as "stop".
        putString("state", state.value)
        putString("popup_name", popupName)
        putInt("time_second", timeSecond)
    }
}
