package app.weather2

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.events.DialogEvent
import app.dialogs.LayoutChangeMessage
import app.events.AddressEvent
import app.events.AddressEventType
import app.locale.LocaleChangeReceiver
import app.news.RemoteConfigManager
import app.toasts.AppLogger
import app.ui.detail.WeatherDetailFragment
import com.obralix.weather.BaseApplication
import java.lang.ref.WeakReference

/**
 * One Runnable whose work is picked by kind. payload must be the type that branch casts to, or the
 * cast throws ClassCastException.
 */
class ActionRunnable(
    val payload: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // This is the 10 s timeout posted by requestLocationUpdates. It stops updates and, if
            // the session is still open, falls back to the last known location.
            0 -> {
                val outer = payload as LocationProviderHelper
                val lUpdateCallback = outer.updateCallback
                if (lUpdateCallback != null) {
                    outer.fusedClient.removeLocationUpdates(lUpdateCallback)
                }
                outer.updateCallback = null
                val uuid = outer.session
                // A null session means a result was already delivered, so no fallback or log is
                // made.
                if (uuid != null) {
                    outer.requestLastLocation(uuid, "[2] Request updates but timeout! - ")
                    LocationProviderHelper.logLocationResult(10000L, 2, false)
                }
            }

            1 -> {
                val owner = payload as androidx.lifecycle.B_2
                val resumedCounter = owner.k
                val registry = owner.o
                // ON_PAUSE is dispatched only when owner.k is zero. ON_STOP also needs owner.j to
                // be zero and owner.l to be set, so STOP never goes out without the flag the pause
                // step sets.
                if (resumedCounter == 0) {
                    owner.l = true
                    registry.f(
                        androidx.lifecycle.k_2.a_2.ON_PAUSE
                    )
                }
                if (owner.j == 0 && owner.l) {
                    registry.f(
                        androidx.lifecycle.k_2.a_2.ON_STOP
                    )
                    owner.m = true
                }
            }

            // Startup work for the application. Each registration has its own try, so one failure
            // does not skip the next.
            2 -> {
                if (RemoteConfigManager.instance == null) {
                    RemoteConfigManager.instance = RemoteConfigManager()
                }
                val remoteConfigManager = RemoteConfigManager.instance!!
                val outer = payload as BaseApplication
                remoteConfigManager.init(outer)
                val controller = b4.e_2.a().a.g
                try {
                    controller.d.d.a("device_type", "mobile")
                } catch (e: IllegalArgumentException) {
                    val context = controller.a
                    // Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE. The error is rethrown in
                    // debuggable builds and only logged otherwise.
                    if (context != null && (context.applicationInfo.flags and 2) != 0) {
                        throw e
                    }
                    Log.e(
                        "FirebaseCrashlytics",
                        "Attempting to set custom attribute with null key, ignoring.",
                        null
                    )
                }
                try {
                    val intentFilter = IntentFilter("ACTION_REFRESH_APPLICATION_INSTANCE")
                    val localBroadcast = LocalBroadcastManager.getInstance(outer)
                    val broadcastReceiver = outer.refreshReceiver
                    localBroadcast.registerReceiver(broadcastReceiver, intentFilter)
                } catch (e2: Exception) {
                    AppLogger.e(e2)
                }
                try {
                    val intentFilter2 = IntentFilter("android.intent.action.LOCALE_CHANGED")
                    val context2 = outer.applicationContext
                    val currentLocale = LocaleChangeReceiver()
                    // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so other apps cannot send to
                    // this receiver.
                    ContextCompat.registerReceiver(context2, currentLocale, intentFilter2, 4)
                } catch (e3: Exception) {
                    AppLogger.e(e3)
                }
            }

            3 -> {
                var localeManager: Any? = null
                val sdkInt = Build.VERSION.SDK_INT
                // Runs only on API 33+ and only while AppLocalesMetadataHolderService is not
                // enabled (state 1). Enabling it at the end makes this a one-time step.
                if (sdkInt >= 33) {
                    val context3 = payload as Context
                    val componentName = ComponentName(
                        context3,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    if (context3.packageManager
                            .getComponentEnabledSetting(componentName) != 1
                    ) {
                        val locales: W.h_2
                        if (sdkInt >= 33) {
                            val iterator = i.h_2.p_3.a_2()
                            while (iterator.hasNext()) {
                                val delegate = (iterator.next() as WeakReference<*>).get() as i.h_2?
                                    ?: continue
                                val delegateContext = delegate.f()
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            locales =
                                if (localeManager != null) {
                                    val localeList = i.h_2.b_2.a(localeManager)
                                    W.h_2(W.n_2(localeList))
                                } else {
                                    W.h_2.b
                                }
                        } else {
                            locales = i.h_2.l ?: W.h_2.b
                        }
                        // Stored app locales are handed to the system "locale" service only when
                        // it reports an empty list, so a system setting is never overwritten.
                        if (locales.a.isEmpty()) {
                            val storedLocales = N.h_2.b(context3)
                            val systemService = context3.getSystemService("locale")
                            if (systemService != null) {
                                i.h_2.b_2.b(
                                    systemService,
                                    i.h_2.a_2.a(storedLocales)
                                )
                            }
                        }
                        // Enabled state 1 with flag 1 (DONT_KILL_APP), so the process keeps
                        // running.
                        context3.packageManager.setComponentEnabledSetting(
                            componentName,
                            1,
                            1
                        )
                    }
                }
                i.h_2.o = true
            }

            else -> {
                val outer = payload as WeatherDetailFragment
                val repository = outer.repository
                val address = outer.address
                val addressId = address.id
                try {
                    AppLogger.i("")
                    val addressDao = repository.daoSession.addressDao
                    // Entities held by the DAO are detached first, so the following lookup and
                    // update act on a fresh row.
                    addressDao.detachAll()
                    val addressById = repository.getAddressById(addressId)
                    if (addressById != null) {
                        addressById.setIsActive(true)
                        addressDao.update(addressById)
                        repository.selectFamousCity(addressById.latitude, addressById.longitude)
                    }
                } catch (e: Exception) {
                    AppLogger.i(e)
                }
                // Both events are posted even when the database update failed.
                val addressEvent =
                    AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED)
                addressEvent.addressId = address.id
                R8.b_2.b().f(addressEvent)
                R8.b_2.b().f(
                    LayoutChangeMessage(
                        DialogEvent.CONFIRM_SAVE_NEW_ADDRESS, address
                    )
                )
            }
        }
    }
}
