/*
 * Runnable with two jobs chosen by action. Action 0 clears a wrapper's pendingReload and reloads
 * its ads into its container using the Context in param. Any other action fills the activity's
 * widget dialog with the fragment's current address and weather, then attaches a selection
 * listener. A Long in param limits the second job to the page with that address id.
 */
package ads.nativewrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.obralix.weather.ui.home.sub_view.HomeWidgetView;
import com.obralix.weather.ui.main.MainActivity;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import app.analytics.DialogExtensions;
import app.dialogs.BaseDialog;
import app.dialogs.WidgetDialog;
import app.dialogs.WidgetSelectListener;
import app.home.pager.WeatherPageFragment;
import app.ui.binding.HomeWidgetBinding;

public final class WidgetRunnable implements Runnable {
    public final int action;
    public final Object context;
    public final Object param;

    public WidgetRunnable(int action, Object context, Object param) {
        this.action = action;
        this.context = context;
        this.param = param;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                NativeAdViewWrapper wrapper = (NativeAdViewWrapper) this.context;
                wrapper.pendingReload = false;
                ViewGroup frameLayout = wrapper.container;
                wrapper.loadAds((Context) this.param, frameLayout);
                break;
            default:
                final WeatherPageFragment fragment = (WeatherPageFragment) this.context;
                MainActivity activity = fragment.getMainActivity();

                if (activity != null) {
                    BaseDialog dialog = activity.widgetDialog;

                    // Runs only when the dialog exists and is not showing, so a visible dialog is
                    // never rebound.
                    if (dialog != null && !dialog.isShowing()) {
                        Long requestedAddressId = (Long) param;
                        // A null param accepts any page; otherwise a mismatch stops the run, e.g.
                        // requested id 7 on a page with id 5 returns.
                        if (requestedAddressId != null && requestedAddressId.longValue() != fragment.getAddressId()) return;
                        if (DialogExtensions.isActivityActive(activity)) {
                            WidgetDialog widgetDialog = activity.widgetDialog;

                            if (widgetDialog != null) {
                                int currentAddressPos = fragment.getAddressPosition();
                                long addressId = fragment.getAddressId();
                                Address address = fragment.getAddress();
                                WeatherEntity weatherEntity = fragment.getWeatherEntity();

                                androidx.fragment.app.FragmentActivity contextActivity = widgetDialog.activity;
                                if (contextActivity != null) {
                                    // showDialog runs only when the dialog's activity is active
                                    // and its dialog object exists. Binding continues either way
                                    // as long as that activity is non-null.
                                    if (DialogExtensions.isActivityActive(contextActivity) && widgetDialog.dialog != null) {
                                        widgetDialog.showDialog(null);
                                    }

                                    WidgetSelectListener listener = new WidgetSelectListener(widgetDialog);

                                    HomeWidgetBinding binding = widgetDialog.binding;
                                    // The widget view gets the fragment's position, address id,
                                    // address and weather entity.
                                    binding.homeWidgetView.bindData(contextActivity, currentAddressPos, addressId, address, weatherEntity, "DIALOG_SUGGEST_ADD_WIDGET");
                                    HomeWidgetView viewHolderBean = binding.homeWidgetView;
                                    viewHolderBean.setOnListener(listener);
                                    // Removes the widget view's background drawable.
                                    viewHolderBean.setBackground(null);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
