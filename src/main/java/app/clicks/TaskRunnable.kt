/*
 * One Runnable carries one of five actions, chosen by kind, and performs it on target. Target must
 * be the type that the branch casts to: Runnable, Context, HomeFragment, MainActivity, or
 * WidgetsControllerService for any other kind. A mismatch throws ClassCastException. Only kinds 0
 * and 1 accept a null target. Kind 0 does nothing when target is null, and kind 1 passes the null
 * into the ContextTask. The last branch decides how soon the widget service refreshes again, based
 * on the ads setting, remote config and the state of the app-open ad.
 */
package app.clicks

import android.content.Context
import android.os.PowerManager
import android.os.SystemClock
import app.home.HomeFragment
import app.news.RemoteConfigManager
import app.prefs.AppPreferences
import app.savedstate.DebugLog
import app.tasks.ContextTask
import app.toasts.AndroidUtils
import app.analytics.DialogExtensions
import ads.AdManager
import ads.AdManager2
import com.gartevia.weatherforecast3.models.OPAStatus
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.weather.ui.main.MainActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TaskRunnable(val target: Any?, val kind: Int) : Runnable {

    override fun run(){
        when (kind) {
            0 -> {
                (this.target as Runnable?)?.run()
            }
            1 -> {
                // With a core size of 0, a maximum of 1 and zero keep-alive, the ContextTask runs
                // off the calling thread on a single worker that ends once the queue is empty.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                        .execute(ContextTask(target as Context?, 0))
            }
            2 -> {
                (target as HomeFragment).run {
                    isLocationDetected = true
                    checkPermissionsAndLoad()
                    trackButtonClick("retry", "detectLocationFail")
                }
            }
            3 -> {
                val activity = target as MainActivity

                var isScreenOff = false
                try {
                    val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                    // A non-interactive screen counts as off, and then the dialog is neither shown
                    // nor marked as pending. If the query throws, the screen is treated as on.
                    isScreenOff = !powerManager.isInteractive
                } catch (ignored: Exception) {
                    // isScreenOff default false
                }
                if(!isScreenOff){
                    // The dialog is shown only after opaStatus reaches COMPLETED and the activity
                    // is active. Otherwise the explanation is only flagged as still owed.
                    if (activity.opaStatus == OPAStatus.COMPLETED && DialogExtensions.isActivityActive(activity)) {
                        // The dialog is created once and then reused, and it is shown again only
                        // if it is not already showing.
                        if (activity.fullscreenDialog == null) {
                            activity.fullscreenDialog = WeatherUtils.showConfirmDialog(activity, activity.getCurrentScreenName(), activity.getCurrentScreenTime(), null, null, null)
                        } else if (! (activity.fullscreenDialog?.isShowing ?: false)) {
                            activity.fullscreenDialog?.show()
                        }
                        if (AppPreferences.instance == null) {
                            AppPreferences.instance = AppPreferences()
                        }
                        // Removing the stored flag and clearing the activity field together record
                        // that the explanation has been shown.
                        AppPreferences.instance!!.getPreferencesHelper(activity).sharedPreferences
                                .edit()
                                .remove("pref_must_show_fullscreen_notification_explain").apply()
                        activity.mustShowFullscreenExplain = false
                    } else {
                        activity.mustShowFullscreenExplain = true
                    }
                }
            }
            else -> {
                val manager = this.target as WidgetsControllerService
                val context = manager.applicationContext
                // A delay of -1 means no refresh is scheduled. That is the result when ads are
                // disabled or "cache_opa" is not true.
                var delay: Long = -1
                if (AdManager.getInstance().isAdsEnabled) {
                    if (RemoteConfigManager.instance == null) {
                        RemoteConfigManager.instance = RemoteConfigManager()
                    }
                    if (RemoteConfigManager.instance!!.remoteConfig?.getBoolean("cache_opa") == true) {
                        DebugLog.log("checkAvailableAndPreInitAds")
                        // The default refresh delay is 15 minutes, 900000 ms. It is kept when
                        // there is no network or when an ad is being shown.
                        delay = 15 * 60 * 1000L
                        if (AndroidUtils.isNetworkConnected(context)) {
                            val appOpenAdManager = AdManager2.getInstance().getAppOpenAdManager(context, null)
                            if (appOpenAdManager == null || !appOpenAdManager.isShowingAd) {
                                var diffTime = 15 * 60 * 1000L
                                if (appOpenAdManager != null) {
                                    // An ad that is not prepared is reset and loaded again.
                                    // Setting diffTime to 0 then leaves the 15-minute delay in
                                    // place.
                                    if (AdManager.getInstance().isAdsEnabled && !appOpenAdManager.isAdsPrepared) {
                                        DebugLog.log(appOpenAdManager.logTag + "preLoad")
                                        appOpenAdManager.appOpenAd = null
                                        appOpenAdManager.loadedTime = 0
                                        appOpenAdManager.loadAd()
                                        diffTime = 0
                                    } else {
                                        // The time since loadedTime, measured against
                                        // elapsedRealtime, can shorten the delay.
                                        diffTime = SystemClock.elapsedRealtime() - appOpenAdManager.loadedTime
                                    }
                                }
                                // Only a nonzero value no larger than the current delay replaces
                                // it. For example, 300000 ms since loading gives a 5-minute
                                // refresh, while 1200000 ms keeps 900000.
                                if (diffTime != 0L && diffTime <= delay) delay = diffTime
                            }
                            // Else: appOpenAdManager exist && isShowAd
                        }
                    }
                }
                if (delay >= 0) manager.scheduleRefresh(delay)
            }
        }
    }
}
