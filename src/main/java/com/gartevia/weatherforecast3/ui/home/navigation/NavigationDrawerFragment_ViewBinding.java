/*
 * Connects the views of an inflated layout to NavigationDrawerFragment's fields and click
 * handlers, and disconnects them in unbind. The constructor looks up each id in source. It assigns
 * the typed views to the fragment's fields, and for each clickable id it keeps the view and sets a
 * DebouncingOnClickListener that calls the matching fragment method. The fragment's setupViews
 * reads these fields, so the constructor has to run before it. unbind clears both the fields and
 * the listeners, and a second call throws IllegalStateException.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meteo.weather.forecast.radar.v2.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null in unbind, which marks the bindings as cleared.
   */
  private NavigationDrawerFragment target;

  /**
   * These fields keep the clickable views only so unbind can remove their listeners. Ten of the
   * fourteen lead to onClickNavigation.
   */
  private View viewGetFullVersion;
  private View viewAutoStartInfo;
  private View viewMore;
  private View viewRate;
  private View viewWeatherRadar;
  private View viewAutoStartManager;
  private View viewHome;
  private View viewLocation;
  private View viewWeatherWidgets;
  private View viewUnitSettings;
  private View viewLanguagesSettings;
  private View viewReportProblem;
  private View viewMoreApp;
  private View viewShare;

  /**
   * source must be the inflated layout holding every id used below.
   */
  public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.tgLockScreen = Utils.findRequiredViewAsType(source, R.id.tg_lock_screen, "field 'tgLockScreen'", ToggleButton.class);
    target.tgDailyNotification = Utils.findRequiredViewAsType(source, R.id.tg_daily_notification, "field 'tgDailyNotification'", ToggleButton.class);
    target.tgNotifiOngoing = Utils.findRequiredViewAsType(source, R.id.tg_notifi_ongoing, "field 'tgNotifiOngoing'", ToggleButton.class);
    target.tgDailyWeatherNews = Utils.findRequiredViewAsType(source, R.id.tg_daily_weather_news, "field 'tgDailyWeatherNews'", ToggleButton.class);
    target.tgDarkBackground = Utils.findRequiredViewAsType(source, R.id.tg_dark_background, "field 'tgDarkBackground'", ToggleButton.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tvMoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMoreAddress'", TextView.class);
    // A view that is both a field and a click target is found once as a View and then cast, so the
    // field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.lnl_get_full_version, "field 'lnlGetFullVersion' and method 'onClickNavigation'");
    target.lnlGetFullVersion = Utils.castView(view, R.id.lnl_get_full_version, "field 'lnlGetFullVersion'", LinearLayout.class);
    viewGetFullVersion = view;
    // The clicked view is passed on so onClickNavigation can switch on its id. The debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // ivAutoStartInfo is declared as View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.iv_auto_start_info, "field 'ivAutoStartInfo' and method 'onClickAutoStartInfo'");
    target.ivAutoStartInfo = view;
    viewAutoStartInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAutoStartInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_more, "field 'lnlMore' and method 'onClickMoreAddress'");
    target.lnlMore = Utils.castView(view, R.id.lnl_more, "field 'lnlMore'", LinearLayout.class);
    viewMore = view;
    // Leads to onClickMoreAddress, which decides between expanding and collapsing from the
    // adapter's item count.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMoreAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_rate, "field 'lnlRate' and method 'onClickNavigation'");
    target.lnlRate = Utils.castView(view, R.id.lnl_rate, "field 'lnlRate'", LinearLayout.class);
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    // Only a field binding. The auto-start click handler is bound below to a different id,
    // ll_auto_start_manager.
    target.rllAutoStartManager = Utils.findRequiredViewAsType(source, R.id.rl_auto_start_manager, "field 'rllAutoStartManager'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rll_weather_radar, "field 'rllWeatherRadar' and method 'onClickNavigation'");
    target.rllWeatherRadar = Utils.castView(view, R.id.rll_weather_radar, "field 'rllWeatherRadar'", RelativeLayout.class);
    viewWeatherRadar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    // From here on, the ids are click targets only. No fragment field is set; the view is kept
    // just so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_auto_start_manager, "method 'showDialogAutoStartManager'");
    viewAutoStartManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showDialogAutoStartManager();
      }
    });
    // The home row leads to onClickHome, which selects the first address.
    view = Utils.findRequiredView(source, R.id.lnl_home, "method 'onClickHome'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHome();
      }
    });
    // The remaining menu rows all share onClickNavigation, which switches on the clicked id.
    view = Utils.findRequiredView(source, R.id.lnl_location, "method 'onClickNavigation'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_weather_widgets, "method 'onClickNavigation'");
    viewWeatherWidgets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_unit_settings, "method 'onClickNavigation'");
    viewUnitSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_languages_settings, "method 'onClickNavigation'");
    viewLanguagesSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_report_problem, "method 'onClickNavigation'");
    viewReportProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_more_app, "method 'onClickNavigation'");
    viewMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_share, "method 'onClickNavigation'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNavigation(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied and set to null first, so a second unbind fails fast instead of clearing
    // things twice.
    NavigationDrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, and any fragment code that reads them gets
    // null.
    target.tgLockScreen = null;
    target.tgDailyNotification = null;
    target.tgNotifiOngoing = null;
    target.tgDailyWeatherNews = null;
    target.tgDarkBackground = null;
    target.rvAddress = null;
    target.tvMoreAddress = null;
    target.lnlGetFullVersion = null;
    target.tvVersion = null;
    target.ivMore = null;
    target.ivAutoStartInfo = null;
    target.lnlMore = null;
    target.lnlRate = null;
    target.rllAutoStartManager = null;
    target.rllWeatherRadar = null;

    // Removing each listener frees the inner classes that hold the fragment before the view
    // references are dropped.
    viewGetFullVersion.setOnClickListener(null);
    viewGetFullVersion = null;
    viewAutoStartInfo.setOnClickListener(null);
    viewAutoStartInfo = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewWeatherRadar.setOnClickListener(null);
    viewWeatherRadar = null;
    viewAutoStartManager.setOnClickListener(null);
    viewAutoStartManager = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewWeatherWidgets.setOnClickListener(null);
    viewWeatherWidgets = null;
    viewUnitSettings.setOnClickListener(null);
    viewUnitSettings = null;
    viewLanguagesSettings.setOnClickListener(null);
    viewLanguagesSettings = null;
    viewReportProblem.setOnClickListener(null);
    viewReportProblem = null;
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
