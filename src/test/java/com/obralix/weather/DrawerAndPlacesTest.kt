/*
 * Robolectric tests of the navigation drawer, the welcome screen's permission flow, place search
 * and the saved places list, driven through real views and TestApp helpers. Fragments are found
 * through the activity's fragment manager, and dialogs through ShadowDialog. A dialog is compared
 * with the one showing before the action, so a dialog opened earlier cannot pass the check. Drag
 * moves go straight to the list adapter's SwipeListener.onItemMoved, and permission answers return
 * through answerPermissions the way the platform delivers them.
 */
package com.obralix.weather

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.clicks.SwipeCallback.SwipeListener
import app.locations.ManageLocationsFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The drawer and its items, the welcome's permission answers, search and saved places. */
@RunWith(RobolectricTestRunner::class)
class DrawerAndPlacesTest {
    @Test
    fun unitsItemOpensTheUnitDialog() {
        val activity = TestApp.launch()
        val previous = ShadowDialog.getLatestDialog()

        activity.navMenuFragment!!.binding.itemUnitSetting.performClick()
        // A short pause lets the dialog show before it is checked.
        TestApp.waitFor(500) { false }

        val dialog = ShadowDialog.getLatestDialog()
        // A different dialog must now be showing, not the one from before the tap.
        assertTrue(dialog !== previous && dialog.isShowing)
        assertTrue(TestApp.texts(dialog.window!!.decorView).containsAll(listOf("Temperature", "Wind speed", "Pressure")))
    }

    @Test
    fun menuIconOpensTheDrawer() {
        val activity = TestApp.launch()
        TestApp.addPlace(activity, "Hanoi")
        // The navigation view's parent is the DrawerLayout that the check reads.
        val drawer = activity.findViewById<View>(R.id.navigation_view)!!.parent as DrawerLayout

        activity.findViewById<View>(R.id.iv_navigation)!!.performClick()

        // Each frame's draw moves the sliding drawer on (computeScroll), as Android draws it.
        assertTrue(TestApp.waitFor(3000) { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) })
    }

    @Test
    fun moreAppsOpensTheStorePageTheServerNames() {
        val activity = TestApp.launch()
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()

        activity.navMenuFragment!!.binding.itemMoreApp.performClick()

        val started = ArrayList<Intent>()
        // Each poll drains every started intent into started, because nextStartedActivity removes
        // each intent it returns; the developer store link must be among them.
        assertTrue(TestApp.waitFor { generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started).any { it.dataString == "market://developer?id=Meteo" } })
        // The tap must not leave a dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun welcomePermissionAnswersGoOnWithoutAskingAgain() {
        val activity = TestApp.launch()
        val welcome = activity.welcomeFragment!!
        // The second button starts the permission requests; request 102 is the location request
        // answered below.
        welcome.requireView().findViewById<View>(R.id.second_button)!!.performClick()
        answerPermissions(activity, 102, true)

        // Location allowed: the welcome asks for notifications next; they are refused.
        assertTrue(TestApp.waitFor { shadowOf(activity).lastRequestedPermission.requestCode == 104 })
        // Kept so that a later check can prove no new request replaced it.
        val notification = shadowOf(activity).lastRequestedPermission
        answerPermissions(activity, 104, false)

        // Despite the refusal, the welcome must close and the home page must show Humidity.
        assertTrue(TestApp.waitFor { !welcome.isAdded && TestApp.texts(activity.homeFragment!!.requireView()).contains("Humidity") })
        // The same request object proves that the refusal was not followed by another request.
        assertSame(notification, shadowOf(activity).lastRequestedPermission)
        // No device fix comes here: the location request runs into its timeout, as on a phone
        // without one, so no detection outlives the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
    }

    /** The user's answer to the last permission request, handed back as Android does. */
    private fun answerPermissions(activity: Activity, requestCode: Int, granted: Boolean) {
        val asked = shadowOf(activity).lastRequestedPermission
        // Fails the test if the pending request has a different code.
        assertEquals(requestCode, asked.requestCode)
        // Granting at the application level means later permission checks see the grant; a refusal
        // leaves the permissions ungranted.
        if (granted) shadowOf(ApplicationProvider.getApplicationContext<BaseApplication>()).grantPermissions(*asked.requestedPermissions)
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Uses the platform's extra names for permission results, with one result for each
        // permission asked.
        val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size) { answer })
        // Delivered as the activity result that Android uses for permission requests, so the
        // activity's permission callback runs.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data)
    }

    @Test
    fun searchRetryOfAnUnknownNameFindsNoAddress() {
        val activity = TestApp.launch()
        activity.findViewById<View>(R.id.tv_add_location)!!.performClick()
        // A pause lets the search screen open.
        TestApp.waitFor(1000) { false }
        // The search screen is taken as the last fragment in the manager.
        val search = activity.supportFragmentManager.fragments.last().requireView()
        search.findViewById<EditText>(R.id.search_input)!!.setText("Atlantis")
        // A name the server does not know must bring up a Retry option.
        assertTrue(TestApp.waitFor { TestApp.texts(search).contains("Retry") })

        TestApp.findText(search, "Retry")!!.performClick()

        // Retry must send the address query again, making two requests for Atlantis, and a message
        // starting with "No " must appear.
        assertTrue(TestApp.waitFor { TestApp.server.requests().count { "address=Atlantis" in it } == 2 && TestApp.texts(search).any { it.startsWith("No ") } })
        assertTrue(TestApp.texts(search).contains("No address found"))
    }

    @Test
    fun tappingAnAddedPopularCityShowsIt() {
        val activity = TestApp.launch()
        // Three places are added so the check can tell that the tap selects exactly one of them.
        listOf("Paris", "Bangkok", "Tokyo").forEach { TestApp.addPlace(activity, it) }
        activity.findViewById<View>(R.id.tv_add_location)!!.performClick()
        TestApp.waitFor(1000) { false }

        val cities = activity.findViewById<RecyclerView>(R.id.rv_locations)!!
        (0 until cities.childCount).map { cities.getChildAt(it) }.single { TestApp.texts(it).contains("Bangkok - Thailand") }.performClick()

        // The home view must show Bangkok and neither of the other places.
        assertTrue(TestApp.waitFor { TestApp.texts(activity.homeFragment!!.requireView()).let { it.contains("Bangkok, Thailand") && "Tokyo, Japan" !in it && "Paris, France" !in it } })
    }

    @Test
    fun manageLocationsListsReordersAndDeletesWithTheDrawerFollowing() {
        val activity = TestApp.launch()
        listOf("Hanoi", "Bangkok", "Paris").forEach { TestApp.addPlace(activity, it) }
        // Lists the place names in the drawer in view order, picked out by their three country
        // suffixes.
        val drawer = { TestApp.texts(activity.navMenuFragment!!.requireView()).filter { it.endsWith(", Vietnam") || it.endsWith(", Thailand") || it.endsWith(", France") } }

        activity.navMenuFragment!!.binding.itemManageLocation.performClick()
        TestApp.waitFor(500) { false }
        // single fails if the screen is open zero times or more than once.
        val manage = activity.supportFragmentManager.fragments.filterIsInstance<ManageLocationsFragment>().single()
        val rows = manage.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Row texts that contain a comma are the place names, in row order.
        val names = { (0 until rows.childCount).flatMap { TestApp.texts(rows.getChildAt(it)) }.filter { "," in it } }
        assertTrue(TestApp.waitFor { names() == listOf("Hanoi, Vietnam", "Bangkok, Thailand", "Paris, France") })

        // Edit, Paris dragged onto Hanoi's place, Save.
        val save = manage.requireView().findViewById<View>(R.id.btn_save)!!
        save.performClick()
        TestApp.waitFor(500) { false }
        // Finds a row's view holder by its visible name on each call, because rows move.
        val row = { name: String -> rows.getChildViewHolder((0 until rows.childCount).map { rows.getChildAt(it) }.single { TestApp.texts(it).contains(name) }) }
        (rows.adapter as SwipeListener).onItemMoved(row("Paris, France"), row("Hanoi, Vietnam"))
        save.performClick()
        // The drawer must follow the saved order, with Paris first and the others shifted down.
        assertTrue(TestApp.waitFor { drawer() == listOf("Paris, France", "Hanoi, Vietnam", "Bangkok, Thailand") })

        // Bangkok's delete icon, then "Delete" in the question.
        row("Bangkok, Thailand").itemView.findViewById<View>(R.id.iv_delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // After the delete, the list and the drawer must match, and neither may contain Bangkok.
        assertTrue(TestApp.waitFor { names() == listOf("Paris, France", "Hanoi, Vietnam") && drawer() == names() })
    }
}
