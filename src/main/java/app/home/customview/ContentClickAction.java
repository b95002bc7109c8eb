package app.home.customview;

import S7.p_2;

import android.view.View;
import android.view.ViewGroup;

import app.evriren.a_2;

/** Forwards a click to the listener, passing the host's content view. */
public final class ContentClickAction implements a_2 {
  public final RadarSection host;
  public final View.OnClickListener clickListener;

  public ContentClickAction(View.OnClickListener clickListener, RadarSection host) {
    this.clickListener = clickListener;
    this.host = host;
  }

  /**
   * The listener gets the host's content view, not the clicked view. That view is read at call
   * time.
   */
  @Override
  public final Object invoke() {
    ViewGroup contentView = host.getMContentView();
    clickListener.onClick(contentView);
    return p_2.a;
  }
}
