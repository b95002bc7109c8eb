/*
 * Shared helpers for every test class: one lazily started weather server for the whole test run,
 * the app's start, adding places and pumping the main looper. launch must come first in each test:
 * it resets static fields, sets the Application up and points the weather settings at the server
 * before MainActivity is built, and the other helpers work on that activity. waitFor is how the
 * tests let time pass, so UI steps are followed by it.
 */
package com.obralix.weather

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.clicks.WeatherUtils
import app.home.pager.WeatherPageFragment
import app.prefs.AppPreferences
import app.toasts.PrefsHelper
import com.blankj.utilcode.util.Utils
import com.obralix.weather.data.local.preference.PreferencesHelper
import app.weather.WeatherManager
import app.weather4.DataManager2
import com.obralix.weather.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import weatherserver.WeatherServer

/** One weather stand-in server for all tests, and the app's start as the launcher does it. */
object TestApp {
    /**
     * Started on first use and kept for the rest of the run, so all tests share one server.
     */
    val server: WeatherServer by lazy { WeatherServer.start() }

    /** Points the app's settings at the stand-in server and rebuilds the service that reads them. */
    fun pointAtServer() {
        val context = ApplicationProvider.getApplicationContext<BaseApplication>()
        PrefsHelper.putString(context, "weather_api_domain", server.domainSetting())
        PrefsHelper.putString(context, "ip_lookup_domain", server.baseUrl())
        // Comes after the two settings are written, so the rebuilt service reads the server's
        // addresses.
        WeatherManager.getInstance().initWithAppId(context, "")
    }

    /** The controller of the activity that [launch] started last. */
    lateinit var controller: ActivityController<MainActivity>

    fun launch(): MainActivity {
        // Each test's Application is a new process: statics that outlive it start over with it.
        WeatherUtils.lastClickTime = 0L
        DataManager2.instance = null
        WeatherPageFragment.lastActionTime = -1L
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // A new helper bound to this test's Application, as the singleton may still hold the
        // previous test's.
        AppPreferences.getInstance().preferencesHelper = PreferencesHelper(app)
        BaseApplication.setup(app)
        // What utilcode's provider in the manifest does as Android starts the app.
        Utils.init(app)
        pointAtServer()
        // setup() takes the activity through create, start, resume and visible, as a launch from
        // the launcher does.
        controller = Robolectric.buildActivity(MainActivity::class.java)
        return controller.setup().get()
    }

    /**
     * Adds a place as the user does: "Choose a city" on the welcome screen of a first start, else
     * home's "Add location"; the place's name in the search field, the first answer, then "add" on
     * the weather popup that opens for it.
     */
    fun addPlace(activity: MainActivity, name: String) {
        // Null when there is no welcome screen, and then home's add button is used.
        val welcome = activity.welcomeFragment?.view
        (welcome?.findViewById(R.id.text_view) ?: activity.findViewById<View>(R.id.tv_add_location))!!.performClick()
        waitFor(1000) { false }
        val search = activity.supportFragmentManager.fragments.last().requireView()
        search.findViewById<EditText>(R.id.search_input)!!.setText(name)
        // This search screen's own list, once it shows the answers for this name.
        val results = search.findViewById<RecyclerView>(R.id.rv_items)!!
        // The first row must start with the name, so answers left from an earlier search are not
        // taken.
        check(waitFor { results.childCount > 0 && texts(results.getChildAt(0)).any { it.startsWith(name) } }) { "no search result for $name" }
        (results.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        val popup = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.button_more_second) != null } }
        check(waitFor { popup() != null }) { "no popup for $name" }
        popup()!!.findViewById<View>(R.id.button_more_second)!!.performClick()
        // "Humidity" shows once weather has loaded, and a text starting with the name shows that
        // it is this place's weather.
        check(waitFor { texts(activity.homeFragment!!.requireView()).let { it.contains("Humidity") && it.any { t -> t.startsWith(name) } } }) {
            "home shows no weather of $name: " + texts(activity.homeFragment!!.requireView())
        }
    }

    /**
     * Runs the main looper, its clock keeping pace, until [done] holds while the app's threads work;
     * gives up once [timeoutMillis] have passed both on the clock and on the looper's, so a busy
     * machine doesn't shorten what the app's own delays get.
     */
    fun waitFor(timeoutMillis: Long = 20000, done: () -> Boolean): Boolean {
        // Both bounds must pass before it gives up: with timeoutMillis 1000 the loop runs at least
        // 20 rounds, however long each sleep really takes.
        val end = System.currentTimeMillis() + timeoutMillis
        var idled = 0L
        while (System.currentTimeMillis() < end || idled < timeoutMillis) {
            // Advances the looper's clock by 50 ms and runs whatever has come due on the main
            // thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            idled += 50
            if (done()) return true
            // Real time for the app's background threads, which the looper's clock does not drive.
            Thread.sleep(50)
        }
        return false
    }

    /** The texts of the visible text views under [view]. */
    fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Depth first in child order, so the list keeps the order of the screen.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible text view under [view] that reads [text]. */
    fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        // The first match in the same order as texts.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Makes the stored forecast of the place at [index] older than its 30-minute cache time. */
    fun expireWeather(index: Int) {
        val store = WeatherManager.getInstance().dataStore
        // index follows the order of getAddresses(false).
        val entity = store.getWeatherEntityByAddressId(store.getAddresses(false)[index].id)
        // 31 minutes back is one past the cache time, so the next read counts the forecast as old.
        entity.updated -= 31 * 60 * 1000L
        WeatherManager.getInstance().daoSession.weatherEntityDao.update(entity)
    }
}
