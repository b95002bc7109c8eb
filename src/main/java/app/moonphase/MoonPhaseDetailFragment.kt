/*
 * Shows a month of moon phases for one address as a three-column grid, with a panel for the
 * selected day and buttons to move between months. The arguments give an address id and a fixed
 * UTC offset in milliseconds; that offset sets the zone of `calendar`, which is used for every
 * date shown and every request. `loadData` wires the views, then either asks `MoonPhaseViewModel`
 * for the address and month and observes the results, or, after a configuration change, rebuilds
 * the layout from values the view model already holds. Tapping a grid item calls `showMoonPhase`,
 * which fills the panel and requests rise and set times that come back through an observer.
 */
package app.moonphase

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.BaseScreenFragment
import app.ui.binding.MoonPhaseDetailBinding
import org.joda.time.DateTimeZone
import com.obralix.weather.R
import com.blankj.utilcode.util.FragmentUtils
import com.obralix.weather.data.models.MoonPhaseData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

@SuppressLint("SetTextI18n")
class MoonPhaseDetailFragment : BaseScreenFragment() {

    /**
     * The factory gets the context before the view model is created, so it exists when the first
     * `viewModel` access happens.
     */
    val viewModel: MoonPhaseViewModel by viewModels { MoonPhaseViewModelFactory().apply { context = requireContext() } }

    var binding: MoonPhaseDetailBinding? = null

    var adapter: MoonPhaseAdapter? = null

    /**
     * Holds the month being shown, in the address's fixed-offset zone; month navigation replaces
     * it with a new instance rather than mutating it.
     */
    lateinit var calendar: Calendar

    /**
     * Read once, in the device's default zone, when the fragment is constructed; it fixes the
     * upper browsing limit at December of this year plus 100.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    var moonPhase: MoonPhaseData? = null

    /**
     * -1 means the argument was absent, and `loadData` then stops before building the grid.
     */
    private var offsetTime = -1
    var addressId = -1L
    var isFirstLaunch = true

    var popupWindow: PopupWindow? = null

    override fun getScreenName(): String {
        return "moonPhaseDetail"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MoonPhaseDetailBinding.inflate(inflater, container, false)
        return binding?.rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        popupWindow?.dismiss()
    }

    /**
     * The selected phase is kept before the views are rebuilt, so `loadData(true)` can reselect it
     * and refill the panel; `calendar` is kept too, so the same month stays on screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (moonPhase == null)
            moonPhase = adapter?.selectedMoonPhase
        binding?.rootView?.removeAllViews()
        // The new layout is inflated into the old root and attached to it, so the view returned
        // from `onCreateView` stays in place.
        binding = MoonPhaseDetailBinding.inflate(layoutInflater, binding!!.rootView, true)
        loadData(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addressId = arguments?.getLong("address_id", -1L)!!
        offsetTime = arguments?.getInt("offset_time", -1)!!

        loadData(false)
    }

    private fun loadData(isUpdate: Boolean) {
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                FragmentUtils.pop(requireActivity().supportFragmentManager)
            }
        })

        // Without an offset, no zone can be built, so only the back handling is set up.
        if (offsetTime == -1) {
            return
        }

        if (!isUpdate) {
            // A fixed-offset zone from the millisecond offset, with the time set to midnight, so
            // day starts match the address's local days.
            calendar = Calendar.getInstance(DateTimeZone.forOffsetMillis(offsetTime).toTimeZone())
            calendar.run {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }

        binding?.run {
            header.toolbar.setNavigationOnClickListener {
                FragmentUtils.pop(requireActivity().supportFragmentManager)
            }
            header.toolbar.title = getString(R.string.moon)
            uvText.text = getString(R.string.moon_rise) + ":"
            visibilityText.text = getString(R.string.moon_set) + ":"

            adapter = MoonPhaseAdapter(requireContext(), object : MoonPhaseAdapter.OnMoonPhaseItemClickListener {
                override val fragment = this@MoonPhaseDetailFragment
                override fun onItemClicked(item: MoonPhaseData, adapter: MoonPhaseAdapter) {
                    showMoonPhase(item)
                }
            })
            val layoutManager = GridLayoutManager(requireContext(), 3)
            forecastList.layoutManager = layoutManager
            forecastList.adapter = adapter

            ivNextMonth.setOnClickListener {
                // The upper limit matches `updateNavigationButtons`, so a click stays ignored even
                // if the button is still enabled.
                if (calendar.get(Calendar.YEAR) == currentYear + 100 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                    return@setOnClickListener
                }
                // A copy is changed and then assigned, so the calendar handed to
                // `loadMoonPhaseOfMonth` earlier is not changed. Setting day 1 after adding a
                // month keeps, for example, 31 January from sliding past February.
                val calendarTemp = calendar.clone() as Calendar
                calendarTemp.add(Calendar.MONTH, 1)
                calendarTemp.set(Calendar.DAY_OF_MONTH, 1)
                calendar = calendarTemp
                updateNavigationButtons()
                updateMonthTitle()
                viewModel.loadMoonPhaseOfMonth(addressId, calendar)
            }
            ivPrevMonth.setOnClickListener {
                val calendarTemp = calendar.clone() as Calendar
                if (calendarTemp.get(Calendar.YEAR) == 1971 && calendarTemp.get(Calendar.MONTH) == Calendar.JANUARY) {
                    return@setOnClickListener
                }
                calendarTemp.add(Calendar.MONTH, -1)
                calendarTemp.set(Calendar.DAY_OF_MONTH, 1)
                calendar = calendarTemp
                updateNavigationButtons()
                updateMonthTitle()
                viewModel.loadMoonPhaseOfMonth(addressId, calendar)
            }
            contentLayout.setOnClickListener {
                // This jumps back to the current month; the time of day stays as it is, because
                // `loadMoonPhaseOfMonth` moves its own copy to midnight on day 1.
                calendar = Calendar.getInstance(calendar.timeZone)
                updateNavigationButtons()
                updateMonthTitle()
                viewModel.loadMoonPhaseOfMonth(addressId, calendar)
            }
            updateMonthTitle()

            // On an update, the view model's current values are applied directly. The observers
            // from the first call are still attached to `viewLifecycleOwner`, and they write
            // through `binding`, so they reach the new views.
            if (isUpdate) {
                header.txtDate.text = viewModel.addressLiveData.value?.shortName
                viewModel.moonPhasesOfMonth.value?.let {
                    moonPhase?.let { selected ->
                        adapter?.selectedMoonPhase = selected
                    }
                    adapter?.setMoonPhases(it, calendar)
                    val today = Calendar.getInstance(calendar.timeZone).apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    moonPhase?.let { showMoonPhase(it) }
                    updateNavigationButtons()
                    forecastList.scrollToPosition(it.indexOf(moonPhase))
                }
            } else {
                viewModel.loadAddress(addressId)
                viewModel.loadMoonPhaseOfMonth(addressId, calendar)
                viewModel.addressLiveData.observe(viewLifecycleOwner) {
                    header.txtDate.text = it.shortName
                }
                viewModel.moonPhasesOfMonth.observe(viewLifecycleOwner) { moonPhases ->
                    adapter?.setMoonPhases(moonPhases, calendar)
                    val today = Calendar.getInstance(calendar.timeZone).apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    // This scrolls to the first day whose entry is at or after today's local
                    // midnight.
                    forecastList.scrollToPosition(moonPhases.indexOfFirst { it.time >= today.timeInMillis })
                }
                viewModel.phaseTransitions.observe(viewLifecycleOwner) { (moonRise, moonSet) ->
                    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                    timeFormat.timeZone = calendar.timeZone
                    binding?.let {
                        it.moonRiseText.text = timeFormat.format(moonRise.time)
                        it.moonSetText.text = timeFormat.format(moonSet.time)
                    }
                }
            }
        }
    }

    fun showMoonPhase(item: MoonPhaseData) {
        // The request runs asynchronously, and its result fills the rise and set fields through
        // the `phaseTransitions` observer.
        viewModel.loadPhaseTransitions(item, calendar.timeZone)
        binding?.let {
            // The copy keeps the address zone but moves to the item's instant, so `getCurrentTime`
            // describes that day.
            val clone = (calendar.clone() as Calendar).apply {
                timeInMillis = item.time
            }
            val currentTime = MoonPhase.getCurrentTime(requireContext(), clone)
            it.cloudText.text = currentTime
            // Illumination is rounded to two decimals and then shown as a percent. For example,
            // 0.4567 gives 45.67, which rounds to 46, then 0.46, then 46.0, and is shown as "46%".
            it.humidityText.text = getString(R.string.illumination) + ": " + ((item.illumination * 100).roundToInt() / 100.0 * 100).roundToInt() + "%"
            item.phaseName?.let { phaseName ->
                it.summaryText.text = getString(MoonPhase.getPhaseNameRes(phaseName)) + " "
            }

            MoonPhase.loadMoonPhaseIcon(requireContext(), MoonPhase.getMoonPhaseIcon(item), it.ivMoonPhase)
        }
    }

    fun updateNavigationButtons() {
        binding?.let {
            // Months can be browsed from January 1971 up to December of the current year + 100
            val enablePrev = if (calendar.get(Calendar.YEAR) == 1971) {
                // In 1971 only January (month 0) disables "previous".
                calendar.get(Calendar.MONTH) != 0
            } else {
                true
            }
            var enableNext = true
            if (calendar.get(Calendar.YEAR) == currentYear + 100) {
                if (calendar.get(Calendar.MONTH) == 11) {
                    enableNext = false
                }
            }
            it.ivPrevMonth.isEnabled = enablePrev
            // A disabled button is drawn at half opacity.
            it.ivPrevMonth.alpha = if (enablePrev) 1f else 0.5f
            it.ivNextMonth.isEnabled = enableNext
            it.ivNextMonth.alpha = if (enableNext) 1f else 0.5f
        }
    }

    fun updateMonthTitle() {
        // The month name is formatted in the calendar's zone, the address's, from the same instant.
        binding?.temperatureText?.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).apply { timeZone = calendar.timeZone }.format(Calendar.getInstance().apply { timeInMillis = calendar.timeInMillis }.time)
    }

}
