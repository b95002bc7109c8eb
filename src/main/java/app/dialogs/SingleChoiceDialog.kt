/*
 * Single-choice list dialog: subclasses supply the values, their labels and a title. showList
 * builds a SingleChoiceAdapter, binds the confirm and cancel buttons, and shows the dialog with a
 * transparent background when the activity is started. The confirm button receives the value list
 * with the done and cancel callbacks; the cancel button calls cancelCallback and then dismisses.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.analytics.safeShow
import com.afollestad.materialdialogs.MaterialDialog
import app.selection.SingleChoiceAdapter
import app.ui.base.TrackedPopup
import app.ui.binding.ListScreenBinding

abstract class SingleChoiceDialog<T>(activity: FragmentActivity, screenName: String, startTime: Long) : TrackedPopup(
    activity,
    screenName,
    startTime,
) {

    /**
     * Used by dialogs that carry no screen name or start time.
     */
    constructor(activity: FragmentActivity) : this(activity, "", 0L)

    var adapter: SingleChoiceAdapter? = null
    val fragmentActivity = activity

    val binding: ListScreenBinding = ListScreenBinding.inflate(LayoutInflater.from(activity))
    override val containerView: View?
        get() = binding.layoutList

    fun showList(
        selectedItem: T,
        doneCallback: (T) -> Any?,
        cancelCallback: Callback?,
        choiceListener: SingleChoiceAdapter.OnChoiceChangedListener?,
    ) {
        val allItems = getAllItems()
        // indexOf gives the position to preselect, or -1 when selectedItem is not among
        // getAllItems; for example, the second value gives 1, which marks the second label.
        val selectedIndex = allItems.indexOf(selectedItem)
        adapter = SingleChoiceAdapter(selectedIndex, getItems()).also {
            choiceListener?.let { listener ->
                it.listener = listener
            }
        }
        binding.run {
            textThree.text = fragmentActivity.getString(getTitleRes())
            recyclerList.adapter = adapter
            textTwo.setOnClickListener(ConfirmClickListener(this@SingleChoiceDialog, allItems, doneCallback, cancelCallback))
            textOne.setOnClickListener(SharedClickListener(0, cancelCallback, this@SingleChoiceDialog))
        }
        val builder = MaterialDialog.Builder(fragmentActivity).apply {
            customView(binding.root, false)
        }
        // Below STARTED nothing is shown and dialog keeps its previous value.
        if (fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val shown = builder.safeShow(fragmentActivity)
            dialog = shown
            shown?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Labels, in the same order as getAllItems.
     */
    abstract fun getItems(): List<String>

    abstract fun getTitleRes(): Int

    abstract fun getAllItems(): List<T>

    interface Callback {
        fun onCancel()
    }
}
