/*
 * Inflates the daily news settings layout and binds its seven views in one pass. Callers get typed
 * fields for the toolbar, the enable switch, the location row and the two time rows with their
 * texts. inflate is the only factory shown. It nests each lookup inside the previous one's
 * success, so the constructor runs only when all seven were found; otherwise it throws, naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.notification.ItemNotificationSetting;

/**
 * Binding of notify_fragment_news_settings (NewsPresenter): the daily weather news switch, its
 * location row and the start and end of its daily time window.
 */
public final class NewsSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SwitchCompat enableSwitch;
    @NonNull
    public final ItemNotificationSetting locationItem;
    @NonNull
    public final LinearLayout startTimeRow;
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final LinearLayout endTimeRow;
    @NonNull
    public final TextView endTimeText;

    /**
     * Stores the views without checks. Swapping the start pair with the end pair still compiles,
     * so keep the order that inflate uses.
     */
    public NewsSettingsBinding(@NonNull final LinearLayout root, @NonNull final Toolbar toolbar,
                               @NonNull final SwitchCompat enableSwitch,
                               @NonNull final ItemNotificationSetting locationItem,
                               @NonNull final LinearLayout startTimeRow, @NonNull final TextView startTimeText,
                               @NonNull final LinearLayout endTimeRow, @NonNull final TextView endTimeText) {
        this.root = root;
        this.toolbar = toolbar;
        this.enableSwitch = enableSwitch;
        this.locationItem = locationItem;
        this.startTimeRow = startTimeRow;
        this.startTimeText = startTimeText;
        this.endTimeRow = endTimeRow;
        this.endTimeText = endTimeText;
    }

    /**
     * Inflates detached and then adds the view itself, so rootView is the layout's root rather
     * than the parent. When attachToParent is true but parent is null, the guard skips addView and
     * the view is returned unattached instead of failing.
     */
    @NonNull
    public static NewsSettingsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
                                              final boolean attachToParent) {
        final View rootView = inflater.inflate(R.layout.notify_fragment_news_settings, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        // id is rewritten before each lookup, so when any lookup returns null the nesting falls
        // through to the throw with id still naming that view. The order is toolbar, switch,
        // location, start row, start text, end row, end text.
        int id = R.id.toolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.notify_news_switch;
            final SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch != null) {
                id = R.id.notify_news_location;
                final ItemNotificationSetting locationItem = ViewBindings.findChildViewById(rootView, id);
                if (locationItem != null) {
                    id = R.id.notify_news_start_row;
                    final LinearLayout startTimeRow = ViewBindings.findChildViewById(rootView, id);
                    if (startTimeRow != null) {
                        id = R.id.notify_news_start_time;
                        final TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
                        if (startTimeText != null) {
                            id = R.id.notify_news_end_row;
                            final LinearLayout endTimeRow = ViewBindings.findChildViewById(rootView, id);
                            if (endTimeRow != null) {
                                id = R.id.notify_news_end_time;
                                final TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
                                if (endTimeText != null) {
                                    // The cast assumes the layout's top element is a LinearLayout.
                                    return new NewsSettingsBinding((LinearLayout) rootView, toolbar, enableSwitch,
                                            locationItem, startTimeRow, startTimeText, endTimeRow, endTimeText);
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
     * Returns the same view that inflate produced and possibly attached.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
