/*
 * Holds typed references to the views of the notification settings layout, so a screen can reach
 * each switch and row without its own lookups. A caller either uses inflate, which creates the
 * layout and then delegates to bind, or hands an already inflated tree straight to bind. bind
 * looks up twelve required children in a fixed order and builds the binding only when every one is
 * found. The first absent child ends the search with a NullPointerException naming its resource.
 * The binding keeps no state beyond the final references, and getRoot returns the same
 * LinearLayout that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.notification.ItemNotificationSetting;

/**
 * Binding of notify_fragment_notification (NotificationFragment): the switches of the ongoing,
 * daily, tomorrow and weather news notifications and the rows of their times and locations.
 */
public final class NotificationBinding implements ViewBinding {
    /**
     * The layout's own top-level view, cast from the view bind received rather than looked up by
     * id.
     */
    @NonNull
    public final LinearLayout root;
    /**
     * The remaining fields are declared in the same order as the constructor parameters and the
     * lookups in bind, which keeps the three lists easy to compare when a view is added or
     * removed.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SwitchCompat ongoingSwitch;
    @NonNull
    public final ItemNotificationSetting locationItem;
    @NonNull
    public final ItemNotificationSetting styleItem;
    @NonNull
    public final SwitchCompat dailySwitch;
    @NonNull
    public final ItemNotificationSetting morningTimeItem;
    @NonNull
    public final ItemNotificationSetting afternoonTimeItem;
    @NonNull
    public final ItemNotificationSetting dailySelectLocation;
    @NonNull
    public final SwitchCompat tomorrowSwitch;
    @NonNull
    public final ItemNotificationSetting tomorrowTimeItem;
    @NonNull
    public final ItemNotificationSetting tomorrowSelectLocation;
    @NonNull
    public final SwitchCompat weatherNewsToggle;

    /**
     * Only stores the references. It neither looks anything up nor checks that the views belong to
     * one tree, so a call from outside bind must supply matching views itself.
     */
    public NotificationBinding(@NonNull final LinearLayout root, @NonNull final Toolbar toolbar,
                               @NonNull final SwitchCompat ongoingSwitch,
                               @NonNull final ItemNotificationSetting locationItem,
                               @NonNull final ItemNotificationSetting styleItem,
                               @NonNull final SwitchCompat dailySwitch,
                               @NonNull final ItemNotificationSetting morningTimeItem,
                               @NonNull final ItemNotificationSetting afternoonTimeItem,
                               @NonNull final ItemNotificationSetting dailySelectLocation,
                               @NonNull final SwitchCompat tomorrowSwitch,
                               @NonNull final ItemNotificationSetting tomorrowTimeItem,
                               @NonNull final ItemNotificationSetting tomorrowSelectLocation,
                               @NonNull final SwitchCompat weatherNewsToggle) {
        this.root = root;
        this.toolbar = toolbar;
        this.ongoingSwitch = ongoingSwitch;
        this.locationItem = locationItem;
        this.styleItem = styleItem;
        this.dailySwitch = dailySwitch;
        this.morningTimeItem = morningTimeItem;
        this.afternoonTimeItem = afternoonTimeItem;
        this.dailySelectLocation = dailySelectLocation;
        this.tomorrowSwitch = tomorrowSwitch;
        this.tomorrowTimeItem = tomorrowTimeItem;
        this.tomorrowSelectLocation = tomorrowSelectLocation;
        this.weatherNewsToggle = weatherNewsToggle;
    }

    @NonNull
    public static NotificationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                              final boolean attachToParent) {
        // Passing parent lets the inflater size the root with that parent's layout params. Passing
        // false makes inflate return the layout root itself rather than the parent, which the cast
        // in bind needs.
        final View rootView = inflater.inflate(R.layout.notify_fragment_notification, parent, false);
        // Attaching happens by hand after inflation. When attachToParent is true but parent is
        // null, the view is simply left unattached and no error is raised.
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Works on any tree inflated from this layout, not only one made by inflate, and never returns
     * a binding with a missing view.
     */
    @NonNull
    public static NotificationBinding bind(@NonNull final View rootView) {
        // id always holds the resource of the lookup in progress, so when a check fails it already
        // names the missing view. For example, if the toolbar, ongoing switch, location row and
        // style row are found but the daily switch is not, id is notify_daily_switch and the later
        // lookups are skipped.
        int id = R.id.toolbar;
        // ViewBindings.findChildViewById searches only beneath rootView, so a root carrying one of
        // these ids would not satisfy the lookup.
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.notify_ongoing_switch;
            final SwitchCompat ongoingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ongoingSwitch != null) {
                id = R.id.notify_location_item;
                final ItemNotificationSetting locationItem = ViewBindings.findChildViewById(rootView, id);
                if (locationItem != null) {
                    id = R.id.notify_style_item;
                    final ItemNotificationSetting styleItem = ViewBindings.findChildViewById(rootView, id);
                    if (styleItem != null) {
                        id = R.id.notify_daily_switch;
                        final SwitchCompat dailySwitch = ViewBindings.findChildViewById(rootView, id);
                        if (dailySwitch != null) {
                            id = R.id.notify_morning_time_item;
                            final ItemNotificationSetting morningTimeItem = ViewBindings.findChildViewById(rootView, id);
                            if (morningTimeItem != null) {
                                id = R.id.notify_afternoon_time_item;
                                final ItemNotificationSetting afternoonTimeItem = ViewBindings.findChildViewById(rootView, id);
                                if (afternoonTimeItem != null) {
                                    id = R.id.notify_daily_select_location;
                                    final ItemNotificationSetting dailySelectLocation = ViewBindings.findChildViewById(rootView, id);
                                    if (dailySelectLocation != null) {
                                        id = R.id.notify_tomorrow_switch;
                                        final SwitchCompat tomorrowSwitch = ViewBindings.findChildViewById(rootView, id);
                                        if (tomorrowSwitch != null) {
                                            id = R.id.notify_tomorrow_time_item;
                                            final ItemNotificationSetting tomorrowTimeItem = ViewBindings.findChildViewById(rootView, id);
                                            if (tomorrowTimeItem != null) {
                                                id = R.id.notify_tomorrow_select_location;
                                                final ItemNotificationSetting tomorrowSelectLocation = ViewBindings.findChildViewById(rootView, id);
                                                if (tomorrowSelectLocation != null) {
                                                    id = R.id.notify_weather_news_toggle;
                                                    final SwitchCompat weatherNewsToggle = ViewBindings.findChildViewById(rootView, id);
                                                    if (weatherNewsToggle != null) {
                                                        // Reached only when all twelve lookups succeed. The
                                                        // cast needs the layout root to be a LinearLayout
                                                        // and throws ClassCastException otherwise.
                                                        return new NotificationBinding((LinearLayout) rootView, toolbar,
                                                                ongoingSwitch, locationItem, styleItem, dailySwitch,
                                                                morningTimeItem, afternoonTimeItem, dailySelectLocation,
                                                                tomorrowSwitch, tomorrowTimeItem, tomorrowSelectLocation,
                                                                weatherNewsToggle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the root passed to the constructor, which is the same view inflate added to the
     * parent when asked.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
