/*
 * Drives the drawer's settings through their own screens and checks the effect on what the home
 * page shows. Backgrounds are compared by the resource id the theme_background drawable was
 * created from, and icon sets by the resource ids of the widget preview icons, both read through
 * Robolectric shadows; any change of id counts as a redraw. choose and applyStyle walk the UI as a
 * user would, finding rows by their text, tapping, confirming and going back, and pump the looper
 * between steps.
 */
package com.obralix.weather

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The drawer's settings as a user changes them: language, background themes, dark background, icon sets. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun languagePickerMarksTheCurrentLanguageAndAutoCanBeChosenAgain() {
        val activity = TestApp.launch()
        choose(openLanguages(activity), "Français")
        // The picker is opened again, so the mark shows what was stored and not the state of the
        // closed dialog.
        assertEquals("Français", marked(openLanguages(activity)))

        choose(openLanguages(activity), "Auto (system Language)")
        assertEquals("Auto (system Language)", marked(openLanguages(activity)))
    }

    @Test
    fun eachAppliedBackgroundThemeRedrawsTheHomeBackground() {
        val activity = withTwoPlaces()
        val sky = homeBackground(activity)
        applyStyle(activity, null, "Ocean", R.id.tv_apply)
        val ocean = homeBackground(activity)
        applyStyle(activity, null, "Art", R.id.tv_apply)

        // Each theme must differ from the one before it; the first and last themes are not
        // compared.
        assertNotEquals(sky, ocean)
        assertNotEquals(ocean, homeBackground(activity))
    }

    @Test
    fun darkSwitchRedrawsTheHomeBackground() {
        val activity = withTwoPlaces()
        val light = homeBackground(activity)
        // The toggle's click is what turns the dark background on.
        activity.navMenuFragment!!.binding.itemDarkBackground.toggle.performClick()
        TestApp.waitFor(500) { false }

        assertNotEquals(light, homeBackground(activity))
    }

    @Test
    fun appliedIconSetReachesTheHomePageIcons() {
        val activity = withTwoPlaces()
        val before = homeWidgetIcons(activity)
        applyStyle(activity, R.id.tab_icons, "Flat", R.id.tvApply)

        assertNotEquals(before, homeWidgetIcons(activity))
    }

    private fun withTwoPlaces(): MainActivity = TestApp.launch().also {
        TestApp.addPlace(it, "Hanoi")
        TestApp.addPlace(it, "Bangkok")
    }

    /** Drawer → Language; the picker's list once it shows. */
    private fun openLanguages(activity: MainActivity): RecyclerView {
        activity.navMenuFragment!!.binding.itemLanguage.performClick()
        val picker = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.items) != null } }
        check(TestApp.waitFor { picker() != null }) { "no language picker" }
        // The list lives in the newest showing dialog that holds an items view.
        return picker()!!.findViewById(R.id.items)!!
    }

    /**
     * Only the rows the RecyclerView has laid out, the ones on screen, in screen order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }

    private fun marked(list: RecyclerView): String =
        rows(list).single { (it.getChildAt(0) as RadioButton).isChecked }.let { (it.getChildAt(1) as TextView).text.toString() }

    /** Taps the row named [name], scrolling down from the top to it, then OK. */
    private fun choose(list: RecyclerView, name: String) {
        // Looked up anew each time, because scrolling rebinds rows to other languages.
        val row = { rows(list).singleOrNull { (it.getChildAt(1) as TextView).text == name } }
        list.scrollToPosition(0)
        // Twenty rounds of half a list height each; once the row is on screen scrolling stops and
        // the remaining rounds only wait.
        repeat(20) {
            TestApp.waitFor(100) { false }
            if (row() == null) list.scrollBy(0, list.height / 2)
        }
        row()!!.performClick()
        (list.parent as View).findViewById<View>(R.id.txt_done)!!.performClick()
        TestApp.waitFor(500) { false }
    }

    /** Drawer → Style, the tab, the named theme, its apply button, then back to home. */
    private fun applyStyle(activity: MainActivity, tab: Int?, name: String, apply: Int) {
        activity.navMenuFragment!!.binding.itemStyle.performClick()
        TestApp.waitFor(1000) { false }
        // The style screen is the fragment added last.
        val style = activity.supportFragmentManager.fragments.last().requireView()
        tab?.let {
            style.findViewById<View>(it)!!.performClick()
            TestApp.waitFor(500) { false }
        }
        var row: View = TestApp.findText(style, name)!!
        // Climbs to the RecyclerView's direct child, the row that takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        TestApp.waitFor(1000) { false }
        // The apply button is in the fragment the row opened, now the last one.
        activity.supportFragmentManager.fragments.last().requireView().findViewById<View>(apply)!!.performClick()
        TestApp.waitFor(500) { false }
        // Two back presses leave the theme's screen and then the style screen, back to home.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        TestApp.waitFor(500) { false }
    }

    private fun homeBackground(activity: MainActivity): Int =
        shadowOf(activity.homeFragment!!.requireView().findViewById<View>(R.id.theme_background)!!.background).createdFromResId

    /** The weather icons of the home page's widget previews. */
    private fun homeWidgetIcons(activity: MainActivity): List<Int> {
        val icons = ArrayList<Int>()
        fun walk(view: View) {
            // Walks the whole tree depth first, so every preview icon is collected in view order.
            if (view is ImageView && view.id == R.id.iv_widget_icon) icons.add(shadowOf(view.drawable).createdFromResId)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.homeFragment!!.requireView())
        check(icons.isNotEmpty()) { "no widget preview on home" }
        return icons
    }
}
