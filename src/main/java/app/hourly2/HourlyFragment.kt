/*
 * Shows an hourly forecast list inside a timeline fragment, either as a standalone screen or
 * embedded as a sub view. onCreateView gets the view model and builds the view binding.
 * onViewCreated creates the HourlyView and adapter and reads the arguments; in standalone mode it
 * also observes the view model and starts GetHourlyData. Lists reach the screen through
 * setHourlyData, which filters out past hours, fills the adapter and calls updateTimestamps.
 * updateTimestamps rebuilds the timeline and then binds the list, immediately or through the
 * main-thread handler. Pending handler posts are cancelled on each update and in onDestroyView.
 */
package app.hourly2

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.chart.ChartItem
import app.common.callbacks.ChartState
import app.ui.chart.DetailWithRainProbabilityView
import com.obralix.weather.R
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.ui.custom.OnlyVerticalSwipeRefreshLayout
import com.obralix.weather.ui.hourly.sub_view.HourlyView
import com.obralix.weather.ui.view.TimelineView
import com.obralix.weathersdk.models.weather.DataHour
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView
import app.ui.binding.CurrentConditionBinding
import app.ui.binding.WeatherContentBinding
import app.clicks.DateFormats
import app.theme.ThemeChangeSubscriber
import app.theme.ThemeChangeNotifier
import homepager.StatusUpdateAction
import app.home.pager.ViewUpdateAction
import homepager.WeatherDataManager
import app.home.pager.WeatherUpdater
import hourly.adapter.HourlyAdapter
import hourlyview.HourlyListScrollHandler
import hourlyview.HourlyListTouchHandler
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.prefs.AppPreferences
import app.dialogs.RefreshCallbackAdapter
import app.tasks.TimelineFragment
import app.analytics.ViewUtils

class HourlyFragment : TimelineFragment(), ThemeChangeSubscriber {
    lateinit var mViewModel: HourlyViewModel
    var hourlyView: HourlyView? = null

    /**
     * Main-thread handler used only for the delayed showList post. Its callbacks are cleared
     * before every new post and when the view is destroyed, so an old list is not bound later.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reported through getScreenName; onViewCreated changes it to "homeHourly" in embedded mode.
     */
    private var screenName = "hourly"
    private var adapter: HourlyAdapter? = null
    @JvmField var binding: WeatherContentBinding? = null
    /**
     * Holds the unfiltered list last passed to setHourlyData. clearHourly sets it back to null.
     */
    @JvmField var hourlyData: ArrayList<DataHour>? = null
    override fun getAdapterView(): DetailWithRainProbabilityView<*, *, ChartState<ChartItem>>?
        = hourlyView
    override fun getTimelineView(): TimelineView?
        = binding?.timelineView
    override fun getHeaderView(): FrameLayout?
        = binding?.headerContainer
    override fun getRecyclerView(): RecyclerView?
        = binding?.recyclerView
    /**
     * A null list or an empty list both give false, so the timeline header appears only after a
     * non-empty setHourlyData.
     */
    override fun hasTimelineHeader(): Boolean
        = hourlyData?.isNotEmpty() == true

    override fun onTimelinePosition(index: Int) {
        hourlyView?.updateCurrentPosition(index)
    }

    fun setHourlyData(items: ArrayList<DataHour>) {
        binding?.also {
            ViewUtils.setVisible(it.messageText, false)
            ViewUtils.setVisible(it.recyclerView, true)
        }

        hourlyData = items
        binding?.swipeRefreshLayout?.isRefreshing = false

        // start is the current instant in epoch milliseconds; the zone changes only the DateTime's
        // fields, not this value.
        val offset = timeZoneOffset
        val start = DateTime(
            System.currentTimeMillis(),
            DateTimeZone.forOffsetMillis(offset)
        ).millis

        // Keep hours that have not fully passed yet
        val filtered = items.filterTo(ArrayList<DataHour>()) {
            // time is in seconds. An hour is kept while its end is not before now. For example,
            // time 1000 ends at 1,000,000 + 3,600,000 = 4,600,000 ms and is kept while now is at
            // or below that.
            it.time * 1000 + 3_600_000 >= start
        }

        adapter?.also {
            it.utcOffset = offset
            // Creates the preferences singleton on first use so the temperature unit can be read.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            it.useCelsius = AppPreferences.instance!!
                .getPreferencesHelper(it.context)
                .isTemperatureCelsius()
            // Replaces the adapter's rows with the filtered hours. This does nothing if
            // onViewCreated has not created the adapter yet.
            it.hours.clear()
            it.hours.addAll(filtered)
            it.notifyDataSetChanged()
        }

        // Embedded mode always updates the timeline. Standalone mode updates it only once the base
        // class holds weather.
        if (showMoreButton) {
            updateTimestamps(filtered)
        } else {
            weather?.also {
                updateTimestamps(filtered)
            }
        }
    }

    /**
     * Rebuilds the timestamps (seconds) from the given list, recalculates the scroll metrics, and
     * then shows the list.
     */
    fun updateTimestamps(list: ArrayList<DataHour>) {
        val wasEmpty = timestamps.isEmpty()
        timestamps.clear()
        for (item in list) {
            timestamps.add(item.time)
        }
        updateScrollMetrics()

        // Drops any pending showList, so only the latest list is bound.
        handler.removeCallbacksAndMessages(null)
        // The first fill after an empty timeline is bound 250 ms later; later updates are bound
        // right away.
        if (wasEmpty) {
            handler.postDelayed({ showList(list) }, 250L)
        } else {
            showList(list)
        }
    }

    fun showList(items: ArrayList<DataHour>) {
        // Binds only once the fragment's lifecycle has reached CREATED, passing the view lifecycle
        // to the view.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            hourlyView?.also {
                it.bindData(
                    items,
                    timeZoneOffset, viewLifecycleOwner.lifecycle
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val arguments = arguments
        if (arguments != null) {
            // This local only sets the initializing screen state; the showMoreButton field is set
            // later in onViewCreated.
            val showMoreButton = arguments.getBoolean("show_as_sub_view", false)
            if (showMoreButton) {
                screenState = ScreenState.INITIALIZING
            }
        }
        // The factory needs the context before ViewModelProvider calls create. The provider
        // returns the same view model for this fragment while its ViewModelStore lives.
        val viewModelFactory = HourlyViewModelFactory().apply {
            context = requireContext()
        }
        mViewModel = ViewModelProvider(
            this, viewModelFactory
        )[HourlyViewModel::class.java]

        val root = inflater.inflate(R.layout.fragment_forecast, container, false)
        // Each lookup records its id so that a missing view can be reported
        var missingId = R.id.header_frame
        run {
            // Each failed lookup leaves the run block with missingId still naming the view that
            // was not found, which leads to the throw below.
            val headerFrame = ViewBindings.findChildViewById<FrameLayout>(root, missingId) ?: return@run
            missingId = R.id.toolbar_layout
            val toolbarView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
            val conditionBinding = CurrentConditionBinding.bind(toolbarView)
            missingId = R.id.background_view
            val backgroundView = ViewBindings.findChildViewById<ThemeBackgroundView>(root, missingId) ?: return@run
            missingId = R.id.content_frame
            val contentFrame = ViewBindings.findChildViewById<FrameLayout>(root, missingId) ?: return@run
            missingId = R.id.forecastList
            val forecastList = ViewBindings.findChildViewById<RecyclerView>(root, missingId) ?: return@run
            missingId = R.id.refreshLayout
            val refreshLayout = ViewBindings.findChildViewById<OnlyVerticalSwipeRefreshLayout>(root, missingId) ?: return@run
            missingId = R.id.statusText
            val statusTextView = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.timelineView
            val timelineView = ViewBindings.findChildViewById<TimelineView>(root, missingId) ?: return@run
            missingId = R.id.rootView
            val rootView = ViewBindings.findChildViewById<FrameLayout>(root, missingId) ?: return@run

            binding = WeatherContentBinding(
                root as ConstraintLayout,
                headerFrame,
                conditionBinding,
                backgroundView,
                contentFrame,
                forecastList,
                refreshLayout,
                statusTextView,
                timelineView,
                rootView
            )
            // Returning here leaves onCreateView, so the throw is reached only when some lookup
            // returned null.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated.
        ThemeChangeNotifier.unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThemeChangeNotifier.register(this)

        binding?.also {
            val hourlyView = HourlyView(requireContext(), null)
            this.hourlyView = hourlyView

            val refreshLayout = it.swipeRefreshLayout
            // Pull-to-refresh starts disabled and is enabled only when time_of_day is given.
            refreshLayout.isEnabled = false

            val arguments = arguments
            val conditionBinding = it.currentCondition
            val toolbar = conditionBinding.toolbar

            if (arguments != null) {
                showMoreButton = arguments.getBoolean("show_as_sub_view", false)
                if (arguments.containsKey("time_of_day")) {
                    // time_of_day is in seconds and is multiplied by 1000 for formatting.
                    // offset_time and its fallback are in milliseconds.
                    val timeOfDay = arguments.getLong("time_of_day", 0L)
                    // If no offset is given, this falls back to the device zone's current offset,
                    // daylight saving included.
                    timeZoneOffset = arguments.getInt(
                        "offset_time",
                        TimeZone.getDefault().getOffset(System.currentTimeMillis())
                    )
                    toolbar.title = DateFormats.formatDateWithOffset(
                        requireContext(),
                        timeOfDay * 1000L,
                        timeZoneOffset
                    )
                    ViewUtils.show(toolbar)
                    refreshLayout.isEnabled = true
                } else {
                    toolbar.title = getString(R.string.title_forecast)
                    ViewUtils.show(toolbar)
                }
            }

            // The adapter is created here, so setHourlyData calls made before onViewCreated leave
            // the rows unchanged.
            adapter = HourlyAdapter(this.requireContext(), hourlyView)
            it.recyclerView.adapter = adapter

            val adView = conditionBinding.root
            // Embedded mode hides the current-condition header and clears the background. It sets
            // no navigation or refresh listener.
            if (showMoreButton) {
                ViewUtils.hide(adView)
                it.root.setBackgroundColor(Color.TRANSPARENT)
            } else {
                ViewUtils.show(adView)
                it.currentCondition.titleView.isSelected = true

                toolbar.setNavigationOnClickListener(
                    ActionClickListener(
                        this,
                        0
                    )
                )
                refreshLayout.setOnRefreshListener(RefreshCallbackAdapter(this))
            }
        }

        hourlyView?.also {
            it.setOnclickItem(WeatherDataManager(this, 1))
            it.binding.recyclerView.addOnScrollListener(HourlyListScrollHandler(it))
            it.binding.recyclerView.addOnItemTouchListener(
                HourlyListTouchHandler(it)
            )
            // Forwards each animation change, whether shown and with what height, to a new
            // VisibilityCallback.
            it.setAnimationCallback { shown, height -> VisibilityCallback(this).invoke(shown, height) }
        }

        // Only the standalone screen observes the view model and loads data. In embedded mode the
        // list fills only through setHourlyData.
        if (!showMoreButton) {
            mViewModel.addressLiveData.observe(
                viewLifecycleOwner,
                Observer { ViewUpdateAction(this, 1).invoke(it) }
            )
            mViewModel.statusLiveData.observe(
                viewLifecycleOwner,
                Observer(StatusUpdateAction(this, 1))
            )
            mViewModel.weatherLiveData.observe(
                viewLifecycleOwner,
                Observer { WeatherUpdater(this, 1).invoke(it) }
            )

            val arguments = arguments
            if (arguments != null) {
                // A missing address_id gives -1, and any negative id skips loading entirely.
                mViewModel.addressId = arguments.getLong("address_id", -1)
                if (mViewModel.addressId >= 0) {
                    if (arguments.containsKey("time_of_day")) {
                        // Without the key, timeOfDay stays at -1, so GetHourlyData reads stored
                        // weather.
                        mViewModel.timeOfDay = arguments.getLong("time_of_day", -1)
                    }
                    val viewModel = mViewModel
                    // The load runs on the IO dispatcher. GetHourlyData publishes results with
                    // postValue, so the observers above run on the main thread.
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                        GetHourlyData(viewModel)()
                    }
                }
            }
        } else {
            screenName = "homeHourly"
            binding?.also {
                it.backgroundView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Empties the list and the timeline before other hours are shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearHourly() {
        // Clearing hourlyData makes hasTimelineHeader return false until new hours arrive.
        hourlyData = null
        adapter?.apply {
            hours.clear()
            notifyDataSetChanged()
        }
        timestamps.clear()
    }

    override fun getScreenName(): String {
        return screenName
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }
}
