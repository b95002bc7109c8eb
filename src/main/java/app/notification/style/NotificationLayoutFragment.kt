/*
 * Screen that shows notification layout styles in a grid. onCreateView inflates the layout and
 * builds a ChannelAudioHelper binding from a required RecyclerView and Toolbar. onViewCreated then
 * attaches a NotificationStyleAdapter and the toolbar's navigation listener. updateSpanCount uses
 * three columns in landscape and two otherwise, both at setup and on each configuration change.
 * Work in onViewCreated and updateSpanCount is skipped while binding is null.
 */
package app.notification.style

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ContextExtensions
import com.obralix.weather.R
import app.ui.base.BaseScreenFragment
import app.ui.binding.ChannelAudioHelper
import weather.style.ActionClickListener2

class NotificationLayoutFragment : BaseScreenFragment() {

    private var binding: ChannelAudioHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_notification_layout, container, false)
        // Id of the first required child view that is missing
        var missingId = 2131297131
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131297131)
        if (recyclerView != null) {
            // missingId is advanced before each lookup, so the thrown message names the first view
            // that was not found.
            missingId = 2131297288
            val toolbar = ViewBindings.findChildViewById<Toolbar>(root, 2131297288)
            if (toolbar != null) {
                // The cast requires the layout's root view to be a LinearLayout.
                val layout = root as LinearLayout
                binding = ChannelAudioHelper(layout, recyclerView, toolbar)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = NotificationStyleAdapter(requireContext(), this)
        binding?.let { b ->
            updateSpanCount(ContextExtensions.isLandscape(hostContext))
            b.recyclerView.setAdapter(adapter)
            b.toolbar.setNavigationOnClickListener(ActionClickListener2(this, 3))
        }
    }

    override fun getScreenName(): String =
        "notificationLayout"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Example: rotating to landscape gives ORIENTATION_LANDSCAPE, so a new three-column
        // GridLayoutManager replaces the old one; any other orientation gives two columns.
        updateSpanCount(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    fun updateSpanCount(isLandscape: Boolean) {
        binding?.let {
            if (isLandscape) {
                it.recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 3))
            } else {
                it.recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 2))
            }
        }
    }
}
