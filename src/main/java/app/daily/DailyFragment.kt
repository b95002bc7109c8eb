package app.daily

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewUtils
import app.ui.chart.ChartItem
import app.common.callbacks.ChartState
import app.dailyview.DailyView
import app.theme.ThemeChangeSubscriber
import app.theme.ThemeChangeNotifier
import app.ui.weather.ChartStyleConfig
import app.prefs.AppPreferences
import app.tasks.TimelineFragment
import app.ui.binding.WeatherMainBinding
import app.ui.chart.DetailWithRainProbabilityView
import app.weather.daily.DailyForecastAdapter
import app.weather.ui.ClickActionListener
import com.obralix.weather.R
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.ui.view.TimelineView
import com.obralix.weathersdk.models.weather.DataDay
import java.util.TimeZone
import app.toasts.PrefsHelper
import kotlinx.coroutines.launch

/**
 * Daily forecast screen tied to a timeline. It runs standalone with its own toolbar and loading,
 * or embedded when the "show_as_sub_view" argument is true.
 */
class DailyFragment : TimelineFragment(), ChartStyleConfig, ThemeChangeSubscriber {
    lateinit var viewModel: DailyViewModel
    var homeAdapter: DailyView? = null
    var binding: WeatherMainBinding? = null
    private var dailyAdapter: DailyForecastAdapter? = null
    @set:JvmName("storeDailyData")
    var dailyData: ArrayList<DataDay>? = null
    private var viewMode = "daily"
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A value of -1 means no scroll is pending. It is set on a configuration change and used once
     * after the next bind.
     */
    private var pendingScrollPosition = -1

    override fun onTimelinePosition(position: Int) {
        homeAdapter?.updateCurrentPosition(position)
    }

    private fun setupViews() {
        binding?.apply {
            homeAdapter = DailyView(requireContext())
            val isHomeDaily = showMoreButton
            val refreshLayout = swipeRefreshLayout
            val cc = currentCondition
            val containerLayout = root
            val toolbarLayout = cc.root
            if (isHomeDaily) {
                val background = backgroundView
                ViewUtils.hide(background)
                ViewUtils.hide(toolbarLayout)
                refreshLayout.isEnabled = false
                containerLayout.setBackgroundColor(Color.TRANSPARENT)
                homeAdapter!!.apply {
                    setEnableShowMoreOnDataLoaded(true)
                    getMoreButton().setOnClickListener(MoreButtonClickListener(this@DailyFragment, this))
                }
            } else {
                containerLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                ViewUtils.show(toolbarLayout)
                val toolbar = cc.toolbar
                toolbar.title = getString(R.string.daily)
                ViewUtils.show(toolbar)
                toolbar.setNavigationOnClickListener(ClickActionListener(this@DailyFragment, 1))
                cc.titleView.isSelected = true
                refreshLayout.setOnRefreshListener(RefreshListener(this@DailyFragment, this))
            }

            dailyAdapter = DailyForecastAdapter(requireContext(), homeAdapter!!)
            recyclerView.adapter = dailyAdapter

        }
    }

    private fun submitItems(list: ArrayList<DataDay>, notify: Boolean) {
        // A true notify forces the bind even when the lifecycle is below CREATED.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) || notify) {
            homeAdapter?.apply {
                val owner = viewLifecycleOwner
                bindData(list, this@DailyFragment.timeZoneOffset, owner.lifecycle)
            }

            if (pendingScrollPosition >= 0) {
                getRecyclerView()?.scrollToPosition(pendingScrollPosition)
                // Reset so the restored position is applied only once.
                pendingScrollPosition = -1
            }
        }
    }

    private fun submitDataDays(list: ArrayList<DataDay>, notify: Boolean) {
        // True only when no timestamps were held before this call, which marks the first
        // submission.
        val initTimestamps: Boolean = timestamps.isEmpty()
        timestamps.clear()
        for (d in list) {
            timestamps.add(d.time)
        }
        updateScrollMetrics()
        // Drops any delayed bind still waiting, so an older list never overwrites a newer one.
        handler.removeCallbacksAndMessages(null)
        // On the first submission the items are bound with a short delay
        if (!initTimestamps) {
            submitItems(list, notify)
        } else {
            // 250 ms pause before the first bind.
            val delay = 250L
            handler.postDelayed(
                {
                    submitItems(list, notify)
                }, delay
            )
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Embedded mode starts in the INITIALIZING state.
        if (arguments?.getBoolean("show_as_sub_view", false) == true) {
            screenState = ScreenState.INITIALIZING
        }

        viewModel = ViewModelProvider(
            this,
            ViewModelFactory().apply { context = requireContext() },
        )[DailyViewModel::class.java]
        binding = WeatherMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Paired with the register call in onViewCreated.
        ThemeChangeNotifier.unregister(this)
        // A delayed bind reads viewLifecycleOwner, which throws once the view is destroyed, so
        // pending posts are cancelled here.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // Arguments are read before super.onViewCreated so these fields already hold their
            // values when the base class runs.
            var defaultOffset: Int = TimeZone.getDefault().rawOffset
            timeZoneOffset = it.getInt("offset_time", defaultOffset)
            showMoreButton = it.getBoolean("show_as_sub_view", false)

            if (showMoreButton) {
                val defaultId = -1L
                selectedTime = it.getLong("address_id", defaultId)
            }
        }

        super.onViewCreated(view, savedInstanceState)
        ThemeChangeNotifier.register(this)
        setupViews()

        // Only standalone mode observes the view model and loads data itself. Embedded mode gets
        // data from outside.
        if (!showMoreButton) {
            viewModel.addressLiveData.observe(viewLifecycleOwner, Observer(AddressObserver(this, 0)))
            viewModel.weatherLiveData.observe(viewLifecycleOwner, Observer(WeatherObserver(this, 0)))
            viewModel.statusLiveData.observe(viewLifecycleOwner, Observer(StatusObserver(this, 0)))
            arguments?.let {
                viewModel.addressId = it.getLong("address_id", -1L)
                viewModel.timeOffset = it.getInt("offset_time", TimeZone.getDefault().rawOffset)
                // The default of -1 means no address was passed, so nothing is loaded.
                if (viewModel.addressId >= 0) {
                    val scope = viewModel.viewModelScope
                    val coroutine = GetDataCoroutine(viewModel)
                    scope.launch(viewModel.exceptionHandler) { coroutine.run() }
                }
            }
        } else {
            viewMode = "homeDaily"
            binding?.backgroundView?.visibility = View.INVISIBLE
        }
    }

    override fun onDayClick(dataDay: DataDay, position: Int) {
        homeAdapter?.getCurrentPosition()?.let { scrollTo ->
            if (scrollTo > -1 && scrollTo != RecyclerView.NO_POSITION) {
                timelineIndex = position
                scrollToItem(scrollTo)
            }
        }
    }

    override fun getScreenName(): String {
        return viewMode
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshAdapter() {
        dailyAdapter?.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isEnableOnOrientation = PrefsHelper.getBoolean(context, "enable_custom_orientation_layout", false)
        // Embedded mode rebuilds its layout on rotation unless the custom orientation layout
        // preference is on.
        if (!isEnableOnOrientation && showMoreButton) {
            val lm = getRecyclerView()?.layoutManager as? LinearLayoutManager
            // The position is captured before the views are removed, and -1 is used if there is no
            // layout manager.
            pendingScrollPosition = lm?.findFirstVisibleItemPosition() ?: -1
            headerShown = true
            scrollPercent = 0
            binding?.root?.removeAllViews()
            // The old binding's root is read before reassignment and serves as the parent of the
            // new layout.
            binding = WeatherMainBinding.inflate(layoutInflater, binding!!.root, true)
            binding!!.contentLayout?.setBackgroundColor(Color.TRANSPARENT)
            setupViews()
            setupRecyclerView()
            // Reapplies the last data, or an empty list if none has arrived yet.
            applyData(this, dailyData ?: ArrayList())
        }
    }

    override fun getAdapterView(): DetailWithRainProbabilityView<*, *, ChartState<ChartItem>>? {
        return homeAdapter
    }

    override fun getHeaderView(): FrameLayout? {
        return binding?.headerContainer
    }

    override fun getRecyclerView(): RecyclerView? {
        return binding?.recyclerView
    }

    override fun getTimelineView(): TimelineView? {
        return binding?.timelineView
    }

    override fun hasTimelineHeader(): Boolean {
        // The timeline header is shown only when there are daily items.
        return !dailyData.isNullOrEmpty()
    }

    /**
     * Shows [days] in the list, the chart and the timeline; the home page's daily page and the
     * weather observer hand their days over this way.
     */
    fun setDailyData(days: ArrayList<DataDay>) {
        applyData(this, days)
    }

    /**
     * Empties the list and the timeline before other days are shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearDaily() {
        dailyData = null
        dailyAdapter?.apply {
            days.clear()
            notifyDataSetChanged()
        }
        timestamps.clear()
    }

    companion object {

        /**
         * Shows the list, stops the refresh spinner, replaces the adapter's days and then binds
         * the timeline view.
         */
        private fun applyData(h: DailyFragment, dataDays: ArrayList<DataDay>) {
            h.binding?.apply {
                ViewUtils.setVisible(messageText, false)
                ViewUtils.setVisible(recyclerView, true)
            }
            h.dailyData = dataDays
            h.binding?.apply { swipeRefreshLayout.isRefreshing = false }
            h.dailyAdapter?.apply {
                timeZoneOffset = h.timeZoneOffset

                // Creates the preferences singleton on first use.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val prefs = AppPreferences.instance!!
                prefs.getPreferencesHelper(context)

                // The adapter's list is replaced wholesale, never merged.
                days.clear()
                days.addAll(dataDays)
                notifyDataSetChanged()
            }
            if (h.showMoreButton) {
                h.submitDataDays(dataDays, false)
            } else {
                // In standalone mode the timeline is fed only once weather is set.
                h.weather?.let {
                    h.submitDataDays(dataDays, false)
                }
            }

            h.homeAdapter?.apply {
                setIsFromHomeScreen(false)
                setDailyListener(h)
                setAnimationCallback(AnimationCallback(h))
            }
        }
    }

}
