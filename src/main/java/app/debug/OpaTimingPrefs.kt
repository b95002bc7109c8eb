/*
 * Reads two debug timing values in milliseconds from PrefsHelper, defaulting to 10 000 ms for the
 * waiting-load time and 0 for the frequency cap when a key is unset.
 */
package app.debug

import android.content.Context
import app.toasts.PrefsHelper

/**
 * Đọc cấu hình debug liên quan tới timing OPA.
 */
object OpaTimingPrefs {
    fun getOpaWaitingLoadMs(context: Context?): Long {
        // default 10 giây
        val dist = 10_000L
        return PrefsHelper.getLong(
            context,
            "test_waiting_load_opa_in_ms",
            dist
        ).toLong()
    }

    fun getOpaFreqCapMs(context: Context?): Long {
        val def = 0L
        return PrefsHelper.getLong(
            context,
            "test_freq_cap_opa_in_ms",
            def
        ).toLong()
    }
}
