/*
 * Handles clicks on a row's icon. It flips `isVisible` on the section object the row was bound
 * with, redraws that row's icon and background, and logs a show or hide event for the section.
 * Finally it re-checks whether the adapter's list now differs from its snapshot and enables the
 * action to match.
 */
package app.home.customize

import android.text.TextUtils
import android.view.View
import app.analytics.ButtonClickTracker
import app.events.LayoutAnalyticsEvent
import com.obralix.weather.ui.custom_layout_home.SubViewHome

class SubViewVisibilityListener(@JvmField val holder: HomeLayoutAdapter.HomeViewHolder, @JvmField val adapter: HomeLayoutAdapter, @JvmField val subViewHome: SubViewHome) : View.OnClickListener {
    override fun onClick(view: View?) {
        subViewHome.isVisible = !subViewHome.isVisible
        holder.updateVisibility(subViewHome)
        // Starts as the radar-show event. A `RADAR` section that is now visible, or any name not
        // matched below, keeps that value.
        var event = LayoutAnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_RADAR_SHOW
        if(TextUtils.equals(subViewHome.name, "RADAR")) {
            if(!subViewHome.isVisible) {
                event = LayoutAnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_RADAR_HIDE
            }
        }
        else if(TextUtils.equals(subViewHome.name,"AIR_QUALITY")) {
            event = if (subViewHome.isVisible) {
                LayoutAnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_AIR_QUALITY_SHOW
            } else {
                LayoutAnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_AIR_QUALITY_HIDE
            }
        }
        else if(TextUtils.equals(subViewHome.name,"HOME_SCREEN_WIDGET")) {
            event = if (subViewHome.isVisible) {
                LayoutAnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_HOME_SCREEN_WIDGET_SHOW
            } else {
                LayoutAnalyticsEvent.CUSTOM_LAYOUT_LAYOUT_HOME_SCREEN_WIDGET_HIDE
            }
        }
        ButtonClickTracker.logButtonClick(event)
        // Uses the same list comparison as the adapter's `clearState`, so toggling twice can
        // disable the action again.
        adapter.listener.setActionEnabled(adapter.homes != adapter.initialHomes)
    }
}
