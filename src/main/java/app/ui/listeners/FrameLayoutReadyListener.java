/*
 * Waits for the first global layout pass of a WeatherWarningDialog's root FrameLayout, then
 * unregisters itself and has the AdManager2 instance show an ad in that layout.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdManager2;

public final class FrameLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final AtomicBoolean done;
	public final WeatherWarningDialog owner;

	public FrameLayoutReadyListener(AtomicBoolean done, WeatherWarningDialog weatherWarningDialog) {
		this.done = done;
		this.owner = weatherWarningDialog;
	}

	@Override
	public void onGlobalLayout() {
		// getAndSet lets the body run at most once per flag, even if another layout callback fires
		// before the removal takes effect.
		if (!this.done.getAndSet(true)) {
			WeatherWarningDialog weatherWarningDialog = this.owner;
			ViewTreeObserver viewTreeObserver = ((FrameLayout) weatherWarningDialog.binding.root).getViewTreeObserver();
			FrameLayoutReadyListener frameLayoutReadyListener = this;
			viewTreeObserver.removeOnGlobalLayoutListener(frameLayoutReadyListener);
			AdManager2.getInstance().showAd((FrameLayout) weatherWarningDialog.binding.root);
		}
	}
}
