/*
 * Turns one button tap into a Bundle with constant keys for an analytics event.
 */
package com.obralix.firebase_events.models

import android.os.Bundle

// A tapped button: its name, the screen and popup it sits on, and the whole seconds since the first
// tracked click
data class _ClickBtnEv(
    private val btnName: String,
    private val screenName: String,
    private val popupName: String,
    private val timeSecond: Int
) {

    fun toBundle(): Bundle = Bundle().apply {
        putString("btn_name", btnName)
        putString("screen_name", screenName)
        putString("popup_name", popupName)
        // time_second is the only int; the other three values always go in as strings.
        putInt("time_second", timeSecond)
    }
}
