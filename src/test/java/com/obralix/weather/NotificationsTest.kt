/*
 * Checks the app's notifications without real alarms or a system to start services: fireAlarm
 * finds a scheduled alarm by its PendingIntent request code and runService builds the service that
 * intent names and delivers one start command. Posted notifications are read back from the shadow
 * NotificationManager by id, and their RemoteViews are inflated into a new FrameLayout so that
 * TestApp.texts can list the visible strings. Each test launches the app and adds places through
 * the real search flow first, since the alarms, the services and what notifications show all
 * depend on stored places.
 */
package com.obralix.weather

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.badweather.NotificationBadWeatherWarningFragment
import app.clicks.WeatherFormatter
import app.debug.NavMenuFragment
import app.listeners.NotificationFragment
import app.listeners.RealtimeNotificationFragment
import app.weather.WeatherManager
import com.obralix.weather.services.OngoingNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notifications as a new install has them (ongoing, daily and tomorrow on): the alarms the
 * app sets, the services Android starts from them, what the posted notifications show, and the
 * settings screen of the drawer.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun allowNotifications() {
        // Runs before every test, so posting is allowed on platform levels that require the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Starts [intent]'s service as Android does for an alarm or a start request. */
    private fun runService(intent: Intent) {
        // A fresh instance on every call that nothing keeps, so unlike on a device a second call
        // doesn't reach the first instance.
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(intent.component!!.className) as Class<Service>
        Robolectric.buildService(service, intent).create().startCommand(0, 1)
    }

    /** The alarm of [requestCode] fired: the service it names runs. */
    private fun fireAlarm(requestCode: Int) {
        // Every alarm the app set on the shadow AlarmManager.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // single() fails when no alarm or more than one has this request code; savedIntent is the
        // intent the PendingIntent wraps, so its service runs directly.
        runService(shadowOf(alarms.single { shadowOf(it.operation).requestCode == requestCode }.operation).savedIntent)
    }

    /**
     * Null while no notification with this id and no tag is posted.
     */
    private fun posted(id: Int): Notification? = shadowOf(notifications).getNotification(null, id)

    private fun texts(views: RemoteViews?): List<String> =
        views?.let { TestApp.texts(it.apply(app, FrameLayout(app))) } ?: emptyList()

    /** Runs the ongoing notification's service the app asked Android to start. */
    private fun runOngoingService() {
        // Drains every recorded start request and keeps the newest for the ongoing service; the
        // others are discarded, and last() fails if none was asked for.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        runService(started.last { it.component?.className == OngoingNotificationService::class.java.name })
    }

    @Test
    fun dailyAndTomorrowAlarmsPostEachPlacesNotification() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        TestApp.addPlace(activity, "Bangkok")

        fireAlarm(1201)
        fireAlarm(1203)

        for (address in WeatherManager.getInstance().dataStore.getAddresses(false)) {
            // A place's ids are its id plus a fixed offset per kind: a place with id 7 has 2007
            // and 3007.
            val daily = address.id.toInt() + 2000
            val tomorrow = address.id.toInt() + 3000
            // Both notifications of every place must be posted within the default 20 seconds.
            assertTrue(TestApp.waitFor { posted(daily) != null && posted(tomorrow) != null })
            assertTrue(texts(posted(daily)!!.contentView).contains(address.addressName))
            assertTrue(texts(posted(tomorrow)!!.contentView).contains(address.addressName))
        }
    }

    @Test
    fun ongoingNotificationShowsAPlaceWithoutAPick() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        TestApp.addPlace(activity, "Bangkok")

        runOngoingService()

        // Hanoi, the first place added, must show although the user picked no place for this
        // notification.
        assertTrue(TestApp.waitFor { texts(posted(1003)?.contentView).contains("Hanoi, Vietnam") })
        assertTrue(texts(posted(1003)!!.contentView).any { it.endsWith("°C") })
    }

    @Test
    fun changeAlertShowsTheWeather() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        runOngoingService()
        assertTrue(TestApp.waitFor { texts(posted(1003)?.contentView).contains("Hanoi, Vietnam") })

        // The app goes to the background; half an hour later the weather has moved by 20 °F.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity) }
        val store = WeatherManager.getInstance().dataStore
        val entity = store.getWeatherEntityByAddressId(store.getAddresses(false).single().id)
        // 31 minutes back is one past the 30-minute cache time, so the refresh treats the stored
        // weather as old.
        entity.updated -= 31 * 60 * 1000L
        entity.currently.temperature += 20
        // Both rows are written through the DAO session, so the service reads the changed values
        // from the database and not from memory.
        WeatherManager.getInstance().daoSession.run { weatherEntityDao.update(entity); currentlyDao.update(entity.currently) }
        runService(Intent(app, OngoingNotificationService::class.java).setAction("ACTION_REFRESH_ONGOING_NOTIFICATION"))

        // The alert shows as the same notification id gaining a full-screen intent.
        assertTrue(TestApp.waitFor { posted(1003)?.fullScreenIntent != null })
        val shown = texts(posted(1003)!!.contentView)
        assertTrue(shown.toString(), shown.contains("Hanoi, Vietnam") && shown.any { it.endsWith("°C") })
    }

    @Test
    fun expandedDailyViewLabelsNameTheirValues() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")

        fireAlarm(1201)

        // The daily id of the only place: its id plus 2000.
        val id = WeatherManager.getInstance().dataStore.getAddresses(false).single().id.toInt() + 2000
        assertTrue(TestApp.waitFor { posted(id) != null })
        val expanded = texts(posted(id)!!.bigContentView)
        // Labels and values sit in view order, so the text after the label is its value: a percent
        // after Rain and km/h after Wind.
        assertTrue(expanded.toString(), expanded[expanded.indexOf("Rain") + 1].endsWith("%"))
        assertTrue(expanded.toString(), expanded[expanded.indexOf("Wind") + 1].endsWith("km/h"))
    }

    @Test
    fun alertSettingsScreensOpenAgainWhenTheActivityIsRecreated() {
        var activity = TestApp.launch()
        // Each drawer item paired with the class of the screen it must open.
        val screens = listOf<Pair<(NavMenuFragment) -> View, Class<*>>>(
            { menu: NavMenuFragment -> menu.binding.itemBadWeatherWarning } to NotificationBadWeatherWarningFragment::class.java,
            { menu: NavMenuFragment -> menu.binding.itemRealtimeNotification } to RealtimeNotificationFragment::class.java,
        )
        for ((item, screen) in screens) {
            item(activity.navMenuFragment!!).performClick()
            // Reads the activity var on every call, so after recreate the check looks at the new
            // activity's fragments.
            val resumed = { activity.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isResumed } }
            assertTrue(TestApp.waitFor(done = resumed))

            // recreate destroys and rebuilds the activity as a configuration change does; the
            // screen must come back resumed, and the next pair's click goes to the new activity.
            activity = TestApp.controller.recreate().get()

            assertTrue(TestApp.waitFor(done = resumed))
        }
    }

    @Test
    fun rainPercentsKeepTheirLastDigit() {
        // 0.29 and 0.57 times 100 come out in floating point just under the whole number (28.999…
        // and 56.999…), so the shown percent has to be rounded rather than cut to 28% or 56%.
        assertEquals("29%", WeatherFormatter.formatPercent(0.29))
        assertEquals("57%", WeatherFormatter.formatPercent(0.57))
    }

    @Test
    fun settingsRowsFollowTheSwitches() {
        val activity = TestApp.launch()
        activity.navMenuFragment!!.binding.itemNotification.performClick()
        TestApp.waitFor(1000) { false }
        // The screen is reached through the fragment manager because the drawer click only starts
        // the transaction.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<NotificationFragment>().single()
        val binding = screen.binding!!
        val rows = listOf<View>(binding.morningTimeItem, binding.afternoonTimeItem, binding.dailySelectLocation)
        // A new install has daily notifications on, so the time and place rows start enabled.
        assertTrue(rows.all { it.isEnabled })

        binding.dailySwitch.performClick()
        TestApp.waitFor(500) { false }
        assertFalse(binding.dailySwitch.isChecked)
        // With the switch off, the time and place rows must all be disabled.
        assertTrue(rows.none { it.isEnabled })

        binding.dailySwitch.performClick()
        TestApp.waitFor(500) { false }
        assertTrue(rows.all { it.isEnabled })
    }
}
