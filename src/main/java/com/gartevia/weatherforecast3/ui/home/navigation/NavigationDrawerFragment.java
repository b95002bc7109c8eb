/*
 * Runs the navigation drawer. Toggle changes, address taps and menu clicks become calls on the
 * NavigationContract.Presenter from getPresenter(), and the presenter updates the screen through
 * the NavigationContract.View setters. Chosen addresses and drawer closing go to a HomeListener
 * that the host sets with setHomeListener; each use of it is null-checked, so without it nothing
 * reaches the host. initViews creates the address adapter, and setupViews later attaches it to the
 * list and reads the @BindView fields. Results from the radar, locations and other screens come
 * back through onActivityResult and are sent to presenter methods by request code.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.common.CommonHelper;
import app.savedstate.DebugLog;
import com.meteo.weather.forecast.radar.v2.R;
import com.gartevia.weatherforecast3.BuildConfig;
import com.gartevia.weatherforecast3.data.AppPreferences;
import com.gartevia.weatherforecast3.ui.base.adapter.BaseRecyclerAdapter;
import com.gartevia.weatherforecast3.ui.base.mvp.core.fragment.BaseMvpFragment;
import com.gartevia.weatherforecast3.ui.base.mvp.core.fragment.MvpPresenter;
import com.gartevia.weatherforecast3.ui.home.main.HomeConfig;
import com.gartevia.weatherforecast3.ui.home.main.HomeListener;
import com.gartevia.weatherforecast3.ui.home.navigation.adapter.NavAddressAdapter;
import com.gartevia.weatherforecast3.ui.home.navigation.unitsetting.UnitSettingsDialogFragment;
import com.gartevia.weatherforecast3.ui.locations.manager.ManagerLocationsActivity;
import com.gartevia.weatherforecast3.ui.radar.RadarActivity;
import com.gartevia.weatherforecast3.ui.widget_guide.AppWidgetsGuideActivity;
import com.gartevia.weatherforecast3.utils.AutoStartUtils;
import com.gartevia.weatherforecast3.utils.CommonUtils;
import com.gartevia.weatherforecast3.utils.DialogUtils;
import com.gartevia.weatherforecast3.utils.app.AppUtils;
import com.obralix.weathersdk.models.Address;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends BaseMvpFragment<NavigationContract.Presenter>
    implements CompoundButton.OnCheckedChangeListener, BaseRecyclerAdapter.OnItemClickListener,
    NavigationContract.View {

  /**
   * NavigationDrawerFragment_ViewBinding fills these fields, and its unbind() sets them back to
   * null.
   */
  @BindView(R.id.tg_lock_screen) ToggleButton tgLockScreen;
  @BindView(R.id.tg_daily_notification) ToggleButton tgDailyNotification;
  @BindView(R.id.tg_notifi_ongoing) ToggleButton tgNotifiOngoing;
  @BindView(R.id.tg_daily_weather_news) ToggleButton tgDailyWeatherNews;
  @BindView(R.id.tg_dark_background) ToggleButton tgDarkBackground;
  @BindView(R.id.rv_address) RecyclerView rvAddress;
  @BindView(R.id.tv_more) TextView tvMoreAddress;
  @BindView(R.id.lnl_get_full_version) LinearLayout lnlGetFullVersion;
  @BindView(R.id.tv_version) TextView tvVersion;
  @BindView(R.id.iv_more) ImageView ivMore;
  @BindView(R.id.iv_auto_start_info) View ivAutoStartInfo;
  @BindView(R.id.lnl_more) LinearLayout lnlMore;
  @BindView(R.id.lnl_rate) LinearLayout lnlRate;
  @BindView(R.id.rl_auto_start_manager) RelativeLayout rllAutoStartManager;
  @BindView(R.id.rll_weather_radar) RelativeLayout rllWeatherRadar;

  /**
   * Host callback. It is null until setHomeListener is called, and each use is guarded.
   */
  private HomeListener homeListener;
  private NavAddressAdapter addressAdapter;

  /**
   * Holds the flag last passed to onAddressSelected. selectAddress sets it to isCurrentLocation,
   * and the tap handlers set it to false.
   */
  private boolean addressSelected = false;
  /**
   * True while the icon warning is raised in place of the inline auto-start row. The branches that
   * hide the warning set it back to false.
   */
  private boolean autoStartWarningShown = false;

  @Override
  protected Class<? extends MvpPresenter> getPresenterClass() {
    return NavigationPresenterImpl.class;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_navigation_drawer;
  }

  @Override
  public void initViews(View rootView) {
    // Starts empty. setAddresses or addAddress fill it, and item taps come back to this fragment
    // through onAddressClick.
    addressAdapter = new NavAddressAdapter(getActivity(), new ArrayList<>(), this);
  }

  @Override
  public void setupViews() {
    // The auto-start row starts hidden until updateAutoStartWarning decides whether to show it.
    if (rllAutoStartManager != null) {
      rllAutoStartManager.setVisibility(View.GONE);
    }
    // Once these listeners are attached, a presenter's setChecked call that changes a toggle also
    // reaches onCheckedChanged, just as a user tap does.
    tgDailyNotification.setOnCheckedChangeListener(this);
    tgNotifiOngoing.setOnCheckedChangeListener(this);
    tgDarkBackground.setOnCheckedChangeListener(this);
    tgLockScreen.setOnCheckedChangeListener(this);
    tgDailyWeatherNews.setOnCheckedChangeListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.c();
    rvAddress.setLayoutManager(layoutManager);
    rvAddress.setNestedScrollingEnabled(false);
    rvAddress.setAdapter(addressAdapter);

    // Full-version builds hide the upgrade entry.
    if (BuildConfig.FULL_VERSION) {
      lnlGetFullVersion.setVisibility(View.GONE);
    }

    // The radar entry is hidden in GPLAY_SUBS builds and on devices below API 21.
    if (BuildConfig.GPLAY_SUBS || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      rllWeatherRadar.setVisibility(View.GONE);
    }

    hideRateButton();
  }

  @Override
  public void updateAutoStartWarning() {
    // True when any feature needing background work is on: the ongoing notification, the lock
    // screen, the daily notification, or a background update that CommonUtils reports as required.
    boolean anyNeedBackgroundServiceEnabled = AppPreferences.getInstance().isOngoingNotificationEnabled()
        || AppPreferences.getInstance().isLockScreenEnabled()
        || AppPreferences.getInstance().isDailyNotificationEnabled()
        || CommonUtils.isBackgroundUpdateRequired(getActivity());
    // With no such feature on, the inline row and the icon warning are both cleared and the flag
    // is reset, whatever the auto-start state.
    if (!anyNeedBackgroundServiceEnabled) {
      DebugLog.logd("RETURN when do not any background running function have enabled");
      if (rllAutoStartManager != null) {
        rllAutoStartManager.setVisibility(View.GONE);
      }
      autoStartWarningShown = false;
      EventBus.getDefault()
          .c(new com.obralix.weathersdk.events.MessageEvent(com.obralix.weathersdk.events.EventType.HIDE_ICON_WARNING));
      return;
    }

    // Once the icon warning has been raised or the inline row is visible, later calls stop here
    // while auto-start is still off, so the same events are not posted again. The flag or the row
    // is reset only by the branches that hide the warning.
    if ((autoStartWarningShown || rllAutoStartManager.getVisibility() == View.VISIBLE)
        && AutoStartUtils.shouldShowEnableAutoStart(getActivity())) {
      return;
    }

    // There are three outcomes. If auto-start is needed and the icon form is chosen, the row is
    // hidden, the flag is set and SHOW_ICON_WARNING goes out. If auto-start is needed otherwise,
    // the row is shown and the icon is hidden, with the flag left unchanged. If auto-start is not
    // needed, the row and the icon are hidden and the flag is cleared.
    if (AutoStartUtils.shouldShowEnableAutoStart(getActivity())) {
      DebugLog.logi("shouldShowEnableAutoStart");
      if (AutoStartUtils.shouldShowIconWarning(getActivity())) {
        rllAutoStartManager.setVisibility(View.GONE);
        autoStartWarningShown = true;
        EventBus.getDefault()
            .c(new com.obralix.weathersdk.events.MessageEvent(com.obralix.weathersdk.events.EventType.SHOW_ICON_WARNING));
      } else {
        rllAutoStartManager.setVisibility(View.VISIBLE);
        EventBus.getDefault()
            .c(new com.obralix.weathersdk.events.MessageEvent(com.obralix.weathersdk.events.EventType.HIDE_ICON_WARNING));
      }
    } else {
      autoStartWarningShown = false;
      rllAutoStartManager.setVisibility(View.GONE);
      EventBus.getDefault()
          .c(new com.obralix.weathersdk.events.MessageEvent(com.obralix.weathersdk.events.EventType.HIDE_ICON_WARNING));
    }
  }

  @OnClick(R.id.ll_auto_start_manager)
  void showDialogAutoStartManager() {
    // The (dialog, which) callback hides the inline row and sends HIDE_ICON_WARNING. It does not
    // touch autoStartWarningShown.
    AutoStartUtils.showAutoStartManagerDialog(getContext(), (dialog, which) -> {
      rllAutoStartManager.setVisibility(View.GONE);
      EventBus.getDefault()
          .c(new com.obralix.weathersdk.events.MessageEvent(com.obralix.weathersdk.events.EventType.HIDE_ICON_WARNING));
    });
  }

  @Override
  public void setDailyNotificationChecked(boolean isChecked) {
    // These setters echo back: any state change here fires onCheckedChanged, so the presenter
    // receives the value it has just set.
    tgDailyNotification.setChecked(isChecked);
  }

  @Override
  public void setNotifiOngoingChecked(boolean isChecked) {
    tgNotifiOngoing.setChecked(isChecked);
  }

  @Override
  public void setLockScreenChecked(boolean isChecked) {
    tgLockScreen.setChecked(isChecked);
  }

  @Override
  public void setDarkBackgroundChecked(boolean isChecked) {
    tgDarkBackground.setChecked(isChecked);
  }

  @Override
  public void updateNotificationToggles(boolean enabled) {
    // The ongoing toggle follows enabled. The daily toggle becomes clickable only when enabled is
    // true, and its checked state is left as it was.
    tgNotifiOngoing.setChecked(enabled);
    tgDailyNotification.setEnabled(enabled);
  }

  @Override
  public void setAddresses(List<Address> listAddress) {
    // Guards against calls that arrive before initViews has created the adapter.
    if (addressAdapter != null) {
      addressAdapter.setItems(listAddress);
    }
  }

  @Override
  public void setMoreVisibility(int visibility) {
    lnlMore.setVisibility(visibility);
  }

  @Override
  public void addAddress(Address address) {
    addressAdapter.addAddress(address);
  }

  @Override
  public void selectAddress(Address address, boolean isCurrentLocation) {
    if (homeListener != null) {
      // isCurrentLocation is stored only when a host listener exists; otherwise the call has no
      // effect.
      addressSelected = isCurrentLocation;
      homeListener.onAddressSelected(address, addressSelected);
    }
  }

  @Override
  public void refreshAddresses() {
    if (addressAdapter != null) {
      addressAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void requestHomeRefresh() {
    if (homeListener != null) {
      homeListener.refreshData();
    }
  }

  @Override
  public void setDailyWeatherNewsChecked(boolean isChecked) {
    tgDailyWeatherNews.setChecked(isChecked);
  }

  @Override
  public void setVersionText(String version) {
    tvVersion.setText(version);
  }

  @Override
  public void selectRadarAddress(Long addressId) {
    // The id is acted on only when the hosting activity is a RadarActivity; in any other host it
    // is ignored.
    if (getActivity() instanceof RadarActivity) {
      ((RadarActivity) getActivity()).onAddressSelected(addressId);
    }
  }

  @Override
  public void hideRateButton() {
    // HomeConfig.isRated is static. This code can only hide the rate entry and never shows it
    // again.
    if (HomeConfig.isRated) {
      lnlRate.setVisibility(View.GONE);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Each toggle maps by view id to one presenter setter. If the presenter is missing, the change
    // is dropped.
    if (buttonView == null || getPresenter() == null) {
      return;
    }
    switch (buttonView.getId()) {
      case R.id.tg_daily_weather_news:
        getPresenter().setDailyWeatherNewsEnabled(isChecked);
        break;
      case R.id.tg_daily_notification:
        getPresenter().setDailyNotificationEnabled(isChecked);
        break;
      case R.id.tg_notifi_ongoing:
        getPresenter().setOngoingNotificationEnabled(isChecked);
        break;
      case R.id.tg_lock_screen:
        getPresenter().setLockScreenEnabled(isChecked);
        break;
      case R.id.tg_dark_background:
        getPresenter().setDarkBackgroundEnabled(isChecked);
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (getPresenter() == null) {
      return;
    }

    // 888 matches the radar launch and 113 the locations manager, both in onClickNavigation. Codes
    // 112 and 113 share one handler, which receives the code to tell them apart. 1112 reloads the
    // settings.
    switch (requestCode) {
      case 1112: {
        getPresenter().reloadSettings();
        break;
      }
      case 888: { // returned from RadarActivity
        if (homeListener != null) {
          // The drawer is closed before the presenter handles the radar result.
          homeListener.closeDrawer();
        }
        getPresenter().onRadarResult(data);
        break;
      }
      case 112:
      case 113: { // 113: returned from ManagerLocationsActivity
        getPresenter().handleActivityResult(data, requestCode);
        break;
      }
      default:
        break;
    }
  }

  @OnClick(R.id.lnl_more)
  void onClickMoreAddress() {
    if (getPresenter() == null || addressAdapter == null) return;
    // Exactly three items counts as the collapsed list. For example, with 3 items shown, the arrow
    // turns to 180, the label reads less, and the presenter is asked for the full list. Any other
    // count collapses the list back.
    if (addressAdapter.getItemCount() == 3) {
      ivMore.setRotation(180);
      tvMoreAddress.setText(R.string.txt_less);
      getPresenter().showMoreAddresses();
    } else {
      ivMore.setRotation(0);
      tvMoreAddress.setText(getString(R.string.txt_more));
      getPresenter().showLessAddresses();
    }
  }

  @OnClick(R.id.lnl_home)
  public void onClickHome() {
    if (addressAdapter == null) {
      return;
    }
    // With no addresses, the home tap does nothing.
    if (CommonUtils.isEmpty(addressAdapter.getItems())) {
      return;
    }
    // The first adapter item serves as home. The presenter makes it current, and it is then passed
    // to the host with addressSelected set to false.
    Address firstAddress = addressAdapter.getItems().get(0);
    getPresenter().setCurrentAddress(firstAddress);
    if (homeListener != null) {
      addressSelected = false;
      homeListener.onAddressSelected(firstAddress, addressSelected);
    }
  }

  @OnClick(R.id.iv_auto_start_info)
  void onClickAutoStartInfo() {
    if (getActivity() == null) {
      return;
    }

    // A new dialog is built on each tap and styled by DialogUtils before it is shown.
    MaterialDialog autoStartDialog =
        DialogUtils.setupDialog(
            new MaterialDialog.Builder(getActivity())
                .b(R.string.lbl_enable_auto_start_content)
                .c(R.string.lbl_ok_got_it)
                .build());
    autoStartDialog.show();
  }

  @OnClick({R.id.lnl_location, R.id.lnl_unit_settings, R.id.lnl_languages_settings,
      R.id.lnl_report_problem,
      R.id.lnl_more_app, R.id.lnl_share, R.id.lnl_get_full_version, R.id.rll_weather_radar,
      R.id.lnl_rate, R.id.lnl_weather_widgets})
  void onClickNavigation(View v) {
    if (v == null || getActivity() == null || getPresenter() == null) {
      return;
    }

    // The drawer closes first for every entry, even for radar when offline, which then only shows
    // a toast.
    if (homeListener != null) {
      homeListener.closeDrawer();
    }

    switch (v.getId()) {
      case R.id.rll_weather_radar: {
        if (!CommonHelper.isNetworkAvailable(getContext())) {
          CommonHelper.showToast(getContext(), getString(R.string.network_not_found));
          return;
        }

        // Radar starts 300 ms after the click. The lambda checks getActivity() again because the
        // fragment may be detached by then.
        new Handler().postDelayed(() -> {
          if (getActivity() != null) {
            Intent radarIntent = new Intent(getActivity(), RadarActivity.class);
            // The address id is read when the delay ends, not at the moment of the click.
            radarIntent.putExtra("ADDRESS_ID", getPresenter().getCurrentAddressId());
            radarIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 888 makes onActivityResult close the drawer and forward the returned
            // data when radar finishes.
            startActivityForResult(radarIntent, 888);
          }
        }, 300);
        break;
      }
      case R.id.lnl_languages_settings:
        getPresenter().showLanguageSettings();
        break;
      case R.id.lnl_more_app:
        AppUtils.moreApps(getActivity());
        break;
      case R.id.lnl_get_full_version:
        AppUtils.getFullVersion(getActivity());
        break;
      case R.id.lnl_share:
        AppUtils.shareApp(getActivity());
        break;
      case R.id.lnl_report_problem:
        AppUtils.reportProblem(getActivity());
        break;
      case R.id.lnl_rate:
        CommonUtils.rateApp(getActivity());
        break;
      case R.id.lnl_location: {
        Intent intent = new Intent(getActivity(), ManagerLocationsActivity.class);
        // A result from the locations manager comes back under 113 and goes to
        // handleActivityResult.
        startActivityForResult(intent, 113);
        break;
      }
      case R.id.lnl_weather_widgets:
        // The widget guide is started without a request code, so no result returns here.
        startActivity(new Intent(getActivity(), AppWidgetsGuideActivity.class));
        break;
      case R.id.lnl_unit_settings:
        showUnitSettingsDialog();
        break;
    }
  }

  private void showUnitSettingsDialog() {
    if (getActivity() == null) {
      return;
    }
    FragmentTransaction fragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
    Fragment unitSettingsDlg = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
    if (unitSettingsDlg != null) {
      fragTransaction.a(unitSettingsDlg);
    }
    // Because the transaction is on the back stack, a back press reverses it.
    fragTransaction.addToBackStack(null);
    // The transaction is built now but only committed by show() 500 ms later. Any fragment already
    // tagged "dialog" is passed to that same transaction, and the new dialog reuses the tag.
    // Skipped when the state was saved in the meantime, as a commit then would throw.
    new Handler().postDelayed(() -> {
      if (!isStateSaved()) {
        UnitSettingsDialogFragment.newInstance().show(fragTransaction, "dialog");
      }
    }, 500);
  }

  public void setHomeListener(HomeListener homeListener) {
    this.homeListener = homeListener;
  }

  @Override
  public void onAddressClick(View v, int position) {
    if (addressAdapter == null || CommonUtils.isEmpty(addressAdapter.getItems())) {
      return;
    }
    // position indexes straight into the adapter's items, so it must match the adapter's order.
    Address address = addressAdapter.getItems().get(position);
    // A missing presenter only skips making the address current; the host is still told.
    if (getPresenter() != null) {
      getPresenter().setCurrentAddress(address);
    }
    if (homeListener != null) {
      addressSelected = false;
      homeListener.onAddressSelected(address, addressSelected);
    }
  }

  /**
   * Does nothing until a presenter exists; a call made earlier is lost.
   */
  public void applyPreference(boolean forceDefault) {
    if (getPresenter() != null) {
      getPresenter().applyPreference(forceDefault);
    }
  }

  public void handleAddressIntent(Intent intent) {
    // Only intents that carry ADDRESS_ID take effect. Since presence is checked first, the 0
    // default applies only when the extra is not a long.
    if (intent == null || !intent.hasExtra("ADDRESS_ID")) {
      return;
    }
    long addressId = intent.getLongExtra("ADDRESS_ID", 0);
    getPresenter().setCurrentAddressId(addressId);
  }
}
