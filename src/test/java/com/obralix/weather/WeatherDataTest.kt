package com.obralix.weather

import android.view.View
import app.weather.WeatherManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weather data jobs: look up a place by name, fetch and store its forecast, search offline. */
@RunWith(RobolectricTestRunner::class)
class WeatherDataTest {
    @Test
    fun placeFoundByNameGetsItsForecastStoredAndShown() {
        val activity = TestApp.launch()
        val before = TestApp.server.requests().size
        TestApp.addPlace(activity, "Hanoi")

        val requests = TestApp.server.requests().drop(before)
        assertTrue(requests.any { "type=3" in it && "address=Hanoi" in it })
        assertTrue(requests.any { "type=8" in it && "21.0285,105.8542" in it })
        val store = WeatherManager.getInstance().dataStore
        val address = store.getAddresses(false).single()
        assertEquals("Hanoi, Vietnam", address.addressName)
        assertNotNull(store.getWeatherEntityByAddressId(address.id).currently)
        val texts = TestApp.texts(activity.window.decorView)
        assertTrue(texts.containsAll(listOf("Hanoi, Vietnam", "Hourly forecast", "Humidity", "Sun and moon")))
    }

    @Test
    fun popularCitiesShowWithoutAsking() {
        val activity = TestApp.launch()
        val before = TestApp.server.requests().size
        activity.findViewById<View>(R.id.tv_add_location)!!.performClick()
        TestApp.waitFor(1000) { false }

        val texts = TestApp.texts(activity.window.decorView)
        assertTrue(texts.containsAll(listOf("Popular cities", "Bangkok - Thailand")))
        assertEquals(before, TestApp.server.requests().size)
    }
}
