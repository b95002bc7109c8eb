/*
 * Packs the open-time values into a Bundle for an analytics event.
 */
package com.obralix.firebase_events.models

import android.os.Bundle

// Hour of this open, hour of the previous open and minutes since it; the last two are empty on the
// first open
data class TimeOpenAppEv(private val hour: String, private val lastHour: String, private val minutesFromLast: String) {

    /**
     * All three go in as strings, so on the first open the empty values are still sent under their
     * keys.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("hour", hour)
        putString("last_hour", lastHour)
        putString("minutes_from_last", minutesFromLast)
    }
}
