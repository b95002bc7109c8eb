/*
 * A ViewPager2 adapter whose page count follows GuideImages.images, so adding a picture there adds
 * a page.
 */
package app.widget.guide

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One GuidePageFragment per guide picture; each page gets its index as the "position" argument.
 */
class GuidePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = GuideImages.images.size

    override fun createFragment(position: Int): Fragment {
        // The index travels in arguments rather than a constructor, so it survives the fragment
        // being recreated from saved state.
        return GuidePageFragment().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
    }
}
