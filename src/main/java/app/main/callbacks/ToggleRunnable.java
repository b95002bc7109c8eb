/*
 * Runs one of two actions, chosen by kind, against the target activity and passes the enabled flag
 * through. Kind 0 refreshes the air-quality detail of the current home weather page. Any other
 * kind updates a notification full-screen activity.
 */
package app.main.callbacks;

import com.obralix.weather.ui.main.MainActivity;
import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

import app.home.HomeFragment;
import app.home.pager.WeatherPageFragment;
import app.ui.base.BaseActivity2;

public final class ToggleRunnable implements Runnable {
	private final BaseActivity2 target;
	private final boolean enabled;
	private final int kind;

	/** @param kind 0 = MainActivity page refresh, 1 = NotificationFullScreenActivity toggle */
	public ToggleRunnable(BaseActivity2 target, boolean enabled, int kind) {
		this.target = target;
		this.enabled = enabled;
		this.kind = kind;
	}

	@Override
	public void run() {
		// The cast follows kind, not the runtime type. Kind 0 needs a MainActivity and every other
		// value needs a NotificationFullScreenActivity, or a ClassCastException is thrown.
		switch (kind) {
		case 0: {
			HomeFragment homeFragment = ((MainActivity)target).homeFragment;
			if (homeFragment != null) {
				WeatherPageFragment currPage = homeFragment.currentWeatherPage();
				if (currPage != null) {
					currPage.showAirQualityDetail(false, true, enabled);
				}
			}
			break;
		}
		default: {
			NotificationFullScreenActivity activity = (NotificationFullScreenActivity)target;
			if (activity.fullScreenState != null) activity.fullScreenState.active = enabled;
			activity.onToggleChanged(enabled);
			break;
		}
		}
	}
}
