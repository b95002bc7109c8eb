/*
 * Shows air-quality detail for one address: a trend bar chart, a scale caption, a daily view and
 * pull-to-refresh. newInstance packs the address into arguments, and onViewCreated copies them
 * into AirQualityViewModel, starts the first fetch, sets up the chart and observes the view
 * model's aqi and trend LiveData. Tapping a chart bar sends its entry to showSelectedDate, which
 * writes that entry's timestamp as text. The system back button and the toolbar arrow both end in
 * backPressedCallback, which removes this fragment and pops the back stack when that is still
 * allowed.
 */
package airquality.detail

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.obralix.weather.R
import com.weather.airquality.AirQualityModules
import com.weather.airquality.models.aqi.detail.standards.HealthRecommendations
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch
import com.weather.airquality.models.aqi.detail.AQIDetail
import app.ui.base.BaseScreenFragment
import chart.AirQualityMarkerData
import chart.AirQualityMarkerView
import app.format.ChartValueFormatter
import app.ui.binding.AirQualityBinding
import app.hourly.ValuePoint
import app.language.LanguageHelper
import com.obralix.weathersdk.models.Address

/**
 * Show details of Air Quality at selected location
 */
class AirQualityDetailFragment : BaseScreenFragment() {

    /**
     * Kept so onConfigurationChanged can redraw the daily view without fetching again; while it
     * stays null, that redraw is skipped.
     */
    var dailyItems: ArrayList<ValuePoint>? = null
    var auqiCurrent: AQIDetail? = null
    var tipNames: List<String>? = null
    var healthRecommendations: HealthRecommendations? = null
    lateinit var mBinding: AirQualityBinding
    lateinit var mViewModel: AirQualityViewModel
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read from the arguments at the start of onViewCreated; false when the key is absent.
     */
    var scrollToDaily = false

    // Removes this screen and pops the back stack instead of leaving the activity
    @JvmField val backPressedCallback = object : OnBackPressedCallback(true) {
        // The remove uses commitAllowingStateLoss, so it still runs after state is saved;
        // popBackStack would throw once state is saved, so it is only called while the activity is
        // at least STARTED and state is not saved.
        override fun handleOnBackPressed() {
            val fragment = this@AirQualityDetailFragment
            val activity = fragment.requireActivity()
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                !fragmentManager.isStateSaved
            ) {
                fragmentManager.popBackStack()
            }
        }
    }

    /**
     * This same list instance is handed to AirQualityMarkerData in onViewCreated.
     */
    val trendTimeStamps = ArrayList<Long>()
    var aqiTrendAdapter: AirQualityMarkerData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = AirQualityBinding.inflate(inflater, container, false)
        // Scoped to the fragment rather than its view, so the view model outlives view recreation.
        mViewModel = ViewModelProvider(this)[AirQualityViewModel::class.java]
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops anything still queued on this fragment's handler, so nothing runs against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            scrollToDaily = it.getBoolean("EXTRA_SCROLL_TO_DAILY", false)
        }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and is not added twice when the view is recreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        aqiTrendAdapter = AirQualityMarkerData(requireContext(), trendTimeStamps)

        mBinding.apply {
            // The caption follows the module-wide setting: the EPA scale text when the US index is
            // in use, otherwise the EU one.
            val loc = if (AirQualityModules.getInstance().isUseAqiUs) {
                R.string.aqi_status_scala_epa
            } else R.string.aqi_status_scala_eu
            val textToShow = requireContext().getString(loc)
            // The flag form of Html.fromHtml needs API 24 (N); older devices use the one-argument
            // form.
            pm25Text.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(textToShow, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(textToShow)
                }

            chartView.apply {
                val markerData = aqiTrendAdapter
                setOnChartValueSelectedListener(CallbackAdapter(this@AirQualityDetailFragment))
                setDrawBarShadow(false)
                setDrawValueAboveBar(false)
                setDoubleTapToZoomEnabled(false)
                setScaleEnabled(false)
                description.isEnabled = false
                setPinchZoom(false)
                // hide the grid background
                setDrawGridBackground(false)
                setDrawBorders(false)
                // hide Legend
                legend.isEnabled = false

                setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_7))
                val axisTextColor = ContextCompat.getColor(requireContext(), R.color.text_3)
                xAxis.apply {
                    textColor = axisTextColor
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawGridLines(false)
                }

                // One formatter is shared by both axes; the right axis is disabled, but it still
                // gets a zero minimum.
                val formatter = ChartValueFormatter(requireContext(), "")
                axisLeft.apply {
                    setDrawGridLines(false)
                    valueFormatter = formatter
                    setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                    // A granularity of 1 keeps left-axis labels at least one unit apart, so no
                    // fractional steps appear.
                    granularity = 1.0f
                    setDrawAxisLine(false)
                    axisMinimum = 0f
                    textColor = axisTextColor
                }

                axisRight.apply {
                    setDrawGridLines(false)
                    valueFormatter = formatter
                    isEnabled = false
                    axisMinimum = 0f
                }
                // With no marker data, the chart keeps its default marker.
                markerData?.let {
                    // Create the marker view and set it as chart marker view
                    val mv: MarkerView = AirQualityMarkerView(requireContext(), it)
                    mv.setChartView(chartView)
                    marker = mv
                }

                // This listener replaces the one set above, because the chart holds a single
                // selection listener.
                setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        showSelectedDate(e)
                    }

                    override fun onNothingSelected() {
                        // No-op
                    }
                })
                /*
                Custom no data text,
                msg shown when there is no any data for chart
                 */
                Handler(Looper.getMainLooper()).post {
                    chartView.setNoDataText(getString(R.string.s_no_data_available))
                }
            }
        }

        val viewModel = mViewModel
        arguments?.let { args ->
            viewModel.locationId = args.getLong("address_id", -1L)
            viewModel.latitude = args.getDouble("address_lat")
            viewModel.longitude = args.getDouble("address_lon")
            viewModel.cityName = args.getString("address_short_name")
            viewModel.fromMore = args.getBoolean("from_more")
            viewModel.timeZoneOffset = args.getInt("offset_time")
            // The first load passes false; the pull-to-refresh handler below passes true.
            viewModel.fetchAqiDetail(false)
        }

        val binding = mBinding
        (requireContext() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Must come after the arguments are copied into the view model, since cityName is set
        // there; without arguments the title is set to null.
        binding.titleText.text = mViewModel.cityName

        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = true
            mViewModel.fetchAqiDetail(true)
        }
        // Both observers are bound to the view lifecycle, so updates stop when the view is
        // destroyed.
        mViewModel.aqiLiveData.observe(viewLifecycleOwner, Observer(AqiCurrentUpdater(this)))
        mViewModel.trendLiveData.observe(viewLifecycleOwner, Observer(TrendTimeSeriesUpdater(this)))
    }

    fun showSelectedDate(entry: Entry?) {
        if (entry == null) return
        // Every chart entry must carry a Long timestamp in milliseconds as its data; any other
        // value, or null, makes this cast throw.
        val timestamp = entry.data as Long
        val localNow = Calendar.getInstance()
        localNow.timeInMillis = timestamp
        // Gives the short weekday, short month and two-digit day, then the 24-hour time. Names
        // follow LanguageHelper's locale, while the Calendar uses the device's default time zone,
        // not the view model's timeZoneOffset.
        val dateFormat: DateFormat = SimpleDateFormat("EEE, MMM dd - HH:mm", LanguageHelper.getLocale(resources))
        mBinding.pm10Text.text = dateFormat.format(localNow.time)
    }

    override fun getScreenName(): String {
        return "airQuality"
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Redraws the daily view with the stored items and the current offset; the coroutine runs
        // on lifecycleScope, so it is cancelled if the fragment is destroyed.
        dailyItems?.let { dailySafe ->
            lifecycleScope.launch {
                mBinding.dailyView.updateDaily(
                    properties = dailySafe,
                    timeZoneOffset = mViewModel.timeZoneOffset,
                )
            }
        }
    }

    companion object {
        /**
         * The screen for an address, its arguments under the keys onViewCreated reads. fromMore
         * tells that the home page's more button opened it; scrollToDaily scrolls to the daily
         * forecast once data is shown.
         */
        @JvmStatic
        fun newInstance(address: Address, timeOffset: Int, fromMore: Boolean, scrollToDaily: Boolean = false) =
            AirQualityDetailFragment().apply {
                // These keys must match the ones onViewCreated reads; a key changed on one side
                // only silently gives the default value.
                arguments = Bundle().apply {
                    putLong("address_id", address.id)
                    putDouble("address_lat", address.latitude)
                    putDouble("address_lon", address.longitude)
                    putString("address_short_name", address.shortName)
                    putBoolean("from_more", fromMore)
                    putInt("offset_time", timeOffset)
                    putBoolean("EXTRA_SCROLL_TO_DAILY", scrollToDaily)
                }
            }
    }
}
