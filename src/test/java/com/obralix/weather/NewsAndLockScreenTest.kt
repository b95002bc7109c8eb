/*
 * Drives three drawer features end to end under Robolectric: the bad-weather re-check work in
 * WorkManager, the daily weather news card of WeatherNewsService, and the lock screen overlay of
 * LockScreenService. Each test starts the app with TestApp.launch, adds places through the search
 * flow, clicks a drawer item, and lets time pass only by pumping the main looper through
 * TestApp.waitFor. Robolectric starts no service by itself, so runServices plays Android's part:
 * it hands each recorded start request to one instance per service class, kept in the services
 * map, and destroys instances that stopped themselves. Overlay windows that services add belong to
 * no activity, so windowViews reads them from the window manager's global view list.
 */
package com.obralix.weather

import android.Manifest
import android.app.Service
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.badweather.NotificationBadWeatherWarningFragment
import app.clicks.WeatherFormatter
import app.reminders.NewsPresenter
import app.toasts.PrefsHelper
import app.weather.WeatherManager
import com.daimajia.swipe.SwipeLayout
import com.obralix.weather.services.LockScreenService
import com.obralix.weather.services.WeatherNewsService
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Bad-weather re-checks, the daily weather news card and the lock screen, from the drawer. */
@RunWith(RobolectricTestRunner::class)
class NewsAndLockScreenTest {
    /**
     * A getter rather than a stored value, so each use reads the Application of the test that is
     * running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * One controller per service class, so a second start request reaches the running instance
     * instead of a new one; runServices adds and removes entries, and the tests read an instance
     * from here to check whether it stopped itself.
     */
    private val services = HashMap<Class<*>, ServiceController<out Service>>()

    @Test
    fun badWeatherWarningsAreCheckedAgainAfterTheFirstRun() {
        // What the manifest's startup provider does as Android starts the app: WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obralix.weather.androidx-startup")
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.navMenuFragment!!.binding.itemBadWeatherWarning.performClick()
        // The predicate never holds, so this pumps the looper for the full second and lets the
        // screen's fragment transaction commit; the false result is ignored.
        TestApp.waitFor(1000) { false }
        // single() fails the test when the warnings screen is absent or present twice.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<NotificationBadWeatherWarningFragment>().single()
        screen.requireView().findViewById<SwitchCompat>(R.id.enable_switch)!!.performClick()

        // Queried anew on each call, because the future's list is a snapshot of the work's state
        // at the time of the query.
        val next = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("bad_weather_warning_scheduler_work").get() }
        // Passes once some run of the unique work is ENQUEUED again after the switch turned
        // warnings on, pumping for up to a minute.
        assertTrue(TestApp.waitFor(60000) { next().any { it.state == WorkInfo.State.ENQUEUED } })
    }

    @Test
    fun weatherNewsShowsTheChosenPlaceInItsWindowAndStopsWhenTurnedOff() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Bangkok")
        TestApp.addPlace(activity, "Hanoi")
        // Hands the start requests made while places were added to their services before the news
        // setup begins.
        runServices()
        // Makes Settings.canDrawOverlays return true, which the card's overlay window needs.
        ShadowSettings.setCanDrawOverlays(true)
        activity.navMenuFragment!!.binding.itemWeatherNews.performClick()
        TestApp.waitFor(1000) { false }
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<NewsPresenter>().single().requireView()
        // The window a new install starts with: 05:00 to 09:00 of the device's day.
        val from = { screen.findViewById<TextView>(R.id.notify_news_start_time)!!.text.toString() }
        // The window's fields may fill in after the screen shows, so the test waits; the message
        // shows the text found if 05:00 never appears.
        assertTrue(from(), TestApp.waitFor { from().startsWith("05:00") })
        assertTrue(screen.findViewById<TextView>(R.id.notify_news_end_time)!!.text.startsWith("09:00"))

        // The place: Bangkok from the list of places.
        screen.findViewById<View>(R.id.notify_news_location)!!.performClick()
        // Looked up again on each call: the newest showing dialog that holds a recycler_list, or
        // null before it appears.
        val list = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.recycler_list) != null } }
        check(TestApp.waitFor { list() != null })
        val rows = list()!!.findViewById<RecyclerView>(R.id.recycler_list)!!
        // Gives the list time to lay out its rows before they are read.
        TestApp.waitFor(500) { false }
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { "Bangkok" in TestApp.texts(it).joinToString() }
            .findViewById<View>(R.id.item_layout)!!.performClick()
        list()!!.findViewById<View>(R.id.text_guide_two)!!.performClick()
        // The window: from the hour before now to the end of the hour after.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Clamped at the day's edges: at 14:20 the window runs 13:00 to 15:59 and so contains now;
        // at 00:10 it starts at 00:00, and at 23:40 it ends at 23:59.
        pickTime(screen, R.id.notify_news_start_row, maxOf(hour - 1, 0), 0)
        pickTime(screen, R.id.notify_news_end_row, minOf(hour + 1, 23), 59)

        // The card is the newest showing dialog with a btn_news_ok, or null once it has closed.
        val card = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btn_news_ok) != null } }
        val newsSwitch = screen.findViewById<SwitchCompat>(R.id.notify_news_switch)!!
        // Each call flips the news switch, so calls have to alternate with the turn-off click
        // further down; the card must show within the default 20 seconds.
        val turnOnNextDay = {
            // The first check of a day only notes the day; the last one was yesterday.
            PrefsHelper.putString(app, "FLAG_SHOW_WEATHER_NEWS", SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                .format(System.currentTimeMillis() - 24 * 3600 * 1000L))
            newsSwitch.performClick()
            runServices()
            check(TestApp.waitFor { card() != null }) { "no weather news card" }
        }
        turnOnNextDay()
        // Expected values come from the store, so the card is checked against whatever the server
        // returned for Bangkok, formatted as the app formats it.
        val store = WeatherManager.getInstance().dataStore
        val bangkok = store.getAddresses(false).single { it.addressName.startsWith("Bangkok") }
        val temperature = store.getWeatherEntityByAddressId(bangkok.id).currently.temperature
        val texts = TestApp.texts(card()!!.window!!.decorView)
        assertTrue(texts.toString(), texts.contains(bangkok.addressName))
        assertTrue(texts.toString(), texts.contains(WeatherFormatter.formatTemperatureWithUnit(app, temperature)))
        // At least one text must be a clock time such as 07:45.
        assertTrue(texts.toString(), texts.any { Regex("\\d\\d:\\d\\d").matches(it) })

        // Back once only hints; turning the news off closes the card and stops the service.
        card()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // A real key press sends ACTION_DOWN then ACTION_UP, so both halves go to the card.
        card()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("Press back again to close.", ShadowToast.getTextOfLatestToast())
        // One back press must leave the card showing.
        assertTrue(card() != null)
        // Taken before the switch is turned off, while the instance is still in the map;
        // runServices drops it once it has stopped itself.
        val service = services[WeatherNewsService::class.java]!!.get()
        newsSwitch.performClick()
        TestApp.waitFor(500) { false }
        // isStoppedBySelf holds once the service has called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf)
        // Destroys the stopped service; only after that must the card close.
        runServices()
        assertTrue(TestApp.waitFor { card() == null })

        // The next day's card: Details opens the app on the place and closes the card.
        turnOnNextDay()
        card()!!.findViewById<View>(R.id.btn_news_detail)!!.performClick()
        // The first activity start recorded on the Application and not read yet, here the one
        // Details made.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("dailyWeatherNews", opened.getStringExtra("extra_open_screen"))
        // getLongExtra gives the default -1 when the extra is absent.
        assertEquals(bangkok.id, opened.getLongExtra("address_id", -1L))
        assertTrue(TestApp.waitFor { card() == null })
    }

    @Test
    fun lockScreenShowsOnScreenOffAndASwipeDismissesIt() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        runServices()
        ShadowSettings.setCanDrawOverlays(true)
        val toggle = activity.navMenuFragment!!.binding.itemLockScreen.toggle
        // A new install has the lock screen off, so this one click turns it on.
        assertFalse(toggle.isChecked)
        toggle.performClick()
        // Starts the LockScreenService that the toggle asked for, before the screen-off broadcast
        // is sent.
        runServices()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))

        // The newest window root that holds a _swipe_layout, or null once the overlay is gone.
        val overlay = { windowViews().lastOrNull { it.findViewById<View>(R.id._swipe_layout) != null } }
        // Waits until the overlay exists and shows the place, since its weather may fill in after
        // the window is added.
        check(TestApp.waitFor { overlay()?.let { "Hanoi" in TestApp.texts(it).joinToString() } == true })
        val store = WeatherManager.getInstance().dataStore
        // single() holds because only Hanoi was added in this test.
        val hanoi = store.getAddresses(false).single()
        val texts = TestApp.texts(overlay()!!)
        assertTrue(texts.toString(), texts.contains(hanoi.addressName))
        val temperature = store.getWeatherEntityByAddressId(hanoi.id).currently.temperature
        assertTrue(texts.toString(), texts.contains(WeatherFormatter.formatTemperatureWithUnit(app, temperature)))
        assertTrue(texts.toString(), texts.any { Regex("\\d\\d:\\d\\d").matches(it) })

        // Dragging the swipe layout off its left edge must remove the whole overlay window.
        swipe(overlay()!!.findViewById<SwipeLayout>(R.id._swipe_layout)!!)
        assertTrue(TestApp.waitFor { overlay() == null })

        // Taken before the toggle turns the lock screen off, while runServices still keeps the
        // instance.
        val service = services[LockScreenService::class.java]!!.get()
        toggle.performClick()
        TestApp.waitFor(500) { false }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /**
     * Android's part for the app's services: a service that stopped itself is destroyed, and each
     * start goes to the running instance, created on its first start.
     */
    private fun runServices() {
        // Lets pending work and stop requests settle before the map is pruned.
        TestApp.waitFor(500) { false }
        // A self-stopped instance is destroyed and its entry removed, so the next start request of
        // that class builds a fresh instance, as Android would create the service again.
        services.entries.removeAll { (_, controller) ->
            shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() }
        }
        // Drains every recorded start request in order; nextStartedService gives null once none is
        // left.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            // Start requests for any other service are taken off the list and dropped.
            if (type != WidgetsControllerService::class.java && type != WeatherNewsService::class.java &&
                type != LockScreenService::class.java
            ) continue
            // getOrPut creates the service only on its first start; each later start gives the new
            // intent to the same instance's onStartCommand, always with flags 0 and start id 1.
            services.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
        // Gives the started services time to post their work and windows.
        TestApp.waitFor(500) { false }
    }

    /** A time row of the news settings: its picker, set to [hour]:[minute], then OK. */
    private fun pickTime(screen: View, row: Int, hour: Int, minute: Int) {
        screen.findViewById<View>(row)!!.performClick()
        // The row is expected to open a TimePickerDialog as the newest dialog; the cast fails the
        // test otherwise.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        // The positive button is what delivers the set time to the screen's listener; updateTime
        // alone only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.waitFor(300) { false }
    }

    /** The views of all windows, the overlays that services add included. */
    private fun windowViews(): List<View> {
        // Read by reflection from the framework's private view list, because a window a service
        // adds through WindowManager is reachable from no activity.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return ArrayList(global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>)
    }

    /** A finger's swipe across [layout], from its right edge off its left one. */
    private fun swipe(layout: SwipeLayout) {
        // The drag runs along the middle row of the layout.
        val y = layout.height / 2f
        val start = SystemClock.uptimeMillis()
        // Ten moves of 11% each from 98% of the width to -12%: for a width of 1000 the points are
        // 980, 870, and so on down to -120, so the finger ends past the left edge.
        val x = { step: Int -> layout.width * (0.98f - step * 0.11f) }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x(0), y, 0))
        for (step in 1..10) {
            // Event times 16 ms apart give the drag a speed, as a real finger's events do.
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, x(step), y, 0))
        }
        // ACTION_UP at the last position ends the drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 11 * 16, MotionEvent.ACTION_UP, x(10), y, 0))
        // Leaves time for the dismissal to finish before the caller checks the windows.
        TestApp.waitFor(1000) { false }
    }
}
