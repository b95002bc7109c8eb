/*
 * Multi-select list dialog built on an inflated list layout. showSelection fills a
 * MultiSelectAdapter with location address names, wires the done and close buttons, and shows the
 * dialog once the activity is started. updateItems later swaps the visible labels in that same
 * adapter.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.analytics.safeShow
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import app.selection.MultiSelectAdapter
import app.ui.base.TrackedPopup
import app.ui.binding.ListScreenBinding
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address

abstract class SelectionDialog<T : Any>(activity: FragmentActivity, screenName: String, startTime: Long) : TrackedPopup(activity, screenName, startTime) {

    var adapter: MultiSelectAdapter<T>? = null
    val fragmentActivity = activity
    /**
     * Inflated once per instance, so each showSelection call reuses the same views and rewires
     * them.
     */
    val binding: ListScreenBinding = ListScreenBinding.inflate(LayoutInflater.from(activity))

    fun updateItems(listData: List<String>) {
        // Does nothing until showSelection has created the adapter; the list is edited in place
        // and then fully rebound.
        adapter?.apply {
            visibleItems.clear()
            visibleItems.addAll(listData)
            notifyDataSetChanged()
        }
    }

    fun showSelection(
        selectedItems: List<String>,
        doneCallback: (LinkedHashSet<String>, LinkedHashSet<String>, LinkedHashSet<String>) -> Unit,
        listener: MultiSelectAdapter.OnSelectionChangedListener
    ) {
        // Only the location dialog uses this list, so its addresses supply the labels
        val locationDialog = this as LocationSelectDialog
        val items = locationDialog.addresses.map { it.addressName }
        // selectedItems is copied, so later changes to the caller's list do not reach the adapter.
        adapter = MultiSelectAdapter<Address>(items, ArrayList(selectedItems)).also {
            it.listener = listener
        }
        binding.run {
            textThree.text = fragmentActivity.getString(R.string.screen_manage_locations_title)
            recyclerList.adapter = adapter
            textTwo.setOnClickListener(ManageLocationClickListener(0, locationDialog, doneCallback))
            textOne.setOnClickListener(ManageLocationCloseListener(locationDialog, 0))
        }
        val builder = MaterialDialog.Builder(fragmentActivity).apply {
            customView(binding.root, false)
        }
        // Below STARTED the adapter and listeners are still set up, but no dialog is shown and
        // dialog is left unchanged.
        if (fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            dialog = builder.safeShow(fragmentActivity)
            showPopup()
            // A transparent window background leaves only the custom layout's own background
            // visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

}
