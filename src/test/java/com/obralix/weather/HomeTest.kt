/*
 * Exercises the home screen once a place is saved: refreshing stale weather, opening a detail
 * tile's dialog, and reordering and hiding sections from the customize screen. Refresh is started
 * by calling SwipeRefreshLayout's stored listener through reflection instead of simulating a pull.
 * The dialog check compares ShadowDialog's latest dialog before and after the tap. The customize
 * test finds the sun and moon section by any moon phase string and compares its position with
 * "Humidity".
 */
package com.obralix.weather

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.clicks.SwipeCallback.SwipeListener
import app.home.customize.CustomizeHomeFragment
import app.ui.base.BindingViewHolder
import app.ui.binding.ItemPanelBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The home screen with a saved place: pull-to-refresh, a detail tile's popup, customizing. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun pullToRefreshFetchesStaleWeatherAgain() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Bangkok")
        // Half an hour later the stored forecast has expired.
        TestApp.expireWeather(0)
        val before = TestApp.server.requests().size

        val swipe = activity.homeFragment!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
        // Reads the private mListener field; getDeclaredField throws if the library version names
        // it differently.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // Only a type=8 request for the place's coordinates made after the refresh passes.
        assertTrue(TestApp.waitFor { TestApp.server.requests().drop(before).any { "type=8" in it && "13.7563,100.5018" in it } })
    }

    @Test
    fun detailTileOpensItsChartPopup() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        // May be null or a dialog from earlier work; the assertNotSame below proves the tap opened
        // a new one.
        val previous = ShadowDialog.getLatestDialog()

        activity.findViewById<View>(R.id.item_detail_humidity)!!.performClick()
        // The condition is never met, so this only lets the popup's work run for up to a second.
        TestApp.waitFor(1000) { false }

        val popup = ShadowDialog.getLatestDialog()
        assertNotSame(previous, popup)
        assertTrue(popup.isShowing)
        assertTrue(TestApp.texts(popup.window!!.decorView).contains("Humidity"))
    }

    @Test
    fun customizeReordersAndHidesSectionsOfTheNowPage() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        val page = { TestApp.texts(activity.homeFragment!!.requireView()) }
        // The sun and moon section is titled with today's moon phase.
        val moonPhases = R.string::class.java.fields.filter { it.name.startsWith("home_moon_") }.map { activity.getString(it.getInt(null)) }
        // indexOfFirst gives -1 when no moon phase text is shown, so the range check below fails
        // instead of passing by accident.
        val moon = { page().indexOfFirst { it in moonPhases } }
        assertTrue(page().contains("US AQI"))
        // Before customizing, "Humidity" must appear above the moon section.
        assertTrue(page().indexOf("Humidity") in 0 until moon())

        activity.navMenuFragment!!.binding.itemCustomLayout.performClick()
        TestApp.waitFor(1000) { false }
        // single throws unless exactly one customize fragment is attached.
        val customize = activity.supportFragmentManager.fragments.filterIsInstance<CustomizeHomeFragment>().single()
        val rows = customize.requireView().findViewById<RecyclerView>(R.id.group_layout)!!
        val holders = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
        // Finds a row by its title; single throws if no row or more than one row has that title.
        val row = { title: String -> holders.single { ((it as BindingViewHolder<*>).binding as ItemPanelBinding).title.text == title } }
        // A drag of "Sun and moon" onto "Details", as the drag handle's steps hand it to the list.
        (rows.adapter as SwipeListener).onItemMoved(row("Sun and moon"), row("Details"))
        ((row("Air quality") as BindingViewHolder<*>).binding as ItemPanelBinding).icon.performClick()
        TestApp.waitFor(500) { false }
        // Tapping the divider view closes the customize screen, which the wait below checks
        // through isAdded.
        customize.requireView().findViewById<TextView>(R.id.divider_view)!!.performClick()

        assertTrue(TestApp.waitFor { !customize.isAdded })
        TestApp.waitFor(1000) { false }
        assertFalse(page().contains("US AQI"))
        // After the move the moon section comes before "Humidity", and the air quality section is
        // gone.
        assertTrue(moon() in 0 until page().indexOf("Humidity"))
    }
}
