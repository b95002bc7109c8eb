/*
 * Checks the app's home-screen widgets end to end. Each test first adds places through the app's
 * UI. It then finds the declared providers, binds numbered ids to them and broadcasts updates.
 * Finally it polls the texts of the views the shadow manager holds per id until the expected
 * content appears. The app and its AppWidgetManager are shared by the helpers, and WidgetHelper's
 * statics are reset before every test. Services the app asks to start run only when
 * runWidgetDataService starts them.
 */
package com.obralix.weather

import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils
import app.widgetsettings.WeatherWidgetsFragment
import com.obralix.weather.services.WidgetDataService
import com.obralix.weather.ui.widgets.WidgetSelectLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.xmlpull.v1.XmlPullParser

/**
 * The home-screen widgets, with the launcher's part played through ShadowAppWidgetManager and
 * the system's part (update and options broadcasts, starting declared services) by the test.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * Under Robolectric this manager is backed by ShadowAppWidgetManager, which view() reads.
     */
    private val widgets = AppWidgetManager.getInstance(app)

    @Before
    fun newProcess() {
        // Statics a new process starts without.
        WidgetHelper.preferences = null
        WidgetHelper.pendingUpdates.clear()
        WidgetHelper.addressIdCache.clear()
    }

    /**
     * The app's providers as the system finds them: receivers of APPWIDGET_UPDATE whose provider
     * info names the layout shown until the first update.
     */
    private fun installedProviders(): List<ComponentName> =
        app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), PackageManager.GET_META_DATA
        ).filter { receiver ->
            receiver.activityInfo.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)?.let { xml ->
                while (xml.next() != XmlPullParser.START_TAG) continue
                // The loop skips to the first start tag, the root element. A receiver counts only
                // if that root is appwidget-provider with a nonzero initialLayout, since 0 is what
                // getAttributeResourceValue returns when the attribute is absent. Receivers
                // without provider metadata give null and drop out through the == true test.
                xml.name == "appwidget-provider" &&
                    xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0) != 0
            } == true
        }.map { ComponentName(app, it.activityInfo.name) }

    /**
     * The view the shadow built for that widget id, or null when it has none.
     */
    private fun view(id: Int): View? = shadowOf(widgets).getViewFor(id)

    /**
     * No view gives an empty list rather than an error, so a polled condition stays false until
     * the widget is drawn.
     */
    private fun texts(id: Int): List<String> = view(id)?.let { TestApp.texts(it) } ?: emptyList()

    /** Runs the widget data service the app asked to start, as Android does once the manifest declares it. */
    private fun runWidgetDataService() {
        // The sequence ends at the first null, so the whole queue of started services is drained.
        // Intents for other services are dropped, and WidgetDataService runs only if the manifest
        // declares it (resolveService is not null). startCommand passes flags 0 and start id 1.
        generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == WidgetDataService::class.java.name && app.packageManager.resolveService(it, 0) != null }
            .forEach { Robolectric.buildService(WidgetDataService::class.java, it).create().startCommand(0, 1) }
    }

    @Test
    fun placedWidgetsShowTheirPlaceAndRedraw() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        TestApp.addPlace(activity, "Bangkok")

        // The launcher places one of each widget, and the system asks each provider to draw it.
        val providers = installedProviders()
        // Every class in allWidgetClasses must be declared as a provider, and no other provider
        // may be declared.
        assertEquals(WidgetUtils.allWidgetClasses.map { it.name }.toSet(), providers.map { it.className }.toSet())
        // Without this, bindAppWidgetIdIfAllowed refuses the binding.
        shadowOf(widgets).setAllowedToBindAppWidgets(true)
        // ids[i] belongs to providers[i]; numbering starts at 1 because 0 is
        // AppWidgetManager.INVALID_APPWIDGET_ID.
        val ids = providers.mapIndexed { index, provider ->
            widgets.bindAppWidgetIdIfAllowed(index + 1, provider)
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(index + 1)))
            index + 1
        }
        // Three word characters, a comma and a space, three more, a space and two digits, as in
        // "Mon, Jan 05".
        val date = Regex("\\w{3}, \\w{3} \\d{2}")
        assertTrue(TestApp.waitFor {
            // Every widget must show Hanoi, the first place added, not Bangkok.
            ids.all { texts(it).let { t -> "Hanoi, Vietnam" in t && "°C" in t && t.any { s -> date.matches(s) } } }
        })

        // Its refresh button fetches the place's weather, which has gone stale, and redraws it.
        TestApp.expireWeather(0)
        val before = TestApp.server.requests().size
        view(ids[0])!!.findViewById<View>(R.id.btn_refresh)!!.performClick()
        assertTrue(TestApp.waitFor {
            // The click only asks for the service; running it inside the poll also picks up starts
            // requested after the first try.
            runWidgetDataService()
            TestApp.server.requests().drop(before).any { "21.0285,105.8542" in it } &&
                view(ids[0])!!.findViewById<View>(R.id.btnRefresh)!!.visibility == View.VISIBLE
        })

        // A unit change in the app redraws every placed widget.
        activity.navMenuFragment!!.binding.itemUnitSetting.performClick()
        // The latest showing dialog that has a tv_action view is taken, so dialogs shown earlier
        // or since dismissed are passed over.
        val units = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_action) != null }.window!!.decorView
        // single() fails unless exactly one view reads °F; clicking it picks Fahrenheit before
        // tv_action confirms.
        ArrayList<View>().also { units.findViewsWithText(it, "°F", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        units.findViewById<View>(R.id.tv_action)!!.performClick()
        assertTrue(TestApp.waitFor { ids.all { "°F" in texts(it) } })

        // A resize: the launcher stores the new size and the system tells the provider.
        val day = view(ids[5])!!.findViewById<TextView>(R.id.tvSystemDay)!!
        // Cleared so that only a redraw after the options change can make the date match again.
        day.text = ""
        val size = Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320) }
        // The stored options and the broadcast carry the same bundle, so the provider sees the new
        // width whichever it reads.
        widgets.updateAppWidgetOptions(ids[5], size)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setComponent(providers[5])
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[5]).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size))
        assertTrue(TestApp.waitFor { texts(ids[5]).any { date.matches(it) } })
    }

    @Test
    fun widgetListPinsAWidgetForTheChosenPlace() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        TestApp.addPlace(activity, "Bangkok")
        // Lets the app's pin request succeed, so the launcher side binds an id for the chosen
        // widget.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)

        activity.navMenuFragment!!.binding.itemWidget.performClick()
        TestApp.waitFor(1000) { false }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<WeatherWidgetsFragment>().single().binding!!.widgetList
        // The second row must pin widgetClasses[1]; the assertion below pairs them by that index.
        list.getChildAt(1).performClick()

        // The launcher placed it and opened the app's location choice for it.
        val choice = shadowOf(app).nextStartedActivity
        // 0 is the fallback for a missing extra, and no bound id is 0, so a missing extra fails
        // the next assertion.
        val id = choice.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        assertEquals(listOf(id), widgets.getAppWidgetIds(ComponentName(app, WidgetUtils.widgetClasses[1])).toList())
        // setup() drives the activity through create, start and resume, so it shows its place
        // list.
        Robolectric.buildActivity(WidgetSelectLocationActivity::class.java, choice).setup()
        // Item 1 is Bangkok, the second place added, which the widget must then show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(1)

        assertTrue(TestApp.waitFor { "Bangkok, Thailand" in texts(id) })
    }
}
