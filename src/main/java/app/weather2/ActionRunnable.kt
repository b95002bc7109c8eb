/*
 * Runs one of three unrelated jobs picked by kind, casting payload to the type that job expects,
 * so a payload of another type makes run throw ClassCastException. Kind 0 is the 10 s timeout that
 * LocationProviderHelper posts for its location-updates stage: it stops the updates and, if that
 * request's session is still open, falls back to the last known location. Kind 2 sets up an
 * application at start-up. Every other kind activates a detail screen's address and announces it
 * over EventBus.
 */
package app.weather2

import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.events.DialogEvent
import app.events.LayoutChangeMessage
import app.events.AddressEvent
import app.events.AddressEventType
import app.locale.LocaleChangeReceiver
import app.news.RemoteConfigManager
import app.toasts.AppLogger
import app.ui.detail.WeatherDetailFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obralix.weather.BaseApplication
import org.greenrobot.eventbus.EventBus

class ActionRunnable(
    val payload: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Updates are removed first so the fused client stops sending them before the
                // fallback starts; updateCallback is cleared so nothing is left for a later
                // removal.
                val outer = payload as LocationProviderHelper
                val lUpdateCallback = outer.updateCallback
                if (lUpdateCallback != null) {
                    outer.fusedClient.removeLocationUpdates(lUpdateCallback)
                }
                outer.updateCallback = null
                val uuid = outer.session
                // session is null once deliverResult has accepted a result for this request, so a
                // timeout that fires after an update was delivered starts no fallback.
                if (uuid != null) {
                    outer.requestLastLocation(uuid, "[2] Request updates but timeout! - ")
                    // The full 10000 ms wait is logged for stage 2, which gives the event text
                    // "[2] failed in 10s".
                    LocationProviderHelper.logLocationResult(10000L, 2, false)
                }
            }

            2 -> {
                // The shared RemoteConfigManager is created on first use and reused on later runs.
                if (RemoteConfigManager.instance == null) {
                    RemoteConfigManager.instance = RemoteConfigManager()
                }
                val remoteConfigManager = RemoteConfigManager.instance!!
                val outer = payload as BaseApplication
                remoteConfigManager.init(outer)
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey("device_type", "mobile")
                } catch (e: IllegalArgumentException) {
                    val context = outer.applicationContext
                    // The error is rethrown in debuggable builds and only logged otherwise.
                    if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw e
                    }
                    Log.e(
                        "FirebaseCrashlytics",
                        "Attempting to set custom attribute with null key, ignoring.",
                        null
                    )
                }
                // Each receiver is registered in its own try block, so a failure to register one
                // is logged and does not skip the other.
                try {
                    val intentFilter = IntentFilter("ACTION_REFRESH_APPLICATION_INSTANCE")
                    val localBroadcast = LocalBroadcastManager.getInstance(outer)
                    val broadcastReceiver = outer.refreshReceiver
                    localBroadcast.registerReceiver(broadcastReceiver, intentFilter)
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
                try {
                    val intentFilter = IntentFilter("android.intent.action.LOCALE_CHANGED")
                    val context = outer.applicationContext
                    val localeReceiver = LocaleChangeReceiver()
                    // LOCALE_CHANGED is a protected system broadcast, so other apps cannot send it
                    // to this receiver.
                    context.registerReceiver(localeReceiver, intentFilter)
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }

            else -> {
                val outer = payload as WeatherDetailFragment
                val repository = outer.repository
                val address = outer.address
                val addressId = address.id
                // Activation errors are caught and logged, and the two events below are posted
                // whether or not activation succeeded.
                try {
                    AppLogger.i("")
                    // A fresh row is read and written back active in one transaction; the
                    // events below are posted here.
                    repository.activateAddress(addressId, true, false)
                } catch (e: Exception) {
                    AppLogger.i(e)
                }
                // ADDRESS_LIST_CHANGED carries the id of the fragment's address, and the
                // LayoutChangeMessage that follows carries the address itself with
                // CONFIRM_SAVE_NEW_ADDRESS.
                val addressEvent =
                    AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED)
                addressEvent.addressId = address.id
                EventBus.getDefault().post(addressEvent)
                EventBus.getDefault().post(
                    LayoutChangeMessage(
                        DialogEvent.CONFIRM_SAVE_NEW_ADDRESS, address
                    )
                )
            }
        }
    }
}
