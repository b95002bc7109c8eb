/*
 * Records a change of the single-choice location item only as an "itemLocation" click, and ignores
 * the chosen item.
 */
package app.listeners

import app.selection.SingleChoiceAdapter

class ItemLocationListener(private val fragment: NotificationFragment) :
    SingleChoiceAdapter.OnChoiceChangedListener {
    override fun onChoiceChanged(item: String) {
        fragment.trackButtonClick("itemLocation", "")
    }
}
