/*
 * Tracks how long a fragment screen is shown and logs screen-view and click events. Fragments that
 * leave screenState at NONE use a ScreenSession that starts in onResume and ends in
 * reportScreenEnd. Fragments that set screenState drive visibility through setScreenVisible, which
 * stamps visibleSince when the screen is shown and, when it is hidden, reports the elapsed time in
 * whole seconds to the tracker. onPause remembers whether the screen was visible so onResume can
 * restore it, and a resume is skipped while a fragment of a different class is on top of the back
 * stack.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.AnalyticsHelper
import app.home.HomeFragment
import app.prefs.AppPreferences
import app.search.SearchFragment
import app.tracking.ClickTimerState
import app.tracking.ScreenSession
import app.welcome.WelcomeFragment
import com.blankj.utilcode.util.FragmentUtils
import com.obralix.firebase_events.models._ClickBtnEv
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.ui.main.MainActivity

@SuppressLint("LogNotTimber")
abstract class BaseScreenFragment : BaseFragment() {

    /**
     * The elapsedRealtime value from when the screen last became visible; 0 means no time is being
     * counted.
     */
    private var visibleSince: Long = 0
    /**
     * Milliseconds that have been measured but not yet reported.
     */
    private var pendingDuration: Long = 0
    private var tracker: ScreenSession? = null
    /**
     * Whether the screen was visible when the fragment last paused.
     */
    private var visibleBeforePause = false

    /**
     * An empty name turns off session tracking and click logging for the screen.
     */
    open fun getScreenName(): String = ""

    var screenState = ScreenState.NONE

    open val visibleDuration: Long get() {
        if (screenState != ScreenState.NONE) {
            return visibleSince
        } else {
            return getTracker().savedDuration
        }
    }

    /**
     * Created lazily with the screen name at the time of the first call, so a later change in
     * getScreenName is not picked up.
     */
    fun getTracker(): ScreenSession {
        if (tracker == null) {
            tracker = ScreenSession(getScreenName(), activity as? BaseActivity2)
        }
        return tracker!!
    }

    override fun onResume() {
        super.onResume()
        if (isCoveredByOtherFragment()) return
        if (screenState != ScreenState.NONE) {
            // After a pause, reportScreenEnd has moved the state to HIDDEN, but visibleBeforePause
            // being true restores it to VISIBLE here.
            setScreenVisible(screenState == ScreenState.VISIBLE || visibleBeforePause)
        } else if (this !is HomeFragment && getScreenName().isNotEmpty()) {
            // start screen session
            val popupName = baseActivity?.popupViews?.keys?.firstOrNull()?.popupName
            // HomeFragment is left out of session tracking; the name of the oldest registered
            // popup, if any, is passed with the start.
            getTracker().startScreen(popupName)
        }
    }

    override fun onPause() {
        super.onPause()
        // OR-ed so a flag set by an earlier pause survives until setScreenVisible resets it; it
        // must be read before reportScreenEnd changes the state to HIDDEN.
        visibleBeforePause = visibleBeforePause || screenState == ScreenState.VISIBLE
        reportScreenEnd()
    }

    fun isCoveredByOtherFragment(): Boolean {
        // check other fragment on screen
        val fragmentManager = activity?.supportFragmentManager
        if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
            val fragment = FragmentUtils.getTopInStack(fragmentManager)
            // Compared by simple class name, so another instance of the same fragment class on top
            // does not count as covering this one.
            if (fragment != null && fragment.javaClass.simpleName != javaClass.simpleName) {
                return true
            }
        }
        return false
    }

    fun trackButtonClick(buttonName: String, popupName: String) {
        if (getScreenName().isEmpty()) return
        val currentScreen = getScreenName()
        // The shared click clock starts at the first click; seconds are whole seconds since then,
        // so a click 12.7 s after the start logs 12.
        if (ClickTimerState.sessionStart == 0L) {
            ClickTimerState.sessionStart = SystemClock.elapsedRealtime()
        }
        val seconds = ((SystemClock.elapsedRealtime() - ClickTimerState.sessionStart) / 1000).toInt()
        AnalyticsHelper.logClickEvent(_ClickBtnEv(buttonName, currentScreen, popupName, seconds))
    }

    /* report the screen as closed */
    fun reportScreenEnd() {
        // Falls back to the application when the fragment is detached; if neither exists, nothing
        // is reported.
        val context = context ?: (BaseApplication.instance ?: return)
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!
        // Premium users are skipped, except on the welcome and search screens.
        if (!preferences.getPreferencesHelper(context).isPremium ||
            (this is WelcomeFragment || this is SearchFragment)) {
            // For example, visible from 50,000 ms and ended at 53,500 ms gives a pendingDuration
            // of 3,500, reported as 3 seconds.
            if (visibleSince > 0) {
                pendingDuration = SystemClock.elapsedRealtime() - visibleSince
                visibleSince = 0
            }
            if (screenState != ScreenState.NONE) {
                // close active screen record
                if (screenState != ScreenState.INITIALIZING) {
                    // An INITIALIZING screen keeps that state instead of being marked hidden.
                    screenState = ScreenState.HIDDEN
                }
                // A zero pending time, such as on a second call with no new visible period,
                // reports nothing.
                if (pendingDuration == 0L) return
                val duration = pendingDuration / 1000
                getTracker().trackDuration(duration, this)
                pendingDuration = 0L
            } else {
                getTracker().endScreen(this)
            }
        }
    }

    /**
     * Marks the screen as visible or hidden, logs the shown event and
     * reports the visible time when it gets hidden.
     */
    fun setScreenVisible(visible: Boolean) {
        // A request to show is refused while a fragment of another class is on top, and the state
        // is left unchanged.
        if (visible && isCoveredByOtherFragment()) return
        if (visible && screenState != ScreenState.VISIBLE) {
            val screenName = getScreenName()
            val popupName = baseActivity?.popupViews?.keys?.firstOrNull()?.popupName
            if (screenName.isNotEmpty()) {
                // The view is logged only on the change to VISIBLE, not when the screen is already
                // visible.
                Analytics.logScreenView(screenName, popupName ?: "")
            }
        }

        screenState = if (visible) ScreenState.VISIBLE else ScreenState.HIDDEN
        visibleBeforePause = false
        // Stamped only when no time is being counted, so repeated calls to show the screen do not
        // restart the timer.
        if (screenState == ScreenState.VISIBLE && visibleSince == 0L) {
            // start counting duration
            visibleSince = SystemClock.elapsedRealtime()
        }

        if (screenState == ScreenState.HIDDEN && visibleSince > 0) {
            reportScreenEnd()
        }
    }

    fun openFragment(fragment: Fragment) {
        if (activity is MainActivity) {
            (activity as MainActivity).openFragment(fragment)
        }
    }

    companion object {
        /**
         * Track only button click, without a popup name
         */
        @JvmStatic
        fun trackButtonClickOnly(fragment: BaseScreenFragment, name: String) {
            fragment.trackButtonClick(name, "")
        }
    }
}
