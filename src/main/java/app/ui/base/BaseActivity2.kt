/*
 * Shared base for the app's activities. It applies the saved language before the base context is
 * attached and again in onCreate, and it forwards each activity lifecycle step to the observers in
 * lifecycleRegistry. It loads the bottom banner in onResume through the companion showBannerAd.
 * The dialogs and popups it is told about are kept in insertion-ordered maps, which
 * isDialogShowing and the screen trackers read. Activity results and permission results are logged
 * to analytics by request code and then handed to each attached BaseFragment, and onDestroy closes
 * its dialogs and disposes subscriptions before observers see ON_DESTROY.
 */
package app.ui.base

import ads.AdManager
import ads.AdManager2
import ads.nativewrapper.AdHolder
import ads.nativewrapper.InterstitialAdManager
import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics2.Analytics
import app.clicks.PermissionHelper
import app.language.LanguageHelper
import app.language.LanguagePickerController
import app.lifecycle.LifecycleEvent
import app.lifecycle.LifecycleListenerRegistry
import io.reactivex.disposables.CompositeDisposable
import app.events.PopupViewEvent
import app.update.BaseUpdateActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.ads.models.AdsType
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import java.lang.ref.WeakReference
import app.ui.subview.SubViewRegistry

abstract class BaseActivity2 : BaseUpdateActivity() {

    /**
     * Closed through dismissProgressDialog, which BaseFragment also calls from its onStop;
     * onDestroy sets it to null after dismissing it.
     */
    @JvmField
    var progressDialog: MaterialDialog? = null

    /**
     * Host activity, returned by [getActivityContext].
     */
    lateinit var mContext: BaseActivity2
    /**
     * Stays null until a subclass assigns it, and while it is null dispatchLifecycle returns at
     * once, so no observer hears any event.
     */
    var lifecycleRegistry: LifecycleListenerRegistry? = null

    /**
     * Disposed rather than cleared in onDestroy, so with RxJava's CompositeDisposable anything
     * added after that is disposed immediately.
     */
    val disposables = CompositeDisposable()
    var permissionLauncher: ActivityResultCallback<ActivityResult>? = null

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity reaches STARTED as the Activity Result API requires; results go to a
     * ResultCallbackForwarder built with this activity.
     */
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallbackForwarder(this)
    )

    var settingsHelper: LanguagePickerController? = null

    /**
     * Each subclass supplies this and it is passed to showBannerAd on every onResume; when it is
     * null, the no-ads path has nothing to clear.
     */
    abstract val bannerContainer: ViewGroup?

    final override fun attachBaseContext(newBase: Context) {
        // Apply localization
        LanguageHelper.applyLanguage(newBase)
        // LanguageHelper runs on the incoming context before super wraps it, and the method is
        // final so subclasses cannot skip that step.
        super.attachBaseContext(newBase)
    }

    // Clears focus and hides the keyboard when touching outside the focused EditText
    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Any exception from hiding the keyboard or from the normal dispatch is printed, and the
        // touch is then reported as not consumed by returning false.
        try {
            // Only the initial press is checked, so a drag that starts inside the field and then
            // moves out of it keeps focus.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                if (view is EditText) {
                    val r = Rect()
                    view.getGlobalVisibleRect(r)
                    // getGlobalVisibleRect gives screen coordinates, so it is compared with rawX
                    // and rawY rather than the view-relative x and y; for a field spanning 0..1080
                    // by 300..420, a tap at (500, 350) is ignored and a tap at (500, 900) clears
                    // focus.
                    if (!r.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        view.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }
            // The event is passed on even after the keyboard is hidden, so the view that was
            // tapped still receives it.
            return super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Keyed by the dialog's class name, so registering a second dialog of the same class replaces
     * the first one in the map.
     */
    val dialogsByName = LinkedHashMap<String, Dialog>()

    /**
     * Insertion-ordered, so keys.firstOrNull() in the screen trackers yields the oldest popup
     * still registered; PopupDismissListener removes an entry when its popup closes.
     */
    val popupViews = LinkedHashMap<PopupViewEvent, TrackedPopup?>()

    fun registerPopup(popupViewEv: PopupViewEvent, popup: TrackedPopup?) {
        if (popupViewEv.screenName.isEmpty() || popupViewEv.popupName.isEmpty()) {
            return
        }
        // An event equal to one already stored overwrites its popup but keeps its original place
        // in the iteration order.
        popupViews[popupViewEv] = popup
    }

    fun registerDialog(dialog: Dialog) {
        dialogsByName[dialog.javaClass.getName()] = dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied again to the activity itself after super.onCreate, in addition to the base
        // context handled in attachBaseContext.
        LanguageHelper.applyLanguage(this)

        // Set only here, so calling getActivityContext before onCreate throws
        // UninitializedPropertyAccessException.
        mContext = this
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    final override fun onStart() {
        super.onStart()
        dispatchLifecycle(LifecycleEvent.ON_START)
    }

    override fun onResume() {
        super.onResume()
        dispatchLifecycle(LifecycleEvent.ON_RESUME)
        // Runs after observers get ON_RESUME, so the banner is reloaded each time the activity
        // comes back to the front.
        showBannerAd(bannerContainer)
    }

    fun getActivityContext(): Context {
        return mContext
    }

    fun dispatchLifecycle(lifeCycle: LifecycleEvent) {
        // Calls the callback that matches the event on each observer, in list order; the index
        // range is fixed when the loop starts.
        val registry = lifecycleRegistry ?: return
        val dispatchingObservers = registry.observers
        for (i in 0 until dispatchingObservers.size) {
            when (lifeCycle) {
                LifecycleEvent.ON_CREATE -> dispatchingObservers[i].onCreate()
                LifecycleEvent.ON_START -> dispatchingObservers[i].onStart()
                LifecycleEvent.ON_RESUME -> dispatchingObservers[i].onResume()
                LifecycleEvent.ON_PAUSE -> dispatchingObservers[i].onPause()
                LifecycleEvent.ON_STOP -> dispatchingObservers[i].onStop()
                LifecycleEvent.ON_DESTROY -> dispatchingObservers[i].onDestroy()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        dispatchLifecycle(LifecycleEvent.ON_PAUSE)
    }


    override fun onStop() {
        super.onStop()
        dispatchLifecycle(LifecycleEvent.ON_STOP)
    }

    /**
     * Teardown order: the progress and message dialogs are dismissed and dropped, subscriptions are
     * disposed, and observers get ON_DESTROY, all before super.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        progressDialog = null
        dismissDialog()
        disposables.dispose()
        dispatchLifecycle(LifecycleEvent.ON_DESTROY)
        super.onDestroy()
    }

    fun dismissProgressDialog() {
        // takeIf skips a dialog that is not showing, and the reference is kept so the same dialog
        // can be shown again.
        progressDialog?.takeIf { it.isShowing }?.dismiss()
    }

    //region method override activity result and request permission result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Once the activity is finishing, neither analytics nor fragments hear about the result.
        if (isFinishing) return
        when (requestCode) {
            // location permission
            102 -> Analytics.logAllowPermission(AllowPermission.LOCATION, PermissionHelper.hasLocationPermission(this))
            // background location permission
            103 -> Analytics.logAllowPermission(AllowPermission.LOCATION_BACKGROUND, PermissionHelper.hasBackgroundLocationPermission(this))
            // exact alarm permission
            105 -> {
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // When BaseApplication.instance is null, only the SDK and alarm checks decide.
                val appContext = BaseApplication.instance?.applicationContext
                // The SDK check comes before canScheduleExactAlarms, which exists only from API
                // 31, so older devices never call it and always log the alarm as allowed; on S and
                // above it is allowed if battery optimizations are ignored or exact alarms can be
                // scheduled.
                val isAllowed = (appContext != null && PermissionHelper.isIgnoringBatteryOptimizations(appContext))
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
                Analytics.logAllowPermission(AllowPermission.ALARM, isAllowed)
            }

            // battery optimization
            106 -> Analytics.logAllowPermission(AllowPermission.BATTERY_OPTIMIZATION, PermissionHelper.isIgnoringBatteryOptimizations(this))
        }
        // Each attached BaseFragment gets the request code whether or not a case above matched;
        // child fragments nested inside them are not visited here.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment) {
                fragment.onActivityResultReceived(requestCode)
            }
        }
    }

    /**
     * Method used for promotion ad
     *
     * @param container View to show promotion ad
     */
    open fun showPromotionView(container: View?) {
        // When ads cannot be shown nothing changes, not even the container's visibility.
        if (AdManager.getInstance().canShowAds()) {
            val adManager = AdManager2.getInstance()
            if (AdManager.getInstance().canShowAds()) {
                val adsId = adManager.adsId
                if (adsId != null && adsId.interstitial_gift != null &&
                    AdManager.getInstance().isAdTypeEnabled(AdsType.INTERSTITIAL_GIFT)
                ) {
                    // The gift interstitial is created once and kept on the AdManager2 instance,
                    // so later calls reuse it.
                    if (adManager.giftAd == null) {
                        adManager.giftAd = InterstitialAdManager(adManager.context, adManager.adsId.interstitial_gift)
                    }
                    val giftAd = adManager.giftAd
                    if (container != null) {
                        // Containers are keyed by hashCode and held weakly so the kept ad does not
                        // hold a finished activity's views alive; a container already in the map
                        // is not replaced.
                        val key = container.hashCode()
                        val giftViews = giftAd.giftViews
                        if (!giftViews.containsKey(key)) {
                            giftViews[key] = WeakReference(container)
                        }
                    }
                    giftAd.isGiftAds = true
                    giftAd.loadAd()
                    return
                }
            }
            // Reached when the gift ad id is missing or the gift type is disabled, in which case
            // the container is hidden.
            container?.visibility = View.GONE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        
        // Results that arrive while the activity is finishing are neither logged nor forwarded.
        if (isFinishing) return
        
        when (requestCode) {
            102 ->
                Analytics.logAllowPermission(AllowPermission.LOCATION, PermissionHelper.hasLocationPermission(this))
            103 ->
                Analytics.logAllowPermission(AllowPermission.LOCATION_BACKGROUND, PermissionHelper.hasBackgroundLocationPermission(this))
        }
        
        // Unlike onActivityResult, the raw permission and grant arrays are passed through to each
        // fragment.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is BaseFragment) {
                fragment.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
    //endregion

    //region companion object for use ad manager

    companion object {
        /**
         * Show BANNER AD
         */
        @JvmStatic
        fun showBannerAd(container: ViewGroup?) {
            // Static, so it can fill any container without an activity instance; the bottom banner
            // holder is created once on AdManager2 and then reused.
            val adManager = AdManager2.getInstance()
            if (AdManager.getInstance().canShowAds()) {
                val adsId = adManager.adsId
                if (adsId != null && adsId.banner_bottom != null &&
                    AdManager.getInstance().isAdTypeEnabled(AdsType.BANNER_BOTTOM)
                ) {
                    if (adManager.bannerBottomAd == null) {
                        adManager.bannerBottomAd =
                            AdHolder(adManager.context, adManager.adsId.banner_bottom, AdHolder.Size.NORMAL)
                    }
                    adManager.bannerBottomAd.load(container)
                    return
                }
            }
            // Unlike showPromotionView, this path also runs when ads are off, so any banner left
            // in the container is removed.
            container?.removeAllViews()
        }
    }
    //endregion

    /** The home section views of this activity that need to hear about its end (the radar map). */
    var subViewRegistry: SubViewRegistry? = null

    /** The one message dialog the activity shows at a time; the home screen keeps its prompts here. */
    var materialDialog: MaterialDialog? = null

    /** Closes the message dialog if one is showing, so a new one does not stack on top of it. */
    fun dismissDialog() {
        materialDialog?.takeIf { it.isShowing }?.dismiss()
        // Dropping the reference means isDialogShowing checks only the registered dialogs until a
        // new message dialog is assigned.
        materialDialog = null
    }

    /**
     * True while the screen's dialog or a registered dialog is showing.
     */
    fun isDialogShowing(): Boolean =
        materialDialog?.isShowing == true || dialogsByName.values.any { it.isShowing }
}
