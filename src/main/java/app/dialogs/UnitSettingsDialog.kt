/*
 * A tracked popup where the user picks display units. The constructor loads the preferences helper
 * and binds eight child views of the inflated layout, throwing on the first missing one.
 * showDialog builds a plain Dialog and fills it from stored preferences: two left/right toggles
 * and five value labels. It then attaches the toggle listeners, one shared click listener for the
 * labelled items and the footer, and a dismiss handler that wraps the caller's callback.
 * showDialog never writes the cached* strings, which start empty.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.analytics.DialogExtensions
import app.clicks.WeatherFormatter
import app.prefs.AppPreferences
import app.toasts.AndroidUtils
import app.toggles.HumidityToggleListener
import app.ui.base.TrackedPopup
import app.ui.binding.UnitSettingsBinding
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.ui.custom.UnitSettingItemView

class UnitSettingsDialog(
    activity: FragmentActivity
) : TrackedPopup(activity) {

    /**
     * Set from the Celsius preference each time showDialog runs. rightToggleState is likewise set
     * from the 24-hour preference.
     */
    var leftToggleState: Boolean = false
    var rightToggleState: Boolean = false
    /**
     * Resolved once at construction, then reused for every read in showDialog.
     */
    val preferences: PreferencesHelper
    val binding: UnitSettingsBinding

    init {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        preferences = AppPreferences.instance!!.getPreferencesHelper(activity)

        val view = activity.layoutInflater.inflate(2131492930, null, false)
        val layout = view as LinearLayout
        // Bind the inflated layout; fails on the first missing child view
        var missingId = 2131296629
        var result: UnitSettingsBinding? = null
        val dateFormatView: UnitSettingItemView? = ViewBindings.findChildViewById(view, 2131296629)
        if (dateFormatView != null) {
            missingId = 2131296640
            val precipitationView: UnitSettingItemView? = ViewBindings.findChildViewById(view, 2131296640)
            if (precipitationView != null) {
                missingId = 2131296641
                val pressureView: UnitSettingItemView? = ViewBindings.findChildViewById(view, 2131296641)
                if (pressureView != null) {
                    missingId = 2131296652
                    val leftToggleView: UnitSettingItemView? = ViewBindings.findChildViewById(view, 2131296652)
                    if (leftToggleView != null) {
                        missingId = 2131296654
                        val rightToggleView: UnitSettingItemView? = ViewBindings.findChildViewById(view, 2131296654)
                        if (rightToggleView != null) {
                            missingId = 2131296660
                            val visibilityView: UnitSettingItemView? = ViewBindings.findChildViewById(view, 2131296660)
                            if (visibilityView != null) {
                                missingId = 2131296667
                                val windSpeedView: UnitSettingItemView? = ViewBindings.findChildViewById(view, 2131296667)
                                if (windSpeedView != null) {
                                    missingId = 2131297348
                                    val actionTextView: TextView? = ViewBindings.findChildViewById(view, 2131297348)
                                    if (actionTextView != null) {
                                        result = UnitSettingsBinding(
                                            layout, layout, dateFormatView, precipitationView, pressureView,
                                            leftToggleView, rightToggleView, visibilityView, windSpeedView,
                                            actionTextView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        binding = result
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    var cachedWindSpeed = ""
    var cachedDateFormat = ""
    var cachedVisibility = ""
    var cachedPressure = ""
    var cachedPrecipitation = ""

    /**
     * One instance is shared by six views. View.OnClickListener receives the clicked view, which
     * is how a listener can tell them apart.
     */
    val clickListener = UnitSettingsClickListener(this)

    override val containerView: View
        get() = binding.contentLayout

    /**
     * Returns false without building anything when there is no activity or it is inactive, and
     * true once the dialog is shown. callback is wrapped in DismissCallbackListener for the
     * dismiss path.
     */
    fun showDialog(callback: Function0<Unit>): Boolean {
        val activity = this.activity ?: return false
        if (!DialogExtensions.isActivityActive(activity)) return false

        val d = Dialog(activity)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Outside taps do not close it, so the dialog ends only through its own views or a
        // dismiss.
        d.setCanceledOnTouchOutside(false)

        val window = d.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = WindowManager.LayoutParams()
            // The current attributes are copied first, so only width, height and gravity change.
            // The result is a full-width, content-height, centred window over a transparent
            // background.
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }

        val b = binding
        d.setContentView(b.root)

        // Both preferences are reread on every show, so a reopened dialog reflects the latest
        // stored values.
        leftToggleState = this.preferences.isTemperatureCelsius()
        rightToggleState = this.preferences.is24HourFormat()

        val prefHelper = this.preferences
        val dateFormat = prefHelper.getDateFormat()
        val windSpeed = prefHelper.getWindSpeedUnit()
        val visibility = prefHelper.getVisibilityUnit()
        val pressure = prefHelper.getPressureUnit()
        val precipitation = prefHelper.getPrecipitationUnit()

        val humidityItem: UnitSettingItemView = b.temperatureItem
        humidityItem.setToggleSelectBySide(leftToggleState)

        // The time-format toggle gets the inverse: with is24HourFormat true, setToggleSelectBySide
        // receives false. The temperature toggle gets its value unchanged.
        val rightToggleSelected: Boolean = !rightToggleState
        val visibilityItem: UnitSettingItemView = b.timeFormatItem
        visibilityItem.setToggleSelectBySide(rightToggleSelected)

        // ── Date format item ─────────────────────────────────────────────────
        val nowMillis = System.currentTimeMillis()
        val dateValue = AndroidUtils.formatDate(nowMillis, dateFormat)
        val temperatureItem: UnitSettingItemView = b.dateFormatItem
        temperatureItem.setSelectionValue(dateValue)

        // Wind speed label
        val personData: WindSpeed = WindSpeed.valueOf(windSpeed)
        val windSpeedLabel = WeatherFormatter.getWindSpeedUnitLabel(activity, personData)
        val precipitationItem: UnitSettingItemView = b.windSpeedItem
        precipitationItem.setSelectionValue(windSpeedLabel)

        // Visibility label
        val visibilityObj: VisibilityUnit = VisibilityUnit.valueOf(visibility)
        // Matched by the constants' toString. Any other visibility unit gets an empty label.
        val visibilityValue: String = when (visibilityObj.toString()) {
            VisibilityUnit.Kmh.toString() -> activity.getString(2131821483)
            VisibilityUnit.Mph.toString() -> activity.getString(2131821488)
            else -> ""
        }
        val visibilityText: UnitSettingItemView = b.visibilityItem
        visibilityText.setSelectionValue(visibilityValue)

        // Pressure label
        val pressureLabel = WeatherFormatter.getPressureUnitLabel(activity, Pressure.valueOf(pressure))
        val patchResult: UnitSettingItemView = b.pressureItem
        patchResult.setSelectionValue(pressureLabel)

        // Precipitation label
        val unitObj: Precipitation = Precipitation.valueOf(precipitation)
        // As with visibility, only mm and inch have labels, and any other unit shows an empty
        // string.
        val unitValue: String = when (unitObj.toString()) {
            Precipitation.mm.toString() -> activity.getString(2131821489)
            Precipitation.inch.toString() -> activity.getString(2131821480)
            else -> ""
        }
        val precipitationItemView: UnitSettingItemView = b.precipitationItem
        precipitationItemView.setSelectionValue(unitValue)

        // The two toggle items get change listeners instead of the shared click listener.
        humidityItem.setToggleValueChangedListener(HumidityToggleListener(this))
        visibilityItem.setToggleValueChangedListener(TimeFormatListener(this))

        // Click listeners
        val listener = clickListener
        temperatureItem.setOnClickListener(listener)
        precipitationItem.setOnClickListener(listener)
        visibilityText.setOnClickListener(listener)
        patchResult.setOnClickListener(listener)
        precipitationItemView.setOnClickListener(listener)
        binding.footerText.setOnClickListener(listener)

        applyWidth(binding.contentLayout)

        val dismissListener = DismissCallbackListener(callback)
        // configListener is registered before show. ConfigListenerDismissHandler receives this
        // popup together with the wrapped callback for dismissal.
        this.activity?.addOnConfigurationChangedListener(configListener)
        d.setOnDismissListener(ConfigListenerDismissHandler(this, dismissListener))

        d.show()
        // Assigned only after show succeeds, so dialog stays null whenever the method returns
        // false.
        dialog = d
        return true
    }

    /**
     * The host activity, through which the unit pickers are opened.
     */
    val context: FragmentActivity?
        get() = activity
}
