/*
 * Checks the weather data jobs end to end, through recorded server requests, WeatherManager's data
 * store and the texts the home screen shows. Request checks take the request count before an
 * action and match query fragments only in the requests after it. The location test grants
 * permissions before launch so the welcome screen's first button can start detection. The last
 * test runs WeatherDbUpgradeHelper on an in-memory database seeded by hand.
 */
package com.obralix.weather

import android.Manifest
import android.database.sqlite.SQLiteDatabase
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.weather.WeatherManager
import app.weather.db.WeatherDbUpgradeHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The weather data jobs: look up a place by name, fetch and store its forecast, detect the current
 * location, search offline.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherDataTest {
    @Test
    fun placesFoundByNameGetTheirForecastsStoredAndShown() {
        val activity = TestApp.launch()
        val before = TestApp.server.requests().size
        TestApp.addPlace(activity, "Hanoi")
        TestApp.addPlace(activity, "Bangkok")

        val requests = TestApp.server.requests().drop(before)
        // The name search must send type=3 with the typed name as the address.
        assertTrue(requests.any { "type=3" in it && "address=Hanoi" in it })
        assertTrue(requests.any { "type=8" in it && "21.0285,105.8542" in it })
        assertTrue(requests.any { "type=8" in it && "13.7563,100.5018" in it })
        val store = WeatherManager.getInstance().dataStore
        val addresses = store.getAddresses(false)
        // Stored addresses keep the order the places were added, with the names the lookup
        // returned.
        assertEquals(listOf("Hanoi, Vietnam", "Bangkok, Thailand"), addresses.map { it.addressName })
        // Each stored place must have current conditions, not just a stored address.
        addresses.forEach { assertNotNull(store.getWeatherEntityByAddressId(it.id).currently) }
        val texts = TestApp.texts(activity.homeFragment!!.requireView())
        assertTrue(texts.containsAll(listOf("Bangkok, Thailand", "Hourly forecast", "Humidity", "Sun and moon")))
    }

    @Test
    fun useMyLocationFindsThePlaceByIp() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // Granted before launch so the activity sees the permissions from the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val activity = TestApp.launch()
        val before = TestApp.server.requests().size
        activity.welcomeFragment!!.requireView().findViewById<View>(R.id.first_button)!!.performClick()

        // No device location here: the code falls back to the IP lookup host.
        assertTrue(TestApp.waitFor { TestApp.server.requests().drop(before).any { "type=8" in it } })
        // A request starting with "me?" shows the IP lookup was used.
        assertTrue(TestApp.server.requests().drop(before).any { it.startsWith("me?") })
        // single requires exactly one stored place, the detected one.
        val address = WeatherManager.getInstance().dataStore.getAddresses(false).single()
        assertTrue(address.isCurrentAddress)
        assertTrue(TestApp.waitFor { TestApp.texts(activity.homeFragment!!.requireView()).containsAll(listOf(address.addressName, "Humidity")) })
    }

    @Test
    fun popularCitiesShowWithoutAsking() {
        val activity = TestApp.launch()
        val before = TestApp.server.requests().size
        activity.findViewById<View>(R.id.tv_add_location)!!.performClick()
        TestApp.waitFor(1000) { false }

        val texts = TestApp.texts(activity.window.decorView)
        // Both texts must appear without the user typing anything.
        assertTrue(texts.containsAll(listOf("Popular cities", "Bangkok - Thailand")))
        // No place is looked up; a fetch still running from an earlier test may arrive meanwhile.
        assertTrue(TestApp.server.requests().drop(before).none { "&type=3&" in it || "&type=7&" in it })
    }

    @Test
    fun upgradingToVersionFourGivesEachStoredPlaceItsOwnCity() {
        // Passing null creates an in-memory database, so nothing from other tests is present.
        val db = SQLiteDatabase.create(null)
        // Neither table has a CITY column, so the upgrade itself must add it before the query
        // below can read it.
        db.execSQL("CREATE TABLE GEO_PLACE (SHORT_ADDRESS_NAME TEXT)")
        db.execSQL("CREATE TABLE SEARCH_ADDRESS_ENTITY (NAME TEXT)")
        db.execSQL("INSERT INTO GEO_PLACE VALUES (?), (?)", arrayOf("Hanoi, Vietnam", "Paris, France"))

        WeatherDbUpgradeHelper.upgradeDatabase(db, 4)

        val cities = db.rawQuery("SELECT CITY FROM GEO_PLACE", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        // Each city is the part of the stored name before the comma: "Hanoi, Vietnam" gives
        // "Hanoi" and "Paris, France" gives "Paris".
        assertEquals(listOf("Hanoi", "Paris"), cities)
    }
}
