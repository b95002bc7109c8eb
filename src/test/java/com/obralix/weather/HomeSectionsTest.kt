/*
 * Drives the home screen's sections under Robolectric: each test launches the main activity, adds
 * a place, then taps views and polls with TestApp.waitFor until the expected fragment, texts or
 * map URL shows up. nowPage and radarPage reach fragments through the home pager. radarPage also
 * waits until the map's WebView has loaded a URL, so the radar tests can read
 * shadowOf(webView).lastLoadedUrl and its client. Request checks take the server's request count
 * before an action and look only at requests recorded after it.
 */
package com.obralix.weather

import airquality.detail.AirQualityDetailFragment
import android.view.View
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.aqi.AqiLevelFragment
import app.hourly2.HourlyFragment
import app.radar.RadarFragment
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sections of the home screen: air quality and its level legend, a day's hours, radar layers. */
@RunWith(RobolectricTestRunner::class)
class HomeSectionsTest {
    /**
     * Each !! throws if the home fragment, its pager adapter or the forecast page does not exist
     * yet, so call this only after a place has been added.
     */
    private fun nowPage(activity: MainActivity) = activity.homeFragment!!.pagerAdapter!!.getForecastFragment()!!

    /** Home with Hanoi added, on its radar page once the map has a page loading: the page and its map. */
    private fun radarPage(): Pair<RadarFragment, WebView> {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        // Moves straight to page 0 with no smooth scroll, so the radar fragment is current without
        // waiting for an animation.
        activity.homeFragment!!.binding!!.viewPager.setCurrentItem(0, false)
        val radar = activity.homeFragment!!.pagerAdapter!!.getWeatherFragment()!!
        // Takes the container's first child as the map and fails with a cast error if that child
        // is not a WebView.
        val webView = radar.requireView().findViewById<ViewGroup>(R.id.web_view_container)!!.getChildAt(0) as WebView
        // Waiting for a loaded URL means the WebView has a page and a client before either test
        // reads them.
        assertTrue(TestApp.waitFor { shadowOf(webView).lastLoadedUrl != null })
        return radar to webView
    }

    @Test
    fun airQualityMoreOpensItsScreenWhoseSummaryOpensTheLevelLegend() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        // Kept as a lambda so each poll reads the current view instead of one captured before the
        // forecast arrived.
        val more = { nowPage(activity).getAirQualityView()!!.moreButton!! }
        assertTrue(TestApp.waitFor { more().visibility == View.VISIBLE })

        more().performClick()
        // singleOrNull gives null both before the fragment is added and if two are present, so the
        // wait keeps polling in either case.
        val detail = { activity.supportFragmentManager.fragments.filterIsInstance<AirQualityDetailFragment>().singleOrNull() }
        // A chart with no data counts as zero entries, so the wait lasts until the chart holds at
        // least one point.
        assertTrue(TestApp.waitFor { detail()?.view != null && (detail()!!.mBinding.chartView.data?.entryCount ?: 0) > 0 })
        val texts = TestApp.texts(detail()!!.requireView())
        assertTrue(texts.containsAll(listOf("Hanoi", "Hourly forecast", "Daily forecast", "Today", "PM2.5")))
        assertTrue(texts.any { it.startsWith("General population: ") })

        detail()!!.mBinding.overviewView.binding.layoutSummary.performClick()
        val legend = { activity.supportFragmentManager.fragments.filterIsInstance<AqiLevelFragment>().singleOrNull()?.view }
        assertTrue(TestApp.waitFor { legend() != null && TestApp.texts(legend()!!).containsAll(listOf("Good", "0 - 50", "Moderate", "51 - 100")) })
    }

    @Test
    fun tappingADayOnTheNowPageShowsThatDaysHours() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        val days = nowPage(activity).getDailyView()!!.getContentView().binding.rvHorizontalList
        // More than two children are needed because the third child, index 2, is tapped below.
        assertTrue(TestApp.waitFor { days.childCount > 2 })
        // The test pairs list child 2 with daily entry 2 and reads that day's time to look for it
        // in the request URL.
        val day = nowPage(activity).weatherEntity!!.daily!!.data[2]
        val before = TestApp.server.requests().size

        days.getChildAt(2).performClick()

        val hourly = { activity.supportFragmentManager.fragments.filterIsInstance<HourlyFragment>().singleOrNull()?.view }
        assertTrue(TestApp.waitFor { hourly() != null && TestApp.texts(hourly()!!).contains("12:00 AM") })
        // Only requests after the tap count; one must carry type=9 and the place's coordinates
        // followed by that day's time.
        assertTrue(TestApp.server.requests().drop(before).any { "type=9" in it && "21.0285,105.8542,${day.time}?" in it })
    }

    @Test
    fun pickingARadarLayerLoadsItsMap() {
        val (radar, webView) = radarPage()
        val map = shadowOf(webView)
        // The map starts on the wind overlay, so a later temp URL can only come from picking a
        // layer.
        assertTrue(TestApp.waitFor { map.lastLoadedUrl?.contains("overlay=wind") == true })

        radar.requireView().findViewById<View>(R.id.iv_layers)!!.performClick()
        val rows = radar.radarLayerView!!.binding.rlvItems
        assertTrue(TestApp.waitFor { rows.childCount > 0 })
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { TestApp.texts(it).contains("Temperature") }.performClick()

        assertTrue(TestApp.waitFor { map.lastLoadedUrl?.contains("overlay=temp") == true })
        assertTrue(TestApp.texts(radar.requireView()).contains("Real-time temperatures"))
    }

    @Test
    fun aRadarPageThatFailedStaysHiddenWhenAPartOfItFailsOtherwise() {
        val webView = radarPage().second
        val url = shadowOf(webView).lastLoadedUrl!!
        // A main-frame request uses the page's own URL, while any other request points at a tile
        // under it.
        fun request(mainFrame: Boolean) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(if (mainFrame) url else "$url/tile.png")
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        fun error(code: Int) = object : WebResourceError() {
            override fun getErrorCode() = code
            override fun getDescription() = "failed"
        }

        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, url, null)
        // The page itself fails first, then a tile fails with a different code; after the page
        // finishes, the map must still be GONE.
        client.onReceivedError(webView, request(true), error(WebViewClient.ERROR_HOST_LOOKUP))
        client.onReceivedError(webView, request(false), error(WebViewClient.ERROR_UNKNOWN))
        client.onPageFinished(webView, url)
        assertEquals(View.GONE, webView.visibility)
    }
}
