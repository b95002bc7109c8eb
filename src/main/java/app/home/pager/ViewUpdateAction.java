/*
 * Kotlin observer callback that applies a new value to a screen, with the kind field choosing
 * between two screens. On the weather page it turns the swipe-refresh spinner on for status 1 and
 * off for any other status. On status -1 with no weather loaded, it swaps the content for an error
 * message. On the hourly screen it stores the new address and, when the views exist, shows the
 * address's short name. Both paths return Unit.
 */
package app.home.pager;

import app.hourly2.HourlyFragment;
import app.ui.base.BaseScreenFragment;
import app.ui.binding.CurrentConditionBinding;
import app.ui.binding.WeatherContentBinding;
import app.ui.binding.WeatherPageBinding;
import kotlin.jvm.functions.Function1;
import android.util.Log;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obralix.weathersdk.models.Address;
import kotlin.Unit;

public final class ViewUpdateAction implements Function1 {
    public final BaseScreenFragment fragment;
    /**
     * Kind 0 expects a WeatherPageFragment and an Integer status; any other kind, a HourlyFragment
     * and an Address.
     */
    public final int kind;

    public ViewUpdateAction(final BaseScreenFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object value) {
        final BaseScreenFragment fragment = this.fragment;

        switch (this.kind) {
            case 0: {
                final Integer status = (Integer) value;

                // Without a context the fragment is detached, so the update is dropped; a null
                // binding likewise means there are no views to touch.
                if (((WeatherPageFragment) fragment).getContext() != null) {
                    final WeatherPageBinding pageBinding = ((WeatherPageFragment) fragment).getBinding();

                    if (pageBinding != null) {
                        final SwipeRefreshLayout refreshLayout = pageBinding.swipeRefreshLayout;
                        // Only status 1 counts as refreshing; null, 0, -1 or any other value stops
                        // the spinner. For example, status 0 hides the spinner and leaves the
                        // content as it is.
                        final boolean isRefreshing = (status != null && status == 1);

                        if (!isRefreshing) {
                            refreshLayout.setRefreshing(false);
                            // The error screen appears only when loading failed with -1 and no
                            // earlier weather exists to keep on screen; with cached weather, a
                            // failure just stops the spinner.
                            if (status != null && status == -1 && ((WeatherPageFragment) fragment).getWeatherEntity() == null) {
                                Log.e("v", "weatherDataError");
                                // The error layout becomes visible, the content becomes invisible
                                // but keeps its space, and the loading view below becomes gone.
                                pageBinding.errorLayout.setVisibility(0);
                                pageBinding.contentLayout.setVisibility(4);

                                String string = ((WeatherPageFragment) fragment).requireContext().getString(2131821124);
                                pageBinding.errorMessageView.setText(string);

                                // The loading view is removed entirely, so only the error layout
                                // shows.
                                pageBinding.loadingView.setVisibility(8);
                                ((WeatherPageFragment) fragment).clearCurrentlyValues();
                            }
                        } else {
                            refreshLayout.setRefreshing(true);
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            default: {
                // The address is stored on the fragment before any view check, so it is kept even
                // while the binding is null.
                final Address address = (Address) value;

                ((HourlyFragment) fragment).setAddress(address);

                if (((HourlyFragment) fragment).binding != null) {
                    final WeatherContentBinding contentBinding = ((HourlyFragment) fragment).binding;
                    final CurrentConditionBinding conditionBinding = contentBinding.currentCondition;

                    // The current-condition binding and its address view may each be null; in that
                    // case only the stored address changes.
                    if (conditionBinding != null && conditionBinding.addressView != null) {
                        TextView addressView = conditionBinding.addressView;
                        String shortName = null;
                        // A null address passes null to setText, which leaves the label empty.
                        if (address != null) {
                            shortName = address.getShortName();
                        }
                        addressView.setText(shortName);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
