/*
 * Tests the drawer's Units dialog: which rows its precipitation picker lists, and that a new
 * precipitation or temperature unit shows at once on the home page. dialog finds the newest
 * showing dialog by a text it holds, tap clicks the nearest clickable view above a text, and
 * openUnits checks that the drawer item added exactly one dialog. Expected home texts are computed
 * from the stored weather, so the tests hold for any values the server returns.
 */
package com.obralix.weather

import android.app.Dialog
import android.view.View
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.DecimalFormat
import kotlin.math.roundToLong

/** The drawer's Units dialog, its pickers, and the units the home page shows. */
@RunWith(RobolectricTestRunner::class)
class PickersAndUnitsTest {
    /**
     * last() takes the newest match and fails when no showing dialog has this text.
     */
    private fun dialog(showing: String): Dialog = ShadowDialog.getShownDialogs()
        .last { it.isShowing && TestApp.texts(it.window!!.decorView).contains(showing) }

    /** Taps the text as a user does: the click lands on the nearest view that takes it. */
    private fun tap(dialog: Dialog, text: String) {
        var view = TestApp.findText(dialog.window!!.decorView, text)!!
        // Climbs from the text view to the first ancestor with a click listener, the view a real
        // tap would reach.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        TestApp.waitFor(500) { false }
    }

    /** The drawer's Units item opens a new dialog (a first start may show one of its own). */
    private fun openUnits(activity: MainActivity): Dialog {
        val shown = ShadowDialog.getShownDialogs().size
        activity.navMenuFragment!!.binding.itemUnitSetting.performClick()
        TestApp.waitFor(500) { false }
        // Counting dialogs makes sure a new one opened, not one that a first start left showing.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        return dialog("Precipitation")
    }

    @Test
    fun precipitationPickerListsItsUnitsAndThePickShowsOnHome() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        val units = openUnits(activity)
        tap(units, "Precipitation")

        val picker = dialog("Precipitation unit")
        assertEquals(
            listOf("Precipitation unit", "Millimetres (mm)", "Inches (in)", "Cancel", "OK"),
            TestApp.texts(picker.window!!.decorView).filter { it.isNotEmpty() },
        )
        tap(picker, "Inches (in)")
        tap(picker, "OK")
        assertTrue(TestApp.texts(units.window!!.decorView).contains("in"))
        tap(units, "OK")

        val amount = activity.homeFragment!!.currentWeatherPage()!!.weatherEntity!!.dataDay.precipIntensity
        // 25.4 mm to the inch: 12.7 mm shows as "0.5 in", with at least one decimal and up to
        // three.
        val shown = DecimalFormat("#0.0##").format(amount / 25.4) + " in"
        assertTrue(TestApp.waitFor { TestApp.texts(activity.homeFragment!!.requireView()).contains(shown) })
    }

    @Test
    fun homeShowsEachTemperatureUnitAndFollowsAChangeAtOnce() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        val page = { TestApp.texts(activity.homeFragment!!.requireView()) }
        val weather = activity.homeFragment!!.currentWeatherPage()!!.weatherEntity!!
        val fahrenheit = weather.currently.temperature
        // The stored temperature is in Fahrenheit: 86 °F gives (86 - 32) / 1.8 = 30 °C.
        val celsius = ((fahrenheit - 32) / 1.8).roundToLong()
        // The current conditions show the bare degree; the home screen widget's preview its unit.
        assertTrue(page().toString(), page().contains("$celsius °") && page().windowed(2).contains(listOf("$celsius", "°C")))
        assertTrue(page().none { it.endsWith("°F") })
        // Millimetres are the default, so the stored amount shows unconverted.
        assertTrue(page().contains(DecimalFormat("#0.0##").format(weather.dataDay.precipIntensity) + " mm"))

        val units = openUnits(activity)
        tap(units, "°F")
        tap(units, "OK")

        // The new unit must show without leaving the home page, within the default wait.
        assertTrue(page().toString(), TestApp.waitFor { page().contains("${fahrenheit.roundToLong()} °") })
        assertTrue(page().toString(), page().windowed(2).contains(listOf("${fahrenheit.roundToLong()}", "°F")))
        assertTrue(page().none { it.endsWith("°C") })
    }
}
