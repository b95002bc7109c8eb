/*
 * Holds the views of the widget settings screen, which a caller finds and passes to the
 * constructor. There is no inflate here, so this class runs no lookup and no missing-view check.
 * Each option is a LinearLayoutCompat row, and five rows have a matching SwitchCompat kept as a
 * separate field, so the row and its switch are reached through different fields. getRoot returns
 * the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for widget2_settings (WeatherWidgetSettingsFragment, which looks the views up itself):
 * one row per widget option, five of them with a switch, and the toolbar.
 */
public final class ExactAlarmSupport implements ViewBinding {
    /**
     * Filled from the constructor's rootView parameter; getRoot returns this field.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * The only row with no switch field, so this binding offers no on/off state for it.
     */
    @NonNull
    public final LinearLayoutCompat opacityRow;

    @NonNull
    public final LinearLayoutCompat alarmRow;

    @NonNull
    public final LinearLayoutCompat calendarRow;

    @NonNull
    public final LinearLayoutCompat locationRow;

    @NonNull
    public final LinearLayoutCompat settingsRow;

    @NonNull
    public final LinearLayoutCompat transparentRow;

    /**
     * Each switch pairs with the row of the same prefix, such as alarmSwitch with alarmRow.
     */
    @NonNull
    public final SwitchCompat alarmSwitch;

    @NonNull
    public final SwitchCompat calendarSwitch;

    @NonNull
    public final SwitchCompat locationSwitch;

    @NonNull
    public final SwitchCompat settingsSwitch;

    @NonNull
    public final SwitchCompat transparentSwitch;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The rows and the switches come in the same order: alarm, calendar, location, settings,
     * transparent; the opacity row has no switch.
     */
    public ExactAlarmSupport(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat opacityRow, @NonNull LinearLayoutCompat alarmRow, @NonNull LinearLayoutCompat calendarRow, @NonNull LinearLayoutCompat locationRow, @NonNull LinearLayoutCompat settingsRow, @NonNull LinearLayoutCompat transparentRow, @NonNull SwitchCompat alarmSwitch, @NonNull SwitchCompat calendarSwitch, @NonNull SwitchCompat locationSwitch, @NonNull SwitchCompat settingsSwitch, @NonNull SwitchCompat transparentSwitch, @NonNull Toolbar toolbar) {
        // Only references are copied; nothing checks for null, so the @NonNull contract rests on
        // the caller.
        this.root = rootView;
        this.opacityRow = opacityRow;
        this.alarmRow = alarmRow;
        this.calendarRow = calendarRow;
        this.locationRow = locationRow;
        this.settingsRow = settingsRow;
        this.transparentRow = transparentRow;
        this.alarmSwitch = alarmSwitch;
        this.calendarSwitch = calendarSwitch;
        this.locationSwitch = locationSwitch;
        this.settingsSwitch = settingsSwitch;
        this.transparentSwitch = transparentSwitch;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
