/*
 * A click handler that only reads the static HourlyView.y into a local and then returns.
 */
package app.ui.click;

import android.view.View;

import com.obralix.weather.ui.hourly.sub_view.HourlyView;

public final class HourlyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int y = HourlyView.y;
    }
}
