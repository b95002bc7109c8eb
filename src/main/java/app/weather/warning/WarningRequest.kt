/*
 * Carries the options of one warning run into WorkManager input Data. Address ids are written only
 * when non-null, the reschedule flag always, and the token even when it is null.
 */
package app.weather.warning

import androidx.work.Data

class WarningRequest(
    @JvmField val rescheduleOnComplete: Boolean,
    @JvmField val targetAddressIds: LongArray? = null,
    @JvmField val requestToken: String? = null
) {

    fun toInputData(): Data {
        val builder = Data.Builder()
        targetAddressIds?.let { builder.putLongArray("EXTRA_TARGET_ADDRESS_IDS", it) }
        builder.putBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", rescheduleOnComplete)
        builder.putString("EXTRA_REQUEST_TOKEN", requestToken)
        return builder.build()
    }
}
