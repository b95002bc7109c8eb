/*
 * Wraps a View.OnClickListener as a Kotlin no-argument function, so code that accepts a Function0
 * can fire the click and gets Unit back.
 */
package app.home.customview;

import kotlin.Unit;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

/** Forwards a click to the listener, passing the host's content view. */
public final class ContentClickAction implements Function0 {
  public final RadarSection host;
  public final View.OnClickListener clickListener;

  public ContentClickAction(View.OnClickListener clickListener, RadarSection host) {
    this.clickListener = clickListener;
    this.host = host;
  }

  @Override
  public final Object invoke() {
    // The content view is read each time the function is invoked, so the listener gets whatever
    // view the host holds at that moment.
    ViewGroup contentView = host.getMContentView();
    clickListener.onClick(contentView);
    return Unit.INSTANCE;
  }
}
