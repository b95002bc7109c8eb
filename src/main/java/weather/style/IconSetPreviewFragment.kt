/*
 * Previews one icon set and lets the user apply it. onCreateView binds the layout by hand.
 * onViewCreated then reads the theme id, source screen and title from arguments, wires the
 * buttons, and fills a three-column grid with the set's preview icons. ActionClickListener2 with
 * type 0 reads iconThemeId and fromScreen and calls updateApplyButton after applying. This means
 * mBinding must exist before any click.
 */
package weather.style

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.icons.MapLookupHelper
import icons.WeatherIconMapper
import app.ui.base.BaseScreenFragment
import app.ui.binding.FragmentStyleBinding
import com.obralix.weather.R
import app.style.SerializableUtils
import app.style.StyleFragment

/**
 * Shows the icons of one icon set and lets the user apply it.
 */
class IconSetPreviewFragment : BaseScreenFragment() {
    private lateinit var mBinding: FragmentStyleBinding
    /**
     * Set only from the fragment arguments in onViewCreated.
     */
    var iconThemeId: Int = 0
        private set
    /**
     * Stays NAVIGATION when the arguments carry no FROM_SCREEN entry.
     */
    var fromScreen = StyleFragment.FromScreen.NAVIGATION

    override fun getScreenName(): String =
        "previewStyleIconSet"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_style, container, false)
        // missingId always holds the id currently being looked up, so the exception names the
        // first view that is absent.
        var missingId = R.id.recycler
        val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
        if (recycler != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.tvApply
                val tvApply = ViewBindings.findChildViewById<TextView>(view, R.id.tvApply)
                if (tvApply != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                    if (tvTitle != null) {
                        mBinding = FragmentStyleBinding(view as RelativeLayout, recycler, toolbar, tvApply, tvTitle)

                        return mBinding.root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val arguments = arguments

        // Throws NullPointerException when the fragment has no arguments. A missing key yields 0
        // from getInt.
        iconThemeId = arguments?.getInt("background_icon_theme_id")!!
        if (arguments != null && requireArguments().containsKey("FROM_SCREEN")) {
            // On Android 13 and above the value is read through SerializableUtils, and on older
            // versions through getSerializable directly.
            fromScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                SerializableUtils.getFromScreen(requireArguments())!! as StyleFragment.FromScreen
            } else {
                requireArguments().getSerializable("FROM_SCREEN") as StyleFragment.FromScreen
            }
        }

        arguments?.let {
            // theme_name holds a string resource id, so setText(Int) resolves it as a resource.
            mBinding.tvTitle.setText(arguments.getInt("theme_name"))
        }

        mBinding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 0))

        // Action type 0 selects the apply-icon-set branch of ActionClickListener2.
        mBinding.tvApply.setOnClickListener(ActionClickListener2(this, 0))

        updateApplyButton()

        mBinding.recycler.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.recycler.adapter = IconSetAdapter().apply {
            iconIds = arrayListOf<Int>().apply {
                // Keeps only the map's values, which are drawable ids, in the map's iteration
                // order.
                for ((_, values) in MapLookupHelper.getIconPreviews(iconThemeId)) {
                    add(values)
                }
            }
        }
    }

    /**
     * The else branch only sets the blue background and leaves the text, text color and enabled
     * state as they already are.
     */
    fun updateApplyButton() {
        if (iconThemeId == WeatherIconMapper.currentTheme.id) {
            mBinding.tvApply.setText(getString(R.string.msg_applied))
            mBinding.tvApply.setBackgroundResource(R.drawable.ripple_rounded_grey_selectable_item)
            mBinding.tvApply.setTextColor(ContextCompat.getColor(requireContext(), R.color.backgroundColor))
            mBinding.tvApply.isEnabled = false
        } else {
            mBinding.tvApply.setBackgroundResource(R.drawable.ripple_rounded_blue_selectable_item)
        }
    }
}
