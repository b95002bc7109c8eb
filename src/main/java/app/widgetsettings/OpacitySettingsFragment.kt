/*
 * Lets the user pick the widget background opacity with a slider and preview it live before
 * saving. onCreateView inflates the layout and builds the binding by hand. onViewCreated loads the
 * saved value into the opacity field, the preview and the slider, and the slider then keeps the
 * field and the preview in step. The Apply button passes this fragment to ActionClickListener,
 * which saves the field and leaves the screen, so nothing is stored until then. Preview and
 * controls sit side by side in landscape and stacked in portrait.
 */
package app.widgetsettings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import app.listeners.NoOpClickListener
import app.prefs.AppPreferences
import app.ui.base.BaseScreenFragment
import app.ui.binding.OpacityLayoutBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.imageview.ShapeableImageView
import com.obralix.weather.R

class OpacitySettingsFragment : BaseScreenFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every later use goes through ?., so
     * calls after the view is destroyed do nothing.
     */
    var binding: OpacityLayoutBinding? = null

    /**
     * The chosen opacity, kept as slider progress / 100 and read by ActionClickListener on Apply;
     * it holds 1 only until onViewCreated loads the stored value.
     */
    var opacity: Float = 1f

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.opacity_layout, container, false)

        // Looks up a child view that the layout must contain
        fun <V : View> findRequiredView(id: Int): V =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Any id missing from the layout stops the view from being created, with a
        // NullPointerException that names the resource.
        val ivWallpaper = findRequiredView<AppCompatImageView>(R.id.iv_wallpaper)
        val ivWidgetBackground = findRequiredView<AppCompatImageView>(R.id.iv_widget_background)
        val ivPreviewFrame = findRequiredView<ShapeableImageView>(R.id.iv_preview_frame)
        val ivWidget = findRequiredView<AppCompatImageView>(R.id.iv_widget)
        val lllContainerControls = findRequiredView<LinearLayout>(R.id.lll_container_controls)
        val lllParent = findRequiredView<LinearLayout>(R.id.lll_parent)
        val lllContainerPreview = findRequiredView<RelativeLayout>(R.id.lll_container_preview)
        val sbOpacity = findRequiredView<SeekBar>(R.id.sb_opacity)
        val toolbar = findRequiredView<Toolbar>(R.id.toolbar)
        val tvApply = findRequiredView<TextView>(R.id.tv_apply)

        // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
        binding = OpacityLayoutBinding(
            rootView as LinearLayout,
            ivWallpaper,
            ivWidgetBackground,
            ivPreviewFrame,
            ivWidget,
            lllContainerControls,
            lllParent,
            lllContainerPreview,
            sbOpacity,
            toolbar,
            tvApply
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val prefsHelper = AppPreferences.instance!!.getPreferencesHelper(requireContext())
        // Falls back to 0.3 when nothing has been saved yet.
        opacity = prefsHelper.sharedPreferences.getFloat("PREF_OPACITY_BACKGROUND_WIDGET", 0.3f)
        binding?.ivWidgetBackground?.alpha = opacity

        binding?.apply {
            // Top toolbar
            toolbar.setNavigationOnClickListener(
                ContainerToggleListener(
                    this@OpacitySettingsFragment,
                    0
                )
            )

            // Handle seekbar of opacity
            sbOpacity.progress = (opacity * 100).toInt()
            // Progress is set above, before this listener is attached, so loading it does not run
            // onProgressChanged; 0.3 becomes progress 30, and toInt truncates, so 0.455 becomes
            // 45.
            sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Progress 45 gives 0.45; only the field and the preview alpha change here,
                    // and storing waits for Apply.
                    opacity = progress.toFloat() / 100
                    binding?.ivWidgetBackground?.alpha = opacity
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Logged once per drag, when the finger lifts, not on every step.
                    trackButtonClick("touchSeekbar", "")
                }
            })

            // Save opacity
            tvApply.setOnClickListener(ActionClickListener(this@OpacitySettingsFragment, ActionClickListener.SAVE_OPACITY))

            // Setting a click listener makes these preview views clickable, so they take taps on
            // themselves instead of letting them reach the views behind.
            ivWallpaper.setOnClickListener(NoOpClickListener())
            ivWidget.setOnClickListener(NoOpClickListener())
            ivPreviewFrame.setOnClickListener(NoOpClickListener())
        }

        // Runs after the listeners are set, once the binding exists.
        updateLayoutOrientation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the layout when the configuration changes while the fragment is alive.
        updateLayoutOrientation()
    }

    override fun getScreenName(): String = "widgetSettingOpacity"

    private fun updateLayoutOrientation() {
        // Does nothing once the view is gone. Each branch reassigns layoutParams, which requests a
        // new layout, and the as? casts skip a container whose params are not LinearLayout params.
        binding?.apply {
            val isLandscape = ScreenUtils.isLandscape()

            if (isLandscape) {
                // Landscape: Side by side layout
                lllParent.orientation = LinearLayout.HORIZONTAL

                // Left column (Preview) - Equal width
                (lllContainerPreview.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.width = 0
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT
                    // Width 0 with weight 1 on both columns splits the width equally between them.
                    params.weight = 1f
                    lllContainerPreview.layoutParams = params
                }

                // Right column (Controls) - Equal width
                (lllContainerControls.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.width = 0
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT
                    params.weight = 1f
                    params.topMargin = 0
                    lllContainerControls.layoutParams = params
                }
            } else {
                // Portrait: Stacked layout
                lllParent.orientation = LinearLayout.VERTICAL

                // Top section (Preview) - Takes the remaining height
                (lllContainerPreview.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                    params.height = 0
                    // Height 0 with weight 1 gives the preview all the height the controls leave,
                    // since the controls get weight 0.
                    params.weight = 1f
                    lllContainerPreview.layoutParams = params
                }

                // Bottom section (Controls) - Wraps its content
                (lllContainerControls.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    params.weight = 0f
                    // 16 dp converted to pixels for the current display; the landscape branch
                    // resets this margin to 0.
                    params.topMargin = ConvertUtils.dp2px(16f)
                    lllContainerControls.layoutParams = params
                }
            }
        }
    }
}
