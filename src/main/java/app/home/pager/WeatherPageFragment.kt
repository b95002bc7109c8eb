/*
 * Shows the weather of one address as a vertical stack of sections: current conditions, hourly,
 * daily, detail tiles with charts, sun and moon, radar, air quality and a home-screen widget.
 * onCreateView creates each section once by name from the saved home layout and returns an empty
 * FrameLayout, into which the page layout is inflated off the main thread. addSubViews and the
 * update methods then read the shared weatherEntity, address and timeZoneOffset and bind them into
 * whichever sections exist. The section getters return null while binding is null, so every update
 * quietly does nothing before the layout is bound. The start and stop callbacks schedule and
 * cancel auto-refresh, and the view-created and destroy-view callbacks register and remove the
 * receivers, observers and EventBus subscription.
 */
package app.home.pager

import actions.OpenWindSpeedTask
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import background.ThemeHelper
import app.ui.base.BaseScreenFragment
import app.chart.DataPoint as ChartEntry
import app.chart.WeatherIndexEntry as ChartLabelEntry
import app.chart.ChartType2 as ChartType
import app.ui.chart.ActionHandler
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.MoonPhaseData
import com.obralix.weather.data.models.ScreenState
import com.obralix.weather.helper.weatherwarning.UvLevel
import com.obralix.weather.ui.home.sub_view.CurrentlyView
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.Daily
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.Hourly
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.models.aqi.AqiAllData
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView
import com.obralix.weather.BaseApplication
import creator.SubViewCreator
import app.home.customize.HomeLayoutStore as CustomDataHelper
import app.ui.weather.ChartStyleConfig
import app.hourly2.HourlyFragment
import app.ui.binding.WeatherPageBinding
import app.toasts.AppLogger
import app.chart.ChartType2 as DetailType
import app.events.DialogEvent
import app.events.LayoutChangeMessage
import app.analytics.hide
import app.analytics.setVisible
import app.analytics.show
import app.home.airquality.DetailInfoClickHandler
import app.home.airquality.AddressUpdateTask
import inflate.PageInflateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ListenerRegistry
import listener.PageEventListener
import app.moonphase.MoonPhase as MoonPhaseHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.main.callbacks.HumidityViewRunnable
import refresh.RefreshHelper
import app.home.customview.AirQualityCustomView as AirQualitySubView
import app.home.customview.CustomLayoutView as BaseSubView
import app.home.customview.DailyForecastCustomView as DailySubView
import app.home.customview.AirQualityCustomView2 as DetailSubView
import app.home.customview.HomeWidgetSection as HomeWidgetSubView
import app.home.customview.HourlySection as HourlySubView
import app.home.customview.RadarSection as RadarSubView
import app.home.customview.SunMoonSection as SunMoonSubView
import sunmoon.SunTime
import tasks.OpenHourlyTask
import tasks.SuggestWidgetTask
import theme.ThemeObserver
import touch.TouchHelper
import app.clicks.WeatherUtils
import app.clicks.DateFormats
import app.clicks.ViewFocusTask
import utils.RetryListener
import app.clicks.WeatherFormatter
import java.util.Calendar
import java.util.TimeZone
import app.prefs.AppPreferences
import app.ui.ViewVisibilityTracker
import app.webhook.WebhookTask

/**
 * The same class also serves as an embedded "homeNow" page when show_as_sub_view is true: that
 * mode skips the toolbar clock, the location icon and the time-tick receiver, and only that mode
 * accepts address and offset changes through updateItemAt.
 */
class WeatherPageFragment : BaseScreenFragment(),
        SwipeRefreshLayout.OnRefreshListener,
        ChartStyleConfig, PageEventListener, ItemCallback {
    /**
     * Null until it is set outside onCreateView; all section getters go through binding?.run, so
     * they return null while it is null.
     */
    var binding: WeatherPageBinding? = null
    /**
     * Read from the arguments once in onCreateView; when true the toolbar is left alone and
     * updateItemAt takes effect.
     */
    var showAsSubView = false
    /**
     * False until the first onResume; only later resumes replay the warning banner that onPause
     * stopped.
     */
    var resumedOnce = false
    /**
     * Holds the section views keyed by layout name; filled in onCreateView and cleared in
     * onDestroyView, after which every getter returns null.
     */
    lateinit var mSubViewCreator: SubViewCreator
    /**
     * Saved section order and visibility; addSubViews reads it to order and show the sections.
     */
    var homeConfig: CustomDataHelper? = null
    var viewModel: WeatherPageViewModel? = null
    var mainActivity: MainActivity? = null
    var themeHelper: ThemeHelper? = null
    var themeBackground: ThemeBackgroundView? = null
    /**
     * Runs the delayed pending actions on the main thread; all of its callbacks are dropped in
     * onDestroyView.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * -1 means no address; handlePendingAction compares it with the first value of the activity's
     * pending action.
     */
    var addressId = -1L
    var address: Address? = null
    var weatherEntity: WeatherEntity? = null
    /**
     * Milliseconds, daylight saving included. This is the device default until an address
     * supplies its own offset.
     */
    var timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis())
    /**
     * Passed on unchanged to the home-widget section in updateHomeWidget.
     */
    var addressPosition = -1
    /**
     * Returned by getScreenName; onCreateView sets it to "homeNow" only in sub-view mode and
     * otherwise leaves it empty.
     */
    var pageKey: String = ""
    var touchHelper: TouchHelper? = null
    var refreshHelper: RefreshHelper? = null
    /**
     * Assigned in onCreateView; updateCurrentLocationIcon reads it, so it must not run before
     * onCreateView.
     */
    lateinit var mPreferencesHelper: PreferencesHelper
    /**
     * Created with the fragment itself, so it keeps a reference to this page for as long as the
     * marker is held.
     */
    val emptyMarker = PlaceholderMarker(this)

    /**
     * Reads the arguments, prepares the preferences and view model, creates the sections and
     * starts the asynchronous inflation; the returned container is empty at first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With any other host activity mainActivity stays null, and handlePendingAction and
        // onDayClick then do nothing.
        if (requireActivity() is MainActivity) {
            mainActivity = requireActivity() as MainActivity
        }
        // Without arguments the defaults stay: no address, position -1 and full-page mode.
        arguments?.let {
            addressId = it.getLong("address_id", -1L)
            addressPosition = it.getInt("address_position", -1)
            showAsSubView = it.getBoolean("show_as_sub_view", false)
            if (showAsSubView) {
                pageKey = "homeNow"
                // screenState is an inherited field; only the sub-view mode sets it here.
                screenState = ScreenState.INITIALIZING
            }
        }

        // Creates the shared AppPreferences singleton on first use so that the non-null assertion
        // below holds.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        mPreferencesHelper = AppPreferences.instance!!.getPreferencesHelper(requireContext())
        // The fragment is the owner, so the same view model instance is returned for this fragment
        // until it is finally destroyed.
        viewModel = ViewModelProvider(this, WeatherPageViewModelFactory(requireContext())).get(WeatherPageViewModel::class.java);

        mSubViewCreator = SubViewCreator()

        val widgetManager = CustomDataHelper(requireContext())
        // A null list creates no sections at all, and every getter then returns null.
        widgetManager.getSubViews()?.forEach { home ->
            val context = widgetManager.context
            val name = home.name
            val views = mSubViewCreator.views
            // each sub view is created only once per key
            if (!views.containsKey(name) || views[name] == null) {
                // A name without its own branch, "CURRENT" included, gets a CurrentlyView, so any
                // unknown name also ends up as a current-conditions view.
                views[name] = when (name) {
                    "HOME_SCREEN_WIDGET" -> HomeWidgetSubView(context)
                    "SUN_MOON" -> SunMoonSubView(context)
                    "AIR_QUALITY" -> AirQualitySubView(context)
                    "DAILY" -> DailySubView(context)
                    "RADAR" -> RadarSubView(context)
                    "DETAIL" -> DetailSubView(context)
                    "HOURLY" -> HourlySubView(context)
                    else -> CurrentlyView(context, null)
                }
            }
        }
        homeConfig = widgetManager

        // The empty container is returned at once; PageInflateListener receives the inflated
        // layout together with this container.
        val view = FrameLayout(requireContext())
        AsyncLayoutInflater(requireContext()).inflate(2131492962, null, PageInflateListener(this, view))
        return view
    }

    /**
     * Rebuilds the section stack from scratch on each call, following the saved order and
     * visibility.
     */
    fun addSubViews() {
        val helper = homeConfig
        if (helper != null) {
            // A missing key also yields "" here, so without a saved value the method returns
            // before touching the container.
            val listViewHome = helper.preferences.sharedPreferences.getString("PREF_LIST_VIEW_HOME", "")
            if (listViewHome != null && listViewHome.isEmpty()) {
                return
            }
        }
        binding?.let { pageBinding ->
            val container = pageBinding.layoutContainer
            // Removing everything first means repeated calls never add a section twice.
            container.removeAllViews()
            homeConfig?.let { dataHelper ->
                val viewChild = ArrayList(mSubViewCreator.views.values)
                val homes = dataHelper.getSubViews()
                // Sections are matched by runtime class, not by key; if two views share a class,
                // the later one in the map wins.
                val viewByClass = HashMap<Class<*>?, View>()
                for (child in viewChild) {
                    viewByClass[child.javaClass] = child
                }
                val sortedViews = ArrayList<View>()
                val classByKey = HashMap<String, Class<*>>()
                classByKey["CURRENT"] = CurrentlyView::class.java
                classByKey["HOURLY"] = HourlySubView::class.java
                classByKey["DAILY"] = DailySubView::class.java
                classByKey["DETAIL"] = DetailSubView::class.java
                classByKey["SUN_MOON"] = SunMoonSubView::class.java
                classByKey["RADAR"] = RadarSubView::class.java
                classByKey["AIR_QUALITY"] = AirQualitySubView::class.java
                classByKey["HOME_SCREEN_WIDGET"] = HomeWidgetSubView::class.java
                // A null layout list leaves the container empty, because no view is ever added to
                // sortedViews.
                if (homes != null) {
                    for (home in homes) {
                        // A name with no class in classByKey, or a class with no created view, is
                        // skipped; hidden sections are still placed so the chain of positions
                        // stays complete.
                        val subView = viewByClass[classByKey[home.name]]
                        if (subView != null) {
                            subView.setVisible(home.isVisible)
                            sortedViews.add(subView)
                        }
                    }
                }
                // stack the sub views vertically in the saved order
                sortedViews.forEachIndexed { index, subView ->
                    try {
                        // Ids run from 1 to n in list order, and each view is placed below the id
                        // one lower; for example the third section gets id 3 and sits BELOW id 2.
                        subView.id = index + 1
                        val context = requireContext()
                        // Hourly gets 24dp of top space and the others 16dp, converted to pixels
                        // by density; at density 2.0 that is 48 and 32 pixels.
                        val marginDp = if (subView is HourlySubView) 24 else 16
                        val topMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            marginDp.toFloat(),
                            context.resources.displayMetrics
                        ).toInt()
                        val params = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(0, topMargin, 0, 0)
                        // The first section has no BELOW rule, so it sits at the top of the
                        // container.
                        if (subView.id > 1) {
                            params.addRule(RelativeLayout.BELOW, subView.id - 1)
                        }
                        container.addView(subView, params)
                    } catch (e: Exception) {
                        // A failing section is logged and left out, while the rest are still
                        // added.
                        AppLogger.logException(e)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until weatherEntity is set; shows only the hours that have not yet fully
     * passed.
     */
    fun updateHourlyView(hourlyEntity: Hourly) {
        if (weatherEntity != null) {
            val data = hourlyEntity.data
            val zone = DateTimeZone.forOffsetMillis(timeZoneOffset)
            // DateTime(millis, zone).millis gives back the same instant whatever the zone, so now
            // is just the current epoch time.
            val now = DateTime(System.currentTimeMillis(), zone).millis
            val total = data.filter {
                val past1Hour = 3600000
                // Times are epoch seconds; an hour is kept while its start plus one hour has not
                // passed. At 10:30 the 10:00 entry stays, while the 09:00 entry, ending at 10:00,
                // is dropped.
                it.time * 1000 + past1Hour >= now
            }
            getHourlyView()?.getContentView()?.bindData(total, timeZoneOffset, viewLifecycleOwner.lifecycle)
        }
    }

    /**
     * Needs currently; without it nothing changes, not even the daily views.
     */
    fun updateCurrentlyView(weatherEntity: WeatherEntity) {
        val currentEntity = weatherEntity.currently ?: return
        val dayModel = weatherEntity.dataDay
        getDetailView()?.getContentView()?.apply {
            activity = requireActivity()
            // Rebuilds the daily list and the detail chart series before the tiles are filled.
            weatherEntity.daily?.let {
                updateDailyViews(it)
            }
            // A missing dataDay makes precipitation, pressure and ozone show zero rather than stay
            // blank.
            val precipitationPrediction = dayModel?.precipIntensity ?: 0.0
            val pressureTag = dayModel?.pressure ?: 0.0
            val ozoneTag = dayModel?.ozone ?: 0f
            binding.apply {
                itemRainProbability.setTitle(WeatherFormatter.formatProbability(context, currentEntity.precipProbability, false))
                itemPrecipitation.setTitle(WeatherFormatter.formatPrecipitation(context, precipitationPrediction))
                itemHumidity.setTitle(WeatherFormatter.formatProbability(context, currentEntity.humidity, false))
                itemUvIndex.setTitle(WeatherFormatter.getUvIndexText(context, currentEntity.uvIndex))
                itemCloudCover.setTitle(WeatherFormatter.formatPercent(currentEntity.cloudCover))
                itemVisibility.setTitle(WeatherFormatter.formatVisibility(context, currentEntity.visibility))
                itemWindSpeed.setTitle(WeatherFormatter.formatWindSpeed(context, currentEntity.windSpeed))
                itemWindDirection.setTitle(WeatherFormatter.getWindDirection(context, currentEntity.windBearing))
                itemWindChill.setTitle(WeatherFormatter.formatTemperature(context, currentEntity.apparentTemperature))
                itemDewPoint.setTitle(WeatherFormatter.formatTemperature(context, currentEntity.dewPoint))
                itemPressure.setTitle(WeatherFormatter.formatPressure(context, pressureTag, true))
                // Ozone is cut to its integer part, so 312.8 is shown as 312.
                itemOzone.setTitle(ozoneTag.toInt().toString())
            }

            // Each of the twelve tiles gets a new detail handler and item handler on every call,
            // replacing the ones set before.
            listOf(
                binding.itemRainProbability, binding.itemPrecipitation, binding.itemHumidity,
                binding.itemUvIndex, binding.itemCloudCover, binding.itemVisibility,
                binding.itemWindSpeed, binding.itemWindDirection, binding.itemWindChill,
                binding.itemDewPoint, binding.itemPressure, binding.itemOzone
            )
                .forEach { view ->
                    view.setOnDetailClick(DetailInfoClickHandler(this))
                    view.setOnItemClick(ActionHandler(this, 4))
                }
        }

    }

    /**
     * Like the getters below it, this casts the stored view for its key and returns null when
     * binding is null or no view of that key exists.
     */
    fun getCurrentlyView(): CurrentlyView? {
        return binding?.run {
            mSubViewCreator.getView("CURRENT") as CurrentlyView?
        }
    }

    fun getDetailView(): DetailSubView? {
        return binding?.run {
            mSubViewCreator.getView("DETAIL") as DetailSubView?
        }
    }

    fun getSunMoonView(): SunMoonSubView? {
        return binding?.run {
            mSubViewCreator.getView("SUN_MOON") as SunMoonSubView?
        }
    }

    fun getAirQualityView(): AirQualitySubView? {
        return binding?.run {
            mSubViewCreator.getView("AIR_QUALITY") as AirQualitySubView?
        }
    }

    fun getHourlyView(): HourlySubView? {
        return binding?.run {
            mSubViewCreator.getView("HOURLY") as HourlySubView?
        }
    }

    fun getDailyView(): DailySubView? {
        return binding?.run {
            mSubViewCreator.getView("DAILY") as DailySubView?
        }
    }

    fun getRadarView(): RadarSubView? {
        return binding?.run {
            mSubViewCreator.getView("RADAR") as RadarSubView?
        }
    }

    /**
     * Binds the daily list and rebuilds the detail chart series for every type from the daily
     * data; nothing happens until weatherEntity is set.
     */
    fun updateDailyViews(dailyEntity: Daily) {
        if (weatherEntity != null) {
            val existingFirstDayViews = (getDailyView()?.getContentView())
            existingFirstDayViews?.bindData(
                dailyEntity.data, timeZoneOffset, viewLifecycleOwner.lifecycle
            )

            getDetailView()?.getContentView()?.let { detailChart ->
                val dailyData = dailyEntity.data
                val offset = timeZoneOffset
                // A map from chart type to its series, despite the name; it is cleared so that the
                // series never grow over repeated calls.
                val chartData = detailChart.listeners
                chartData.clear()
                // The chart is given the same offset used for the day labels, so its times line up
                // with the list.
                detailChart.rawOffset = offset
                // With no daily data the map stays empty and the open dialog is not refreshed.
                if (dailyData.isNotEmpty()) {
                    // the leading entry for today is left out of the chart
                    var isToday = true
                    for (day in dailyData) {
                        if (isToday) {
                            val timeReal = day.timeReal
                            // Days are compared by their "EEE dd/MM" text in the location's
                            // offset; once a day differs the check stops, so only leading entries
                            // for today are skipped and a list that starts tomorrow keeps every
                            // entry.
                            isToday = DateFormats.formatWithPattern(offset, System.currentTimeMillis(), "EEE dd/MM") ==
                                    DateFormats.formatWithPattern(offset, timeReal, "EEE dd/MM")
                        }
                        if (!isToday) {
                            val timeReal = day.timeReal

                            val uvList = chartData[ChartType.UV] ?: ArrayList()
                            val uvValue = day.uvIndex.toDouble()
                            val uvLevel = UvLevel.fromIndex(day.uvIndex)
                            val uvLabel = WeatherFormatter.getUvIndexText(detailChart.context, day.uvIndex)
                            uvList.add(ChartLabelEntry(ChartType.UV, timeReal, uvValue, uvLevel.color, uvLabel))
                            chartData[ChartType.UV] = uvList

                            val windDirectionList = chartData[ChartType.WIND_DIRECTION] ?: ArrayList()
                            val windBearing = day.windBearing
                            val windDirectionLabel = WeatherFormatter.getWindDirection(detailChart.context, day.windBearing)
                            windDirectionList.add(ChartLabelEntry(ChartType.WIND_DIRECTION, timeReal, windBearing, -1, windDirectionLabel))
                            chartData[ChartType.WIND_DIRECTION] = windDirectionList

                            val pressureList = chartData[ChartType.PRESSURE] ?: ArrayList()
                            // The pressure text in the user's unit is parsed back into a number
                            // after swapping a decimal comma for a dot, so "1013,2" becomes
                            // 1013.2; text that cannot be parsed plots as 0.
                            val pressure: Number = WeatherFormatter.formatPressure(detailChart.context, day.pressure, false)
                                .replace(",", ".").toDoubleOrNull() ?: 0
                            pressureList.add(ChartEntry(timeReal, pressure))
                            chartData[ChartType.PRESSURE] = pressureList

                            val precipitationList = chartData[ChartType.PRECIPITATION] ?: ArrayList()
                            // Only the second value of the returned pair is plotted, while wind
                            // speed and visibility below use the first.
                            val precipitation: Number = WeatherFormatter.getPrecipitationValue(detailChart.context, day.precipIntensity).second
                            precipitationList.add(ChartEntry(timeReal, precipitation))
                            chartData[ChartType.PRECIPITATION] = precipitationList

                            val ozoneList = chartData[ChartType.OZONE] ?: ArrayList()
                            val ozone = day.ozone.toInt()
                            ozoneList.add(ChartEntry(timeReal, ozone))
                            chartData[ChartType.OZONE] = ozoneList

                            val humidityList = chartData[ChartType.HUMIDITY] ?: ArrayList()
                            // Humidity is a fraction rounded to a whole percent, so 0.674 becomes
                            // 67.
                            val humidity = Math.round(day.humidity * 100)
                            humidityList.add(ChartEntry(timeReal, humidity))
                            chartData[ChartType.HUMIDITY] = humidityList

                            val windSpeedList = chartData[ChartType.WIND_SPEED] ?: ArrayList()
                            val windSpeed: Number = WeatherFormatter.getWindSpeedValue(detailChart.context, day.windSpeed).first
                            windSpeedList.add(ChartEntry(timeReal, windSpeed))
                            chartData[ChartType.WIND_SPEED] = windSpeedList

                            val windChillList = chartData[ChartType.WIND_CHILL] ?: ArrayList()
                            val windChill = WeatherFormatter.getTemperatureRounded(detailChart.context, day.apparentTemperatureMax)
                            windChillList.add(ChartEntry(timeReal, windChill))
                            chartData[ChartType.WIND_CHILL] = windChillList

                            val visibilityList = chartData[ChartType.VISIBILITY] ?: ArrayList()
                            val visibility: Number = WeatherFormatter.getVisibilityValue(detailChart.context, day.visibility).first
                            visibilityList.add(ChartEntry(timeReal, visibility))
                            chartData[ChartType.VISIBILITY] = visibilityList

                            val dewPointList = chartData[ChartType.DEW_POINT] ?: ArrayList()
                            val dewPoint = WeatherFormatter.getTemperatureRounded(detailChart.context, day.dewPoint)
                            dewPointList.add(ChartEntry(timeReal, dewPoint))
                            chartData[ChartType.DEW_POINT] = dewPointList

                            val cloudCoverList = chartData[ChartType.CLOUD_COVER] ?: ArrayList()
                            // BigDecimal shifts the decimal point exactly, so 0.57 becomes 57,
                            // whereas 0.57 * 100 in double is 56.99999999999999 and would be
                            // truncated to 56.
                            val cloudCover = day.cloudCover.toBigDecimal().movePointRight(2).toInt()
                            cloudCoverList.add(ChartEntry(timeReal, cloudCover))
                            chartData[ChartType.CLOUD_COVER] = cloudCoverList

                            val rainProbabilityList = chartData[ChartType.RAIN_PROBABILITY] ?: ArrayList()
                            val rainProbability = WeatherFormatter.roundToHundredthsPercent(day.precipProbability.toDouble())
                            rainProbabilityList.add(ChartEntry(timeReal, rainProbability))
                            chartData[ChartType.RAIN_PROBABILITY] = rainProbabilityList
                        }
                    }
                    // refresh the open chart dialog with the new data
                    val chartDialog = detailChart.chartDialog
                    // Only a dialog that is showing is updated, and it gets the series for the
                    // type it already shows, or an empty list when that type has none.
                    if (chartDialog != null && chartDialog.isShowing()) {
                        val chartView = chartDialog.chart
                        if (chartView != null) {
                            val selectedType = chartDialog.type
                            val list = chartData[selectedType]
                            chartView.setChartData(list ?: ArrayList(), offset, selectedType)
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the current address and weather into the widget section, passing them even when null,
     * with the placement tag "HOME_SCREEN".
     */
    fun updateHomeWidget() {
        val widgetView = binding?.run {
            mSubViewCreator.getView("HOME_SCREEN_WIDGET") as HomeWidgetSubView?
        }
        widgetView?.getContentView()?.bindData(requireActivity(), addressPosition, addressId, address, weatherEntity, "HOME_SCREEN")
    }

    /**
     * Reads the daily data on the app's coroutine context and binds it back on Main;
     * lifecycleScope cancels the work if the fragment is destroyed first.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleScope.launch(BaseApplication.appCoroutineContext()) {
            val dailyData = weatherEntity?.daily?.data
            withContext(Dispatchers.Main) {
                getDailyView()?.getContentView()?.apply {
                    dailyData?.let {
                        bindData(it, timeZoneOffset, viewLifecycleOwner.lifecycle)
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        binding?.let {
            // Without an address there is nothing to reload, so the spinner is stopped at once;
            // with one, the spinner is left for the view model's refresh.
            if (address != null) {
                viewModel?.refresh(null)
            } else {
                it.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun getScreenName(): String {
        return pageKey
    }

    /**
     * ACTION_TIME_TICK arrives once a minute; the clock is only redrawn while the fragment is not
     * hidden.
     */
    private val timeTickReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isHidden) {
                updateToolbarTime()
            }
        }
    }

    fun updateToolbarTime() {
        if (showAsSubView) return
        binding?.let {
            val toolbar = it.toolbar
            // The time is formatted in the location's offset, not the device zone.
            toolbar.toolbarBinding.dateText.text = DateFormats.formatCurrentTime(toolbar.mContext, timeZoneOffset)
        }
    }

    /**
     * Does nothing in sub-view mode or before binding exists, and reads the preferences helper set
     * in onCreateView.
     */
    fun updateCurrentLocationIcon() {
        if (showAsSubView) return
        if (binding != null) {
            if (mPreferencesHelper.isCurrentLocationEnabled()) {
                binding?.toolbar?.setCurrentLocationIconVisible(View.VISIBLE)
            } else {
                // INVISIBLE keeps the icon's space, so the toolbar layout does not shift.
                binding?.toolbar?.setCurrentLocationIconVisible(View.INVISIBLE)
            }
        }
    }

    /**
     * Sets the sunrise and sunset arc and its animation, and the moon phase icon and name for
     * today; the refresh button is wired even when no data is given.
     */
    fun updateSunMoon(weatherEntity: WeatherEntity?) {
        getSunMoonView()?.let { sunMoonView ->
            val contentView = sunMoonView.getContentView()
            val offset = timeZoneOffset
            val sunMoonBinding = contentView.binding
            val dataDay = weatherEntity?.dataDay
            if (weatherEntity != null && dataDay != null) {
                val sunriseSunsetView = sunMoonBinding.sunriseSunsetView
                // Sunrise and sunset are epoch seconds and are turned into milliseconds here.
                sunriseSunsetView.setSunriseTime(SunTime(dataDay.sunriseTime * 1000L, offset))
                sunMoonBinding.sunriseSunsetView.setSunsetTime(SunTime(dataDay.sunsetTime * 1000L, offset))
                sunMoonBinding.sunriseSunsetView.setOffset(offset)

                val animatedView = sunMoonBinding.sunriseSunsetView
                val sunrise = animatedView.mSunriseTime
                val sunset = animatedView.mSunsetTime
                // The times are read back from the view, and the animation is refused unless both
                // setters left a value.
                if (sunrise == null || sunset == null) {
                    throw RuntimeException("You need to set both sunrise and sunset time before start animation")
                }
                // Minutes since midnight; sunrise at 06:00 gives 360 and sunset at 18:00 gives
                // 1080.
                val sunriseMinutes = sunrise.dateTime.hourOfDay * 60 + sunrise.dateTime.minuteOfHour
                val sunsetMinutes = sunset.dateTime.hourOfDay * 60 + sunset.dateTime.minuteOfHour
                val now = DateTime(System.currentTimeMillis(), DateTimeZone.forOffsetMillis(animatedView.mOffset))
                val elapsedMinutes = (now.hourOfDay().get() * 60 + now.minuteOfHour().get() - sunriseMinutes).toFloat()
                // share of the daylight already passed, kept between 0 and 1
                var ratio = 1.0f
                // With those times and now at 12:00, 360 elapsed minutes divided by 720 give 0.5;
                // before sunrise the ratio becomes 0 and after sunset it stays 1.
                val progress = elapsedMinutes * 1.0f / (sunsetMinutes - sunriseMinutes)
                if (progress <= 0.0f) {
                    ratio = 0.0f
                } else if (!(progress > 1.0f)) {
                    ratio = progress
                }
                // ObjectAnimator drives the view's "ratio" property through its setter from 0 to
                // the computed share in 1.5 seconds at a constant speed.
                val animator = ObjectAnimator.ofFloat(animatedView, "ratio", 0.0f, ratio)
                animator.duration = 1500L
                animator.interpolator = LinearInterpolator()
                animator.start()

                val calendar = Calendar.getInstance(DateTimeZone.forOffsetMillis(offset).toTimeZone())
                val entityAddressId = weatherEntity.addressId
                // The cached moon results are dropped whenever this entity's address id differs
                // from the one stored in lastLatitudeHash.
                if (MoonPhaseHelper.lastLatitudeHash != entityAddressId) {
                    MoonPhaseHelper.lastLatitudeHash = entityAddressId
                    MoonPhaseHelper.resultMap = HashMap()
                }
                // The phase range runs from the first of this month to one millisecond before the
                // first of next month. Both ends are in the location's zone and at the time
                // DateFormats.clearTimeOfDay sets.
                val monthCalendar = calendar.clone() as Calendar
                monthCalendar.set(Calendar.DAY_OF_MONTH, 1)
                DateFormats.clearTimeOfDay(monthCalendar)
                val monthStart = monthCalendar.timeInMillis
                monthCalendar.add(Calendar.MONTH, 1)
                DateFormats.clearTimeOfDay(monthCalendar)
                val monthEnd = monthCalendar.timeInMillis - 1L
                // Uses the month range computed above and the location's zone.
                val phases = MoonPhaseHelper.getPhasesBetween(monthStart, monthEnd, calendar.timeZone)

                val today = calendar.clone() as Calendar
                val seconds = today.timeInMillis / 1000L
                // Uses the current moment before the time is cleared; index 0 of the result is
                // taken as the age and index 1 as the illumination.
                val position = MoonPhaseHelper.getMoonPosition(seconds, calendar.timeZone)
                val illumination = position[1]
                val age = position[0]
                // The result is cached under the start of today, so every call on the same day
                // replaces the same entry.
                DateFormats.clearTimeOfDay(today)
                val time = today.timeInMillis
                val data = MoonPhaseData(time, -1L, null, age, illumination)
                MoonPhaseHelper.resultMap[time] = data
                DateFormats.clearTimeOfDay(today)
                // If a named phase falls exactly on today's start its name is used; otherwise the
                // name is derived from the data and the month's phases.
                val match = phases.firstOrNull { it.time == today.timeInMillis }
                data.phaseName = if (match != null) match.phaseName else MoonPhaseHelper.getPhaseName(data, phases)

                sunMoonBinding.imageIcon.setImageResource(MoonPhaseHelper.getMoonPhaseIcon(data))
                data.phaseName?.let {
                    sunMoonBinding.textTitle.text = contentView.hostContext.getString(MoonPhaseHelper.getPhaseNameRes(it))
                }
            }
            // The header's action button starts the same reload as a pull-to-refresh.
            sunMoonView.setActionButtonClickListener {
                onRefresh()
            }
        }
    }

    /**
     * Hands the current address to the radar and posts the update on the hover view, so it runs
     * later on that view's message queue.
     */
    fun updateRadarView() {
        if (binding != null) {
            getRadarView()?.getContentView()?.let { radarView ->
                val currentAddress = address
                radarView.currentAddress = currentAddress
                radarView.binding.radarHover.post(AddressUpdateTask(radarView, currentAddress, false))
            }
        }
    }

    fun onBindAirQuality(data: AqiAllData?) {
        if (binding != null) {
            // Data counts only with an index of 0 or above; anything else falls to the no-data
            // state.
            if (data != null && data.aqiDetail.reallyAqiIntValue >= 0) {
                getAirQualityView()?.let { aqiView ->
                    val homes = aqiView.customDataHelper.getSubViews()
                    var isVisible = false
                    if (homes != null) {
                        val home = homes.firstOrNull { it.name == "AIR_QUALITY" }
                        if (home != null) {
                            isVisible = home.isVisible
                        }
                    }
                    // The section is shown only when the saved layout marks AIR_QUALITY visible;
                    // otherwise its visibility is left as it is.
                    if (isVisible) {
                        aqiView.moreButton?.show()
                        aqiView.show()
                    }
                    val aqiDetail = data.aqiDetail
                    aqiView.getContentView().setData(aqiDetail)
                    val healthRecommendations = data.getHealthRecommendations(aqiView.context)
                    aqiView.mHealthTipsView.setData(healthRecommendations)
                }
                // Once data has arrived the page stops waiting for the network to return.
                NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusListener)
            } else {
                AppLogger.log("Aqi detail is null or <= 0")
                handleNoAirQuality()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!showAsSubView) {
            address?.let { binding?.toolbar?.setLocationName(it.addressName) }
        }
        // The banner is replayed only on later resumes and only when it still holds warning data.
        if (resumedOnce) {
            getCurrentlyView()?.weatherWarningView?.let { warningView ->
                warningView.warningData?.let {
                    warningView.showWarnings(warningView.currentAddress, warningView.timeOffset, it)
                }
            }
        } else {
            resumedOnce = true
        }
    }

    /**
     * Stops the banner's delayed callbacks and marks it paused, which the next onResume undoes.
     */
    override fun onPause() {
        super.onPause()
        getCurrentlyView()?.weatherWarningView?.let {
            it.delayHandler.removeCallbacksAndMessages(null)
            it.isPaused = true
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel?.let {
            // While the page is visible its weather is fetched again every 15 minutes.
            it.isAutoRefresh = true
            // Pending refreshes are dropped first, so a page never has two timers.
            it.refreshHandler.removeCallbacksAndMessages(null)
            it.refreshHandler.postDelayed(WebhookTask(it, 1), 900000L)
        }
    }

    /**
     * Turns auto-refresh off and drops its timer, so a page that is not visible never reloads on
     * its own.
     */
    override fun onStop() {
        super.onStop()
        viewModel?.let {
            it.isAutoRefresh = false
            it.refreshHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Only full pages keep the clock; a failed registration is ignored, and onDestroyView
            // ignores the matching failed removal.
            if (!showAsSubView) {
                val filter = IntentFilter(Intent.ACTION_TIME_TICK)
                requireContext().registerReceiver(timeTickReceiver, filter)
            }
        } catch (e: Exception) {
        }

        ListenerRegistry.register(this)
        // Adds the page to the shared list of theme observers, creating the list when it is
        // missing.
        val listeners = ListenerRegistry.listeners[ThemeObserver::class.java] ?: ArrayList()
        listeners.add(this)
        ListenerRegistry.listeners[ThemeObserver::class.java] = listeners
        // EventBus throws when a subscriber registers twice, so the check keeps a second call
        // safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Only the embedded page accepts this; a null id is stored as -1, and the int is stored as the
     * offset in milliseconds as it is.
     */
    override fun updateItemAt(newAddressId: Long?, timeZoneId: Int) {
        if (showAsSubView) {
            addressId = newAddressId ?: -1
            timeZoneOffset = timeZoneId
        }
    }

    /**
     * Undoes what the page registered and started: network listener, background playback,
     * handlers, touch tracking, clock receiver, observers and EventBus.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusListener)
        themeBackground?.let { background ->
            background.updateHandler?.removeCallbacksAndMessages(null)
            val observers = ListenerRegistry.listeners[ThemeObserver::class.java] ?: ArrayList()
            if (observers.contains(background)) {
                observers.remove(background)
                ListenerRegistry.listeners[ThemeObserver::class.java] = observers
            }
            // The player is released only while the background is playing.
            if (background.isPlaying) {
                background.player?.release()
            }
        }
        mainHandler.removeCallbacksAndMessages(null)
        // Clears the touch helper's points, listener, scroll listener and callbacks so that the
        // target view no longer refers to it.
        touchHelper?.let { helper ->
            helper.touchPoints.clear()
            helper.listener = null
            val targetView = helper.targetView
            targetView.viewTreeObserver.removeOnScrollChangedListener(helper.scrollChangedListener)
            targetView.setOnTouchListener(null)
            helper.handler.removeCallbacksAndMessages(null)
        }
        try {
            if (!showAsSubView) requireContext().unregisterReceiver(timeTickReceiver)
        } catch (exp: Exception) {
        }

        // Removes the page from the theme observer list added in onViewCreated.
        val listeners = ListenerRegistry.listeners[ThemeObserver::class.java] ?: ArrayList()
        if (listeners.contains(this)) {
            listeners.remove(this)
            ListenerRegistry.listeners[ThemeObserver::class.java] = listeners
        }
        ListenerRegistry.unregister(this)

        // Resets the value shared by all pages, not just this one.
        lastActionTime = -1L

        // From here on every section getter returns null.
        mSubViewCreator.views.clear()

        // clear all delay
        getCurrentlyView()?.weatherWarningView?.delayHandler?.removeCallbacksAndMessages(null)

        EventBus.getDefault().unregister(this)
    }

    /**
     * Only request 1001, with binding present, moves the theme background to the current section's
     * offset; the widget is refreshed for any code.
     */
    override fun onRequestResult(requestCode: Int) {
        if (requestCode == 1001 && binding != null) {
            getCurrentlyView()?.let { view ->
                val offset = TouchHelper.calculateOffset(view)
                val background = themeBackground
                if (background != null) {
                    themeHelper?.updateBackground(offset, background)
                }
            }
        }
        updateHomeWidget()
    }

    override fun onWidgetUpdated() {
        updateHomeWidget()
    }

    override fun notifyClassChanged(selectedClass: Class<ItemCallback>) {
        /* no-op */
    }

    /**
     * Runs on the main thread; only the widget suggestion event is handled and the rest are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: LayoutChangeMessage) {
        if (event.type == DialogEvent.SHOW_DIALOG_SUGGEST_ADD_WIDGET) {
            // The id is null when the event data is not an Address, and the task then receives
            // null.
            val addressId = (event.data as? Address)?.id
            getCurrentlyView()?.let { v ->
                v.post(SuggestWidgetTask(1, this@WeatherPageFragment, addressId))
            }
        }
    }

    /**
     * Scrolling is posted on the detail section, so nothing happens while that section does not
     * exist.
     */
    fun showAirQualityDetail(isTomorrow: Boolean = false, smoothScroll: Boolean = false, highlight: Boolean = false) {
        getDetailView()?.post(AirQualityScrollTask(this, smoothScroll, isTomorrow, highlight))
    }

    /**
     * Focus is requested at once, and the ViewFocusTask runs 200 ms later through the parent;
     * without a ViewGroup parent only the focus happens.
     */
    fun focusSubView(view: BaseSubView<*>) {
        view.requestFocus()
        (view.parent as? ViewGroup)?.postDelayed(ViewFocusTask(view, 3), 200L)
    }

    /**
     * Inside the apply block this is the activity, so the runnables posted below receive the
     * activity rather than the page.
     */
    fun handlePendingAction() {
        mainActivity?.apply {

            // The pending action is a pair of address id and action key; without one there is
            // nothing to do.
            val currentAction = pendingAction ?: return
            // Only the page of the matching address runs the action and clears it; other pages log
            // and leave it for the right page.
            if (currentAction.first == addressId) {
                when (currentAction.second) {
                    "VISIBILITY" -> homeFragment?.showDetailDialog(DetailType.VISIBILITY)
                    "AIR_QUALITY_TOMORROW" -> showAirQualityDetail(isTomorrow = true)
                    "VIEW_HUMILITY" -> mainHandler.postDelayed(HumidityViewRunnable(this), 200L)
                    "SUNSET_SUNRISE" -> {
                        // Scrolls the home screen to the sun and moon section and focuses it on
                        // the home screen's current page, which may not be this fragment.
                        homeFragment?.let { home ->
                            home.scrollToSunMoon()
                            home.currentWeatherPage()?.getSunMoonView()?.let {
                                focusSubView(it)
                            }
                        }
                    }
                    "AIR_QUALITY_DETAIL" -> showAirQualityDetail()
                    "UV" -> homeFragment?.showDetailDialog(DetailType.UV)
                    "VIEW_HOURLY" -> mainHandler.postDelayed(OpenHourlyTask(this, 2), 200L)
                    "RAIN_PROBABILITY" -> homeFragment?.showDetailDialog(DetailType.RAIN_PROBABILITY)
                    "VIEW_WIND_SPEED" -> mainHandler.postDelayed(OpenWindSpeedTask(this, 3), 200L)
                }

                AppLogger.log("\n-----\nresetPendingActionFromNotification\n-----")
                // Cleared after any key, including one that no branch handles, so an action never
                // runs twice.
                pendingAction = null
            } else {
                AppLogger.logError("\n-----\nIGNORE StartActionWhenClickNotification: focusAddressId = ${currentAction.first}, mAddressId = $addressId\n-----")
            }
        }
    }

    /**
     * Opens the hourly screen for the tapped day; it needs both the host activity and an address.
     */
    override fun onDayClick(detailModel: DataDay, index: Int) {
        mainActivity?.let { activity ->
            address?.let { address ->
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300) return
                // Taps within 300 ms of the last one recorded in WeatherUtils are ignored, and
                // that timestamp is shared with other callers.
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                val addressId: Long = address.id
                val timeDetailSelected = detailModel.time
                val offset = timeZoneOffset
                val bundle = Bundle()
                bundle.putLong("address_id", addressId)
                bundle.putBoolean("show_as_sub_view", false)
                // A time of zero or less is left out, so the hourly screen gets no day to select.
                if (timeDetailSelected > 0L) {
                    bundle.putLong("time_of_day", timeDetailSelected)
                }
                // The offset is always passed, zero and negative ones included.
                bundle.putInt("offset_time", offset)
                val fragment = HourlyFragment()
                fragment.arguments = bundle
                activity.addFragment(fragment, null)
            }
        }
    }

    /**
     * Shows the no-data state with a retry, hides the more button and health tips, and waits for
     * the network if the device is offline.
     */
    fun handleNoAirQuality() {
        getAirQualityView()?.apply {
            getContentView().showNoData(RetryListener(this@WeatherPageFragment, 2))
            getHeaderView().setActionButtonVisible(false)
            setHealthTipVisible(false)
            moreButton?.hide()
        }
        if (!NetworkUtils.isConnected()) {
            val listener = networkStatusListener
            // Registering only when not yet registered keeps the listener from being added twice.
            if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(listener)) {
                NetworkUtils.registerNetworkStatusChangedListener(listener)
            }
        }
    }

    /**
     * When the network returns it shows the loading state and reloads air quality; it is removed
     * after a good bind and in onDestroyView.
     */
    private val networkStatusListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {}
        override fun onConnected(networkType: NetworkUtils.NetworkType?) {
            getAirQualityView()?.apply {
                getContentView().showLoading()
                moreButton?.hide()
            }
            viewModel?.loadAirQuality()
        }
    }

    /**
     * Puts "--" into the current temperature, feels-like, high/low and description before binding
     * exists, and does nothing while binding is null.
     */
    fun clearCurrentlyValues() {
        if (binding == null) return
        getCurrentlyView()?.viewBinding?.let {
            it.tvTemperature.text = "--"
            it.tvFeelsLike.text = "--"
            it.tvHighLow.text = "--"
            it.tvDescription.text = "--"
        }
    }

    /**
     * Tracks which sections are on screen while the page scrolls; the radar is refreshed only
     * while its header is seen. Null while no tracker is attached.
     */
    var viewVisibilityTracker: ViewVisibilityTracker? = null

    /** Set by the home screen; receives the page's scroll for the theme background. */
    var scrollingDelegate: ((Any?) -> Unit)? = null

    /**
     * Hands this page to the warning banner of its current conditions, so a tap on the banner
     * can reach the page, its address and its activity.
     */
    class PlaceholderMarker(val fragment: WeatherPageFragment)

    /**
     * Companion values are shared by all pages of this class.
     */
    companion object {
        /**
         * -1 marks no recorded time; onDestroyView puts this value back.
         */
        var lastActionTime = -1L
        const val NO_FLAGS = 0
    }
}
