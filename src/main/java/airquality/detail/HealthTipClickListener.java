/*
 * Reacts to a tap on one health-tip row. It logs an analytics event and, if a listener is set,
 * passes it the tapped menu. It then stores that menu as the adapter's selected menu.
 */
package airquality.detail;

import android.view.View;

import com.weather.airquality.detail.healthtips.HealthTipMenu;

import app.analytics.ButtonClickTracker;

import tracking.ScreenEvent;

public final class HealthTipClickListener implements View.OnClickListener {
    public final HealthTipMenu $healthTipMenu;
    public final HealthTipAdapter this$0;

    public HealthTipClickListener(HealthTipAdapter healthTipAdapter, HealthTipMenu healthTipMenu) {
        this.this$0 = healthTipAdapter;
        this.$healthTipMenu = healthTipMenu;
    }

    @Override
    public final void onClick(View view) {
        ButtonClickTracker.logButtonClick(ScreenEvent.AIR_QUALITY_SCREEN_CLICK_ITEM_HEALTH_TIPS);
        HealthTipMenuCallback healthTipMenuCallback = this.this$0.listener;
        if (healthTipMenuCallback != null) {
            healthTipMenuCallback.invoke(this.$healthTipMenu);
        }
        HealthTipAdapter healthTipAdapter = this.this$0;
        healthTipAdapter.selectedMenu = this.$healthTipMenu;
        // A full refresh is used because both the previously selected row and the new one must be
        // rebound against the new selection.
        healthTipAdapter.notifyDataSetChanged();
    }
}
