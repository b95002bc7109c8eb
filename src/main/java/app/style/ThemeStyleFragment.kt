/*
 * Hosts the background-theme grid: it reads the screen it was opened from, builds a
 * ThemeBackgroundAdapter whose taps go to CallbackDispatch kind 0, and lays the list out in two or
 * four columns. It stays registered on the default EventBus from onCreate to onDestroy so
 * APPLY_BACKGROUND_THEME events redraw the list. It also rebuilds the grid layout on configuration
 * changes.
 */
package app.style

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.events.DialogEvent
import icons.WeatherIconMapper
import app.ui.base.BaseFragment
import app.work.store.StyleFragmentBinding
import com.blankj.utilcode.util.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ThemeStyleFragment : BaseFragment() {

    private lateinit var mBinding: StyleFragmentBinding
    private var themeAdapter: ThemeBackgroundAdapter? = null
    /**
     * Defaults to NAVIGATION; CallbackDispatch reads this when opening the preview.
     */
    var sourceScreen = StyleFragment.FromScreen.NAVIGATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check stops a repeated call on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = StyleFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            if (containsKey("FROM_SCREEN")) {
                // API 33 added the typed getSerializable; older releases use the deprecated
                // untyped call and a cast.
                sourceScreen = if (Build.VERSION.SDK_INT >= 33) {
                    getSerializable("FROM_SCREEN", StyleFragment.FromScreen::class.java)!!
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable("FROM_SCREEN") as StyleFragment.FromScreen
                }
            }
        }

        // Theme adapter
        themeAdapter = ThemeBackgroundAdapter(
            ArrayList(WeatherIconMapper.themes().values),
            WeatherIconMapper.defaultId,
            CallbackDispatch(this, 0)
        )
        // Display
        val spanCount = if (ScreenUtils.isLandscape()) 4 else 2
        // Two columns in portrait, four in landscape.
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        mBinding.recyclerView.adapter = themeAdapter
    }

    /**
     * Rotation changes the column count, so a new GridLayoutManager is installed and every item
     * rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun dispatchConfigurationChanged(newConfig: Configuration) {
        super.dispatchConfigurationChanged(newConfig)
        val spanCount = if (ScreenUtils.isLandscape()) 4 else 2
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        mBinding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onEvent(event: DialogEvent) {
        // Receive theme event changed, refresh list to applied
        when (event) {
            // selectedTheme is not changed here; the refresh rebinds rows against whatever it
            // already holds.
            DialogEvent.APPLY_BACKGROUND_THEME -> themeAdapter?.notifyDataSetChanged()
            else -> {}
        }
    }
}
