/*
 * Runnable that gives the search field focus and opens the keyboard when it runs.
 */
package app.search

import app.ui.binding.ChartBinding
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Posted shortly after the search screen opens: puts the cursor in the search field and opens the
 * keyboard, unless the view is already gone.
 */
class FocusSearchTask(private val fragment: SearchFragment, private val binding: ChartBinding) : Runnable {

    override fun run() {
        // Checks the fragment's current binding, not the captured one, so a run after
        // onDestroyView or after detach does nothing.
        if (fragment.binding == null || !fragment.isAdded) return
        binding.searchInput.requestFocus()
        KeyboardUtils.showSoftInput(binding.searchInput)
    }
}
