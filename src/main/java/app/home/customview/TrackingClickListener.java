/*
 * Decorates a click listener so that each click first logs an analytics event taken from the
 * source view, then runs the wrapped listener.
 */
package app.home.customview;

import android.view.View;

import app.analytics.ButtonClickTracker;

import app.events.MoreEventType;

public final class TrackingClickListener implements View.OnClickListener {
  public final CustomLayoutView eventSource;
  public final View.OnClickListener delegate;

  public TrackingClickListener(CustomLayoutView eventSource, View.OnClickListener delegate) {
    this.eventSource = eventSource;
    this.delegate = delegate;
  }

  @Override
  public final void onClick(View view) {
    // If the source has no event type, nothing is logged but the delegate still runs.
    MoreEventType event = eventSource.getMoreEventType();
    if (event != null) {
      ButtonClickTracker.logButtonClick(event);
    }
    delegate.onClick(view);
  }
}
