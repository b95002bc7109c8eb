/*
 * Dispatches on kind between two unrelated buttons; target and extra must have the types listed
 * for that kind, or the casts throw ClassCastException.
 */
package app.dialogs

import android.view.View
import app.locations.ManageLocationsFragment
import app.ui.binding.ManageLocationItemBinding
import com.obralix.weather.R

/**
 * kind 0: done button of a location selection dialog (target a SelectionDialog, extra its done
 * callback), which gets the chosen, newly added and removed names. Any other kind: the Edit/Save
 * button of the manage locations screen (target the fragment, extra its binding).
 */
class ManageLocationClickListener(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val dialog = target as SelectionDialog<*>
                // The cast is unchecked: a callback of another function type fails only when it is
                // invoked.
                val doneCallback = extra as (LinkedHashSet<String>, LinkedHashSet<String>, LinkedHashSet<String>) -> Unit
                dialog.trackButtonClick("done")
                // With no adapter the callback is skipped, but the dialog still closes.
                dialog.adapter?.let {
                    doneCallback(it.selectedItems, it.addedItems, it.removedItems)
                }
                dialog.dismissDialog()
            }

            else -> {
                val fragment = target as ManageLocationsFragment
                val binding = extra as ManageLocationItemBinding
                // Without an adapter on the fragment, the click is ignored and nothing is logged.
                val adapter = fragment.locationAdapter ?: return
                if (adapter.isEditMode) {
                    // Save: leaves edit mode and stores the order and home location.
                    fragment.trackButtonClick("save", "")
                    fragment.clearAllLocations()
                } else {
                    fragment.trackButtonClick("edit", "")
                    // Entering edit mode relabels the button, so the next click takes the Save
                    // branch above.
                    adapter.setEditMode(true)
                    binding.btnSave.text = fragment.getString(R.string.settings_save)
                }
            }
        }
    }
}
