/*
 * Shows a paging carousel that previews one background theme across weather states, and lets the
 * user apply that theme. `onViewCreated` reads the background theme id, and `bindViews` builds the
 * adapter, toolbar, title, source screen and page callback. A configuration change inflates a
 * fresh binding into the old root and runs `bindViews` again, which creates a new adapter. Tapping
 * Apply is debounced, tracked, applies the theme, refreshes widgets, updates the button, shows a
 * toast and posts an event. The current page's fragment is looked up through the adapter's
 * position map.
 */
package app.themepreview

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.CompositePageTransformer
import app.clicks.WeatherUtils
import app.databinding.FragmentThemePreviewBinding
import app.events.DialogEvent
import app.style.SerializableUtils
import app.style.StyleFragment
import icons.WeatherIconMapper
import app.ui.base.BaseScreenFragment
import app.widget2.WidgetUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.ui.style.preview.ItemThemePreviewFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus

class ThemePreviewFragment : BaseScreenFragment(), View.OnClickListener {
    private var pagerAdapter: ThemePreviewAdapter? = null

    private var binding: FragmentThemePreviewBinding? = null

    private var backgroundThemeId = 0
    private var fromScreen = StyleFragment.FromScreen.NAVIGATION

    // The first page selection is not tracked as a swipe
    private var firstPageSelected = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentThemePreviewBinding.inflate(inflater, container, false)
        return binding?.rootLayout!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The `!!` throws if there are no arguments. If arguments exist but lack the key, `getInt`
        // gives 0.
        backgroundThemeId = arguments?.getInt("background_theme_id")!!
        bindViews()
    }

    override fun getScreenName(): String = "previewStyleTheme"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding?.rootLayout as? RelativeLayout)?.removeAllViews()
        // The new layout is attached inside the existing root, so the root view returned from
        // `onCreateView` stays the same instance while its children are replaced.
        binding = FragmentThemePreviewBinding.inflate(layoutInflater, binding!!.rootLayout as RelativeLayout, true)
        bindViews()
    }

    private fun bindViews() {
        // Each bind creates a new adapter, so fragments recorded by an earlier adapter are no
        // longer used for lookups.
        pagerAdapter = ThemePreviewAdapter(childFragmentManager, lifecycle, backgroundThemeId)

        binding?.let {
            updateApplyButton()
            (it.toolbar as Toolbar).setNavigationOnClickListener(ClickHandler(this, 0))
            // "theme_name" holds a string resource id, not text.
            arguments?.getInt("theme_name")?.let { themeName ->
                (it.tvThemeName as AppCompatTextView).setText(themeName)
            }
            if (arguments != null && requireArguments().containsKey("FROM_SCREEN")) {
                // On API 33 and above, the value is read through `SerializableUtils`, and below
                // that with `getSerializable`. If the key is missing, `fromScreen` stays
                // `NAVIGATION`.
                fromScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    SerializableUtils.getFromScreen(requireArguments())!! as StyleFragment.FromScreen
                } else {
                    requireArguments().getSerializable("FROM_SCREEN") as StyleFragment.FromScreen
                }
            }
            (it.tvApply as AppCompatTextView).setOnClickListener(this)
            val pagerCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Refreshes the page that just became current.
                    getCurrentPreviewFragment()?.refreshPreview()
                    if (firstPageSelected) {
                        trackButtonClick("swipe", "")
                    } else {
                        firstPageSelected = true
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }
            }
            val viewPager = it.viewPager as ViewPager2
            viewPager.registerOnPageChangeCallback(pagerCallback)
            // Up to three pages on each side stay alive, so their fragments remain in the
            // adapter's map.
            viewPager.offscreenPageLimit = 3
            viewPager.setPageTransformer(CompositePageTransformer())
            (viewPager.getChildAt(0) as RecyclerView).setPadding(100, 0, 100, 0)
            (viewPager.getChildAt(0) as RecyclerView).clipToPadding = false
            viewPager.adapter = pagerAdapter

            // The page fragment may not exist yet, in which case this does nothing. The refresh is
            // repeated after 200 ms on the lifecycle scope, which is cancelled if the lifecycle is
            // destroyed first.
            getCurrentPreviewFragment()?.refreshPreview()

            lifecycleScope.launch {
                delay(200)
                getCurrentPreviewFragment()?.refreshPreview()
            }
        }
    }

    private fun updateApplyButton() {
        binding?.let {
            val applyButton = it.tvApply as AppCompatTextView
            // When the previewed theme equals `WeatherIconMapper.defaultId`, the button is shown
            // with its disabled look and text. Otherwise only its background is set.
            if (backgroundThemeId == WeatherIconMapper.defaultId.getId()) {
                applyButton.setText(getString(2131821255))
                applyButton.setBackgroundResource(2131230954)
                applyButton.setEnabled(false)
                applyButton.setTextColor(ContextCompat.getColor(requireContext(), 2131100558))
            } else {
                applyButton.setBackgroundResource(2131230932)
            }
        }
    }

    override fun onClick(v: View) {
        // Ignore clicks within 300 ms of the previous one
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return
        // The timestamp is stored on `WeatherUtils`, not on this fragment, so the 300 ms window is
        // shared with any other code that reads it.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()

        val id = v.id
        binding?.let {
            if (id == (it.tvApply as AppCompatTextView).id) {
                val strBackgroundName =
                    backgroundThemeId.let { themeId ->
                        when (themeId) {
                            1 -> "Sky"
                            2 -> "Ocean"
                            4 -> "Color"
                            5 -> "Urban"
                            6 -> "Country"
                            7 -> "Earth"
                            else -> "Art"
                        }
                    }
                // For example, coming from `HOME_THEME` with theme 2 logs
                // "fromHomeButtonTheme_apply_themeOcean", while any other source uses the
                // "fromNavigation_" prefix.
                trackButtonClick("${if (fromScreen == StyleFragment.FromScreen.HOME_THEME) "fromHomeButtonTheme_" else "fromNavigation_"}apply_theme$strBackgroundName", "")

                // The theme is applied first, so the widget refresh and the button check below
                // both see the new state.
                WeatherIconMapper.applyBackgroundTheme(backgroundThemeId)

                WidgetUtils.refreshAllWidgets(requireContext())

                // This compares `backgroundThemeId` with `defaultId` again, after
                // `applyBackgroundTheme` has run.
                updateApplyButton()
                ToastUtils.showShort(2131821117)
                // Tells EventBus subscribers that a background theme was applied.
                EventBus.getDefault().post(DialogEvent.APPLY_BACKGROUND_THEME)
            }
        }
    }

    /**
     * Returns null when the binding is gone or the current position has no fragment recorded yet.
     */
    private fun getCurrentPreviewFragment(): ItemThemePreviewFragment? =
        binding?.let { pagerAdapter?.fragmentsByPosition?.get((it.viewPager as ViewPager2).currentItem) as ItemThemePreviewFragment? }
}
