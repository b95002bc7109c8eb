/*
 * Shows the widget list as a grid, with a toolbar and two buttons that open the widget settings
 * screen and the widget guide. onCreateView binds the views into a nullable WidgetManageBinding
 * that onDestroyView clears, and onViewCreated builds a WidgetAdapter, the grid and the click
 * handlers. dispatchConfigurationChanged later swaps in a grid sized for the current orientation.
 * New screens open only through MainActivity.showFragment, so under any other host the buttons do
 * nothing.
 */
package app.widgetsettings

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseScreenFragment
import app.ui.binding.WidgetManageBinding
import app.widget.guide.WidgetGuideFragment
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity

class WeatherWidgetsFragment : BaseScreenFragment() {

    /**
     * Null before onCreateView and after onDestroyView; each later use goes through let, so calls
     * made while there is no view are skipped.
     */
    var binding: WidgetManageBinding? = null
    /**
     * Built once per view in onViewCreated and kept through configuration changes, which only
     * replace the layout manager.
     */
    var adapter: WidgetAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.widget2_manage, container, false)
        // Binds the layout by hand; the first missing view is reported by its resource name.
        var missingId = 2131296706
        val guideButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296706)
        if (guideButton != null) {
            missingId = 2131296728
            val settingsButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296728)
            if (settingsButton != null) {
                missingId = 2131297131
                val widgetList = ViewBindings.findChildViewById<RecyclerView>(view, 2131297131)
                if (widgetList != null) {
                    missingId = 2131297288
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131297288)
                    if (toolbar != null) {
                        // The inflated root must be a LinearLayout, or this cast throws.
                        val root = view as LinearLayout
                        binding = WidgetManageBinding(root, guideButton, settingsButton, widgetList, toolbar)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after super stops the fragment holding on to the destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            adapter = WidgetAdapter(requireContext(), this)

            // Landscape gets 4 columns and portrait 2; dispatchConfigurationChanged repeats this
            // rule, so the two must change together.
            val spanCount = if (ScreenUtils.isLandscape()) 4 else 2
            val layoutManager = GridLayoutManager(requireContext(), spanCount)
            it.widgetList.layoutManager = layoutManager
            it.widgetList.adapter = adapter

            it.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            it.settingsButton.setOnClickListener {
                if (activity is MainActivity) {
                    (activity as MainActivity).showFragment(WeatherWidgetSettingsFragment(), null)
                }
            }
            it.guideButton.setOnClickListener {
                openWidgetSettings()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun dispatchConfigurationChanged(newConfig: Configuration) {
        super.dispatchConfigurationChanged(newConfig)
        binding?.let {
            val spanCount = if (ScreenUtils.isLandscape()) 4 else 2
            // A fresh GridLayoutManager with the current column count replaces the old one, and
            // notifyDataSetChanged rebinds every item for the new layout, which is why the lint
            // warning is suppressed.
            val layoutManager = GridLayoutManager(requireContext(), spanCount)
            it.widgetList.layoutManager = layoutManager
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getScreenName(): String {
        return "weatherWidgets"
    }

    /**
     * Opens WidgetGuideFragment with an empty argument Bundle, and only when the host activity is
     * MainActivity.
     */
    fun openWidgetSettings() {
        if (activity is MainActivity) {
            (activity as MainActivity).apply {
                showFragment(WidgetGuideFragment().apply {
                    arguments = Bundle()
                }, null)
            }
        }
    }
}
