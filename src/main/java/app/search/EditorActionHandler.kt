/*
 * Editor action listener of the search field that reacts only to IME_ACTION_SEARCH: it logs the
 * click, hides the keyboard and passes the field's current text to SearchFragment.search.
 */
package app.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.binding.ChartBinding
import com.blankj.utilcode.util.KeyboardUtils

/**
 * The keyboard's search key searches the typed text at once, without waiting for the typing pause.
 */
class EditorActionHandler(private val fragment: SearchFragment, private val binding: ChartBinding) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false leaves other actions to the default handling; the true below marks the
        // search action as consumed.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        fragment.trackButtonClick("keyboardSearch", "")
        KeyboardUtils.hideSoftInput(binding.searchInput)
        fragment.search(binding.searchInput.text.toString())
        return true
    }
}
