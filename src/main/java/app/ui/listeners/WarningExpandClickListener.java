/*
 * Toggles an ExpandableMessageLayout on click when enabled. It logs an analytics event chosen from
 * the toggle direction and the warning's type, then applies the new state to the layout. A
 * listener built with enabled false ignores clicks.
 */
package app.ui.listeners;

import android.view.View;

import com.obralix.weather.helper.weatherwarning.WarningMessage;
import com.obralix.weather.helper.weatherwarning.WarningType;

import app.analytics.ButtonClickTracker;
import app.events.TextEvent;
import kotlin.NoWhenBranchMatchedException;

public final class WarningExpandClickListener implements View.OnClickListener {
	public final boolean enabled;
	public final ExpandableMessageLayout item;
	public final WarningMessage warningMessage;

	public WarningExpandClickListener(boolean enabled, ExpandableMessageLayout expandableMessageLayout, WarningMessage warningMessage) {
		this.enabled = enabled;
		this.item = expandableMessageLayout;
		this.warningMessage = warningMessage;
	}

	@Override
	public void onClick(View view) {
		if (this.enabled) {
			ExpandableMessageLayout expandableMessageLayout = this.item;
			// The flag is flipped before logging, but the event comes from the old value: an
			// expanded item logs a COLLAPSE event, and a collapsed one logs an EXPAND event.
			boolean wasExpanded = expandableMessageLayout.expanded;
			expandableMessageLayout.expanded = !wasExpanded;
			TextEvent event;
			if (wasExpanded) {
				WarningType messageType = this.warningMessage.getMessageType();
				// Only rain probability, UV and AQI are mapped. Any other type throws
				// NoWhenBranchMatchedException after the expanded flag has already been flipped
				// and before setExpand runs.
				switch (messageType) {
					case RAIN_PROBABILITY:
						event = TextEvent.COLLAPSE_RAIN_PROBABILITY;
						break;
					case UV:
						event = TextEvent.COLLAPSE_UV;
						break;
					case AQI_INDEX:
						event = TextEvent.COLLAPSE_AQI;
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
			} else {
				WarningType messageType = this.warningMessage.getMessageType();
				switch (messageType) {
					case RAIN_PROBABILITY:
						event = TextEvent.EXPAND_RAIN_PROBABILITY;
						break;
					case UV:
						event = TextEvent.EXPAND_UV;
						break;
					case AQI_INDEX:
						event = TextEvent.EXPAND_AQI;
						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
			}
			ButtonClickTracker.logButtonClick(event);
			// setExpand receives the toggled value, so a collapsed item reaches here with expanded
			// set to true.
			expandableMessageLayout.setExpand(expandableMessageLayout.expanded);
		}
	}
}
