/*
 * Starts dragging a row through the adapter's ItemTouchHelper when the handle is pressed while
 * editing.
 */
package app.locations

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weathersdk.models.Address

/**
 * Drag handle of a location row: pressing it in edit mode starts dragging that row, so the list
 * can be reordered.
 */
class DragTouchListener(
    private val adapter: AddressListAdapter,
    private val address: Address,
    private val holder: RecyclerView.ViewHolder
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_DOWN && adapter.editMode) {
            adapter.itemTouchHelper?.startDrag(holder)
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs; outside edit mode the touch does nothing here.
        return false
    }
}
