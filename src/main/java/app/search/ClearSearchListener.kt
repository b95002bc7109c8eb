/*
 * Click handler of the search field's clear button: it logs a clear click on the SearchFragment,
 * empties searchInput, gives it focus and opens the soft keyboard through KeyboardUtils.
 */
package app.search

import android.view.View
import app.ui.binding.ChartBinding
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Empties the search field and puts the cursor back in it; the text watcher then brings back the
 * famous cities.
 */
class ClearSearchListener(private val fragment: SearchFragment, private val binding: ChartBinding) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.trackButtonClick("clear", "")
        binding.searchInput.setText("")
        binding.searchInput.requestFocus()
        KeyboardUtils.showSoftInput(binding.searchInput)
    }
}
