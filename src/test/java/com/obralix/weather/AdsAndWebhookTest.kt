/*
 * Robolectric tests that launch the app through TestApp, add places, and wait for effects: webhook
 * messages, logged ad requests and server requests. Time moves forward by idling the main looper,
 * so delayed posts and timers run without real waiting. TestApp.waitFor returns a Boolean that the
 * asserts check; with a block of false it serves as a plain pause.
 */
package com.obralix.weather

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.View
import ads.AdManager2
import androidx.test.core.app.ApplicationProvider
import com.gartevia.webhook.WebhookApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The webhook of logged events, the dialogs' native ad after no fill, the weather page's refresh loop. */
@RunWith(RobolectricTestRunner::class)
class AdsAndWebhookTest {
    @Test
    fun loggedEventsReachTheChatRoomInWebhookMode() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // Committed before launch so that the app starts in webhook log mode with these
        // credentials.
        app.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).edit()
            .putString("webhook_group_name", "weather-tests").putString("webhook_user_name", "tester")
            .putString("webhook_password", "secret").putString("test_log_mode", "WEBHOOK").commit()
        val activity = TestApp.launch()

        TestApp.addPlace(activity, "Hanoi")

        // Reads the room again on each poll; getRoom must be non-null by then.
        val messages = { WebhookApi.getRoom()!!.messages.map { it.text } }
        // Adding a place logs button clicks, and at least one must arrive as a message starting
        // with "click_btn_ev ".
        assertTrue(TestApp.waitFor { messages().any { it.startsWith("click_btn_ev ") } })
    }

    @Test
    fun nativeAdRequestsEachIdInTurnThenGivesUp() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        // The ids a served remote config would hand over.
        AdManager2.getInstance().setAdsIdList("{\"native_ad_dialog\":[\"nat1\",\"nat2\"]}")
        try {
            // Collects ad ids from DebugLog lines, in the order they were logged.
            val requested = { ShadowLog.getLogsForTag("DebugLog").map { it.msg }.filter { "loadAd adsId: " in it }.map { it.substringAfter("loadAd adsId: ") } }

            // Tapping a detail tile opens a dialog, which requests its native ad.
            activity.findViewById<View>(R.id.item_detail_humidity)!!.performClick()

            // Both ids must be tried, in list order.
            assertTrue(TestApp.waitFor { requested() == listOf("nat1", "nat2") })
            // A minute of looper time, then a pause, gives any retry the chance to fire;
            // afterwards the list must still hold each id exactly once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            TestApp.waitFor(1000) { false }
            assertEquals(listOf("nat1", "nat2"), requested())
            assertFalse(AdManager2.getInstance().dialogNativeAd!!.isLoading)
        } finally {
            // Reset in finally so the AdManager2 singleton does not carry these ids or this ad
            // into later tests.
            AdManager2.getInstance().setAdsIdList("")
            AdManager2.getInstance().dialogNativeAd = null
        }
    }

    @Test
    fun weatherPageFetchesItsWeatherAgainAfterFifteenMinutes() {
        val activity = TestApp.launch()
        // The Now page starts with the first place; the home screen's own 15-minute reload
        // starts over with each place's load, so the second place comes five minutes later.
        TestApp.addPlace(activity, "Hanoi")
        val pageStarted = SystemClock.uptimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        TestApp.addPlace(activity, "Bangkok")
        // Advances the looper to the given minute after pageStarted, whatever time has already
        // passed; for example, at minute 5, idleUntil(14) idles 9 minutes.
        val idleUntil = { minutes: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pageStarted + minutes * 60_000L - SystemClock.uptimeMillis())) }
        idleUntil(14)
        // Bangkok's stored forecast is past its cache time, so a fetch goes to the server.
        TestApp.expireWeather(1)
        val before = TestApp.server.requests().size
        // Counts only requests sent after this point that carry type=8 and Bangkok's coordinates.
        val fetched = { TestApp.server.requests().drop(before).any { "type=8" in it && "13.7563,100.5018" in it } }

        // Before the 15-minute mark no such fetch may appear.
        assertFalse(TestApp.waitFor(2000) { fetched() })
        // By minute 16 the page's refresh is due, and the fetch must follow.
        idleUntil(16)
        assertTrue(TestApp.waitFor { fetched() })
    }
}
