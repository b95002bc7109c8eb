/*
 * Does the same one-shot work for an ItemPanelBinding's root view: on the first global layout it
 * unregisters itself and has AdManager2 show an ad in that root.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.AdManager2;
import app.ui.binding.ItemPanelBinding;

public final class ViewReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final AtomicBoolean done;
	public final ItemPanelBinding owner;

	public ViewReadyListener(AtomicBoolean atomicBoolean, ItemPanelBinding itemPanelBinding) {
		this.done = atomicBoolean;
		this.owner = itemPanelBinding;
	}

	@Override
	public void onGlobalLayout() {
		// The flag makes sure the ad is requested once, even if layout fires again before the
		// listener is removed.
		if (!this.done.getAndSet(true)) {
			ViewTreeObserver viewTreeObserver = this.owner.root.getViewTreeObserver();
			ViewReadyListener viewReadyListener = this;
			viewTreeObserver.removeOnGlobalLayoutListener(viewReadyListener);
			AdManager2.getInstance().showAd(this.owner.root);
		}
	}
}
