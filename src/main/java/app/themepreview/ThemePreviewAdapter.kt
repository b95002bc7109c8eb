/*
 * Supplies a ViewPager2 with one preview page for each of 22 weather state ids, kept in a fixed
 * insertion order. Every page gets the same `backgroundThemeId` as an argument. Each created
 * fragment is recorded by position, so the hosting screen can reach the page being shown.
 */
package app.themepreview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.obralix.weather.ui.style.preview.ItemThemePreviewFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ThemePreviewAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val backgroundThemeId: Int) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val themeIds = linkedSetOf(
        1, -1, 2, -2, 3, -3, 4, -4, 5, -5, 6, -6, 8, -8, 9, -9, 10, -10, 11, -11, 12, -12
    )
    /**
     * `createFragment` overwrites the entry when a page at the same position is created again.
     */
    val fragmentsByPosition = mutableMapOf<Int, Fragment>()

    override fun getItemCount(): Int = themeIds.size

    /**
     * Item ids equal positions, which is consistent because the id set never changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun createFragment(position: Int): Fragment {
        // `elementAt` walks the linked set in insertion order, so position 3 gives -2.
        val themeId = themeIds.elementAt(position)
        val bundle = Bundle().apply {
            putInt("STATE_WEATHER", themeId)
            putInt("background_theme_id", backgroundThemeId)
        }
        val styleFragment: Fragment = ItemThemePreviewFragment(null).apply {
            arguments = bundle
        }
        fragmentsByPosition[position] = styleFragment
        return styleFragment
    }
}
