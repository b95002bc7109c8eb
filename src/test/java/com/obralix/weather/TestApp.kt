package com.obralix.weather

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.clicks.WeatherUtils
import app.toasts.PrefsHelper
import app.weather.WeatherManager
import com.obralix.weather.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import weatherserver.WeatherServer

/** One weather stand-in server for all tests, and the app's start as the launcher does it. */
object TestApp {
    val server: WeatherServer by lazy { WeatherServer.start() }

    /** Points the app's settings at the stand-in server and rebuilds the service that reads them. */
    fun pointAtServer() {
        val context = ApplicationProvider.getApplicationContext<BaseApplication>()
        PrefsHelper.putString(context, "weather_api_domain", server.domainSetting())
        PrefsHelper.putString(context, "ip_lookup_domain", server.baseUrl())
        WeatherManager.getInstance().initWithAppId(context, "")
    }

    fun launch(): MainActivity {
        // A new process: the shared click debounce starts over.
        WeatherUtils.lastAddressId = 0L
        pointAtServer()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Adds a place as the user does: home's "Add location", the place's name in the search field,
     * the first answer, then "add" on the weather popup that opens for it.
     */
    fun addPlace(activity: MainActivity, name: String) {
        activity.findViewById<View>(R.id.tv_add_location)!!.performClick()
        waitFor(1000) { false }
        activity.findViewById<EditText>(R.id.search_input)!!.setText(name)
        val results = activity.findViewById<RecyclerView>(R.id.rv_items)!!
        check(waitFor { results.childCount > 0 }) { "no search result for $name" }
        (results.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        check(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }) { "no popup for $name" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_more_second)!!.performClick()
        check(waitFor { texts(activity.window.decorView).contains("Humidity") }) { "home shows no weather" }
    }

    /** Runs the main looper, its clock keeping pace, until [done] holds while the app's threads work. */
    fun waitFor(timeoutMillis: Long = 20000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The texts of the visible text views under [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
