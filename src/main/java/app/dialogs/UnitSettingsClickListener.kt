/*
 * Handles clicks inside UnitSettingsDialog: the unit rows open a picker seeded with the pending
 * choice, and the done button commits all pending choices. Pending picks live on the dialog as
 * leftToggleState, rightToggleState and cached strings, where an empty string means nothing was
 * picked. On done, each pending value that differs from the stored preference is written and named
 * in a list. If the list is not empty it is posted on EventBus, widgets are refreshed and related
 * services restarted, and the dialog then closes. ManageLocationsClickListener turns any click
 * into a tracked back press.
 */
package app.dialogs

import android.view.View
import app.analytics.ButtonClickTracker
import app.events.AnalyticsEvent
import app.locations.ManageLocationsFragment
import app.events.DialogEvent
import app.events.EventSettings
import app.events.LayoutChangeMessage
import app.widget2.WidgetUtils
import com.obralix.weather.R
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.services.OngoingNotificationService
import com.obralix.weather.services.WidgetsControllerService
import org.greenrobot.eventbus.EventBus

class UnitSettingsClickListener internal constructor(private val unitAlertDialog: UnitSettingsDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // run makes the dialog's preferences, pending fields, context and dismissDialog reachable
        // without a prefix.
        unitAlertDialog.run {
            when (v?.id) {
                R.id.tv_action -> {
                    ButtonClickTracker.logButtonClick(AnalyticsEvent.UNIT_SETTING_DONE)
                    val eventSettings = mutableListOf<EventSettings>()
                    // Stored values are read before any write, so each comparison below sees the
                    // state from before this commit.
                    val isTemperatureCelsius = preferences.isTemperatureCelsius
                    val isTimeFormat24 = preferences.is24HourFormat
                    val dateFormat = preferences.dateFormat
                    val windSpeedUnit = preferences.windSpeedUnit
                    val visibilityUnit = preferences.visibilityUnit
                    val pressureUnit = preferences.pressureUnit
                    val precipitationUnit = preferences.precipitationUnit
                    // leftToggleState is compared with isTemperatureCelsius and stored as the
                    // temperature unit, so true stands for Celsius.
                    if (isTemperatureCelsius != leftToggleState) {
                        preferences.putBoolean(
                            "pref_temperature_unit",
                            leftToggleState
                        )
                        eventSettings.add(EventSettings.TEMPERATURE_FORMAT_CHANGED)
                    }
                    // rightToggleState stands for the 24-hour format in the same way.
                    if (isTimeFormat24 != rightToggleState) {
                        preferences.putBoolean(
                            "pref_time_format",
                            rightToggleState
                        )
                        eventSettings.add(EventSettings.TIME_FORMAT_CHANGED)
                    }
                    // cachedWindSpeed is the pending date format here: it is compared with
                    // dateFormat and stored under the date format key. An empty value skips the
                    // check, so an untouched setting is never overwritten with an empty string.
                    if (cachedWindSpeed.isNotEmpty() && dateFormat != cachedWindSpeed) {
                        preferences.putString(
                            "pref_date_format",
                            cachedWindSpeed
                        )
                        eventSettings.add(EventSettings.DATE_FORMAT_CHANGED)
                    }
                    // cachedDateFormat is likewise the pending wind speed unit.
                    if (cachedDateFormat.isNotEmpty() && windSpeedUnit != cachedDateFormat) {
                        preferences.putString(
                            "pref_wind_speed_unit",
                            cachedDateFormat
                        )
                        eventSettings.add(EventSettings.WIND_SPEED_UNIT_CHANGED)
                    }
                    if (cachedVisibility.isNotEmpty() && visibilityUnit != cachedVisibility) {
                        preferences.putString(
                            "pref_visibility_speed_unit",
                            cachedVisibility
                        )
                        eventSettings.add(EventSettings.VISIBILITY_SPEED_UNIT_CHANGED)
                    }
                    if (cachedPressure.isNotEmpty() && pressureUnit != cachedPressure) {
                        preferences.putString("pref_pressure_unit", cachedPressure)
                        eventSettings.add(EventSettings.PRESSURE_UNIT_CHANGED)
                    }
                    if (cachedPrecipitation.isNotEmpty() && precipitationUnit != cachedPrecipitation) {
                        preferences.putString(
                            "pref_precipitation_unit", cachedPrecipitation
                        )
                        eventSettings.add(EventSettings.PRECIPITATION_UNIT_CHANGED)
                    }
                    // Example: if only the pressure pick differs from the stored unit, the list is
                    // just PRESSURE_UNIT_CHANGED, widgets are refreshed, and neither the updater
                    // call nor the notification restart runs. With no changes, nothing is posted
                    // or refreshed.
                    if (eventSettings.isNotEmpty()) {
                        EventBus.getDefault().post(
                            LayoutChangeMessage(
                                DialogEvent.UNIT_SETTING_CHANGED,
                                eventSettings
                            )
                        )
                        // Without a context the preferences are already written and the event
                        // posted; only the widget and service refreshes are skipped.
                        context?.let { cxt ->
                            WidgetUtils.refreshAllWidgets(cxt)
                            // Only temperature or time format changes trigger the extra
                            // WidgetsControllerService update.
                            if (eventSettings.contains(EventSettings.TEMPERATURE_FORMAT_CHANGED)
                                || eventSettings.contains(EventSettings.TIME_FORMAT_CHANGED)
                            ) {
                                WidgetsControllerService.Updater.update(
                                    6, cxt, false
                                )
                            }
                            // The ongoing notification is restarted only for a wind speed change,
                            // and only while that notification is enabled.
                            if (eventSettings.contains(EventSettings.WIND_SPEED_UNIT_CHANGED)
                                && preferences.isOngoingNotificationEnabled
                            ) {
                                OngoingNotificationService.Starter.start(cxt)
                            }
                        }
                    }
                    // The dialog closes after every done click, with or without changes.
                    dismissDialog()
                }

                R.id.item_wind_speed -> {
                    ButtonClickTracker.logButtonClick(AnalyticsEvent.UNIT_SETTING_WIND_SPEED)
                    // Each picker starts from the pending choice if there is one, else from the
                    // stored preference; valueOf throws IllegalArgumentException when that string
                    // names no enum constant.
                    context?.let { ctx ->
                        var currentSetting = cachedDateFormat
                        if (currentSetting.isEmpty()) {
                            currentSetting = preferences.windSpeedUnit
                        }
                        WindSpeedOptionsPicker(ctx).showList(
                            WindSpeed.valueOf(currentSetting),
                            WindSpeedHandler(0, this, ctx),
                            WindSpeedDismissListener(),
                            WindSpeedUnitListener(this)
                        )
                    }
                }

                R.id.item_visibility -> {
                    ButtonClickTracker.logButtonClick(AnalyticsEvent.UNIT_SETTING_VISIBILITY)
                    context?.let { ctx ->
                        var currentSetting = cachedVisibility
                        if (currentSetting.isEmpty()) {
                            currentSetting = preferences.visibilityUnit
                        }
                        VisibilityUnitPicker(ctx).showList(
                            VisibilityUnit.valueOf(currentSetting),
                            SettingsResultHandler(0, this, ctx), VisibilityDismissListener(),
                            VisibilityUnitListener()
                        )
                    }
                }

                R.id.item_pressure -> {
                    ButtonClickTracker.logButtonClick(AnalyticsEvent.UNIT_SETTING_PRESSURE)
                    context?.let { ctx ->
                        var currentSetting = cachedPressure
                        if (currentSetting.isEmpty()) {
                            currentSetting = preferences.pressureUnit
                        }
                        PressureDialog(ctx).showList(
                            Pressure.valueOf(currentSetting),
                            PressureSettingCallback(this, ctx),
                            PressureDismissListener(),
                            PressureUnitListener()
                        )
                    }
                }

                R.id.item_precipitation -> {
                    ButtonClickTracker.logButtonClick(AnalyticsEvent.UNIT_SETTING_PRECIPITATION)
                    context?.let { ctx ->
                        var currentSetting = cachedPrecipitation
                        if (currentSetting.isEmpty()) {
                            currentSetting = preferences.precipitationUnit
                        }
                        PrecipitationDialog(ctx).showList(
                            Precipitation.valueOf(currentSetting),
                            MultiCallback(0, this, ctx),
                            PrecipitationDismissListener(),
                            PrecipitationUnitListener()
                        )
                    }
                }

                R.id.item_date_format -> {
                    ButtonClickTracker.logButtonClick(AnalyticsEvent.UNIT_SETTING_DATE_FORMAT)
                    context?.let { ctx ->
                        var currentSetting = cachedWindSpeed
                        if (currentSetting.isEmpty()) {
                            currentSetting = preferences.dateFormat
                        }
                        DateFormatListDialog(ctx).showList(
                            currentSetting,
                            UiCallback(this, 0),
                            DateFormatDismissListener(),
                            DateFormatListener()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Ignores which view was clicked: every click logs a back tap and is passed to the activity's back
 * dispatcher, so registered back callbacks or the activity's default back handling run.
 */
class ManageLocationsClickListener internal constructor(private val locationsFragment: ManageLocationsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        locationsFragment.run {
            trackButtonClick("back", "")
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
