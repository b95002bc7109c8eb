/*
 * Binds ChangeOpacityFragment's preview image and seek bar, and attaches the apply and container
 * click handlers, all found under the given root. Required lookups throw when an id is missing or
 * the view type differs, naming the field or method. unbind nulls the fields and detaches both
 * listeners.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meteo.weather.forecast.radar.v2.R;

public class ChangeOpacityFragment_ViewBinding implements Unbinder {
  private ChangeOpacityFragment target;

  private View applyButtonView;

  private View containerView;

  public ChangeOpacityFragment_ViewBinding(final ChangeOpacityFragment target, View source) {
    this.target = target;

    View view;
    target.ivBackgroundPreview = Utils.findRequiredViewAsType(source, R.id.iv_background_preview, "field 'ivBackgroundPreview'", ImageView.class);
    target.seekBarOpacity = Utils.findRequiredViewAsType(source, R.id.seek_bar_opacity, "field 'seekBarOpacity'", AppCompatSeekBar.class);
    // The apply button itself is not stored on the fragment; only its click is routed to onApply.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onApply'");
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'fakeClick'");
    containerView = view;
    // The debounced listener forwards to the empty fakeClick, so taps on the container are
    // consumed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fakeClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeOpacityFragment target = this.target;
    // A null target means unbind already ran; calling it twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundPreview = null;
    target.seekBarOpacity = null;

    // Detaching before nulling stops these views from calling into the fragment later.
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
