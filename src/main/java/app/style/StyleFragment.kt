/*
 * Style screen host that shows one of two tabs: a ThemeStyleFragment child for backgrounds, or a
 * RecyclerView of icon themes taken from WeatherIconMapper. onViewCreated reads FROM_SCREEN, adds
 * the child on first creation only, builds the icon adapter and opens the backgrounds tab. A
 * tapped icon theme reaches openIconThemePreview through MultiActionListener. When an
 * APPLY_ICON_THEME event comes back over EventBus, the adapter's selection is read again from
 * WeatherIconMapper.
 */
package app.style

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.events.DialogEvent
import app.icontheme.model.IconTheme
import app.iconpack.IconPack
import app.ui.base.BaseScreenFragment
import app.ui.binding.StyleHostBinding
import icons.WeatherIconMapper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * The style screen: the background themes (ThemeStyleFragment) and the icon themes. Tapping either
 * opens its preview, where it can be applied. FROM_SCREEN tells where the screen was opened from.
 */
class StyleFragment : BaseScreenFragment() {

    /**
     * Serializable so it can travel in Bundles as FROM_SCREEN to the child screen and the preview
     * screen.
     */
    enum class FromScreen : Serializable {
        NAVIGATION,
        HOME_THEME
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use checks it first.
     */
    var binding: StyleHostBinding? = null
    /**
     * Stays NAVIGATION unless the arguments carry a FROM_SCREEN of this type.
     */
    var fromScreen = FromScreen.NAVIGATION
    private var iconAdapter: IconPackAdapter? = null

    override fun getScreenName(): String = "style"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not only while its view exists. The
        // isRegistered check avoids EventBus's exception on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return StyleHostBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is no longer held here.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let { args ->
            if (args.containsKey("FROM_SCREEN")) {
                // A null value or a value of another type falls back to NAVIGATION through the
                // safe cast.
                fromScreen = SerializableUtils.getFromScreen(args) as? FromScreen ?: FromScreen.NAVIGATION
            }
        }
        // Nothing is wired when the view was not inflated.
        val b = binding ?: return
        b.toolbar.setNavigationOnClickListener {
            trackButtonClick("back", "")
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // After recreation the child fragment manager restores ThemeStyleFragment by itself, so
        // the child is added only on first creation. commitNow adds it before this method returns.
        if (savedInstanceState == null) {
            val themeFragment = ThemeStyleFragment()
            themeFragment.arguments = Bundle().apply { putSerializable("FROM_SCREEN", fromScreen) }
            childFragmentManager.beginTransaction().replace(b.styleContainer.id, themeFragment).commitNow()
        }

        // The map's values are copied into a new list, and the current theme is passed as the
        // first selection.
        iconAdapter = IconPackAdapter(
            ArrayList<IconPack>(WeatherIconMapper.iconThemes.value.values),
            WeatherIconMapper.currentTheme,
            MultiActionListener(this, 0)
        )
        b.recyclerIcons.adapter = iconAdapter

        b.tabBackgrounds.setOnClickListener { showTab(false) }
        b.tabIcons.setOnClickListener { showTab(true) }
        // Opens on backgrounds; this call also logs a tabBackgrounds click each time the view is
        // created.
        showTab(false)
    }

    private fun showTab(icons: Boolean) {
        val b = binding ?: return
        trackButtonClick(if (icons) "tabIcons" else "tabBackgrounds", "")
        // Only one of the two panels is visible at a time, and the label of the shown tab is drawn
        // bold.
        b.styleContainer.visibility = if (icons) View.GONE else View.VISIBLE
        b.recyclerIcons.visibility = if (icons) View.VISIBLE else View.GONE
        b.tabBackgrounds.typeface = if (icons) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        b.tabIcons.typeface = if (icons) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Opens the preview of an icon theme.
     */
    fun openIconThemePreview(theme: IconTheme) {
        val fragment = weather.style.IconSetPreviewFragment()
        fragment.arguments = Bundle().apply {
            putInt("background_icon_theme_id", theme.id)
            putInt("theme_name", theme.title)
            // fromScreen is passed on so the preview gets the same origin.
            putSerializable("FROM_SCREEN", fromScreen)
        }
        openFragment(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DialogEvent) {
        // An icon theme applied in its preview moves the check mark here.
        if (event == DialogEvent.APPLY_ICON_THEME) {
            // Null when no view was created. notifyDataSetChanged redraws every row, so both the
            // old and the new check mark update.
            iconAdapter?.let {
                it.selectedIconPack = WeatherIconMapper.currentTheme
                it.notifyDataSetChanged()
            }
        }
    }
}
