/*
 * Describes one worker run (reschedule flag, unlock trigger, optional type name and target address
 * ids) and flattens it into WorkManager Data for RealtimeNotificationWorker.
 */
package app.realtime.aqi

import android.annotation.SuppressLint
import android.util.Log

import androidx.work.Data

class RealtimeRequest(
    val rescheduleOnComplete: Boolean = true,
    val onPhoneUnlocked: Boolean = false,
    val typeName: String? = null,
    val targetAddressIds: LongArray? = null
) {
    @SuppressLint("LogNotTimber")
    fun toWorkData(): Data {
        Log.d("RealtimeNotification", "toWorkData typeName=$typeName, onPhoneUnlocked = $onPhoneUnlocked")
        val map = mutableMapOf<String, Any?>().apply {
            // Ids are added only when set, while a null typeName is still put under its key.
            targetAddressIds?.let { put("EXTRA_TARGET_ADDRESS_IDS", it) }
            put("EXTRA_RESCHEDULE_ON_COMPLETE", rescheduleOnComplete)
            put("EXTRA_ON_PHONE_UNLOCKED", onPhoneUnlocked)
            put("EXTRA_REALTIME_TYPE", typeName)
        }
        return Data.Builder().putAll(map).build()
    }
}
