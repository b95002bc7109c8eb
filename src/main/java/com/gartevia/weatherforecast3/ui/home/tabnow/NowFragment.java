/*
 * Renders the current-weather tab of the home screen. The presenter returned by getPresenterClass
 * pushes data through the NowContract.NowView methods. Those methods fill text views, three
 * horizontal RecyclerView adapters, a line chart and a radar WebView. Clicks and pull-to-refresh
 * go back to the same presenter through getPresenter(). Shared state is small: addressId is stored
 * by updateAddress and sent to the radar screen, giftAdFailCount limits ad retries, and the static
 * hourlyItemWidth is set in a(Bundle) and read by showHourly. initViews attaches the adapters
 * built in initAdapters, so those adapters must exist before initViews runs.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdListener;
import com.meteo.weather.forecast.radar.v2.R;
import com.gartevia.weatherforecast3.AppFlags;
import com.gartevia.weatherforecast3.chart.ChartValueFormatter;
import com.gartevia.weatherforecast3.models.BarChartItem;
import com.gartevia.weatherforecast3.settings.AppSettings;
import com.gartevia.weatherforecast3.ui.base.adapter.AdapterCallbacks;
import com.gartevia.weatherforecast3.ui.base.mvp.core.common.BaseMvpFragment;
import com.gartevia.weatherforecast3.ui.base.mvp.core.common.BaseMvpPresenter;
import com.gartevia.weatherforecast3.ui.home.hourly.HourlyByTimeFragment;
import com.gartevia.weatherforecast3.ui.home.main.MainState;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.ChartDailyAdapter;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.WeatherDailyAdapter;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.WeatherHourlyAdapter;
import com.gartevia.weatherforecast3.ui.radar.RadarActivity;
import com.gartevia.weatherforecast3.utils.AdsHolder;
import com.gartevia.weatherforecast3.utils.AutoStartHelper;
import com.gartevia.weatherforecast3.utils.DateTimeUtils;
import com.gartevia.weatherforecast3.utils.FragmentUtils;
import com.gartevia.weatherforecast3.utils.ResourceUtils;
import com.gartevia.weatherforecast3.utils.ScreenUtils;
import com.gartevia.weatherforecast3.utils.WidgetRefresher;
import com.gartevia.weatherforecast3.utils.helper.AdsHelper;
import com.gartevia.weatherforecast3.utils.helper.ShareHelper;
import com.obralix.weathersdk.events.EventType;
import com.obralix.weathersdk.events.MessageEvent;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.DataHour;
import com.utils.AppUtils;
import app.savedstate.DebugLog;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NowFragment extends BaseMvpFragment<NowContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener,
        AdapterCallbacks.OnItemClickListener, NowContract.NowView {

    /**
     * Cell width in dp for hourly items in the wide layout. It is static, so every instance shares
     * it, and a(Bundle) overwrites the default of 70 with 50 or 65.
     */
    public static int hourlyItemWidth = 70;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvSummary)
    TextView tvSummary;

    @BindView(R.id.tvTemperature)
    TextView tvTemperature;

    @BindView(R.id.tvMinTemperature)
    TextView tvMinTemperature;

    @BindView(R.id.tvMaxTemperature)
    TextView tvMaxTemperature;

    @BindView(R.id.tvTypeTemperature)
    TextView tvTypeTemperature;

    @BindView(R.id.ivWeatherHome)
    ImageView ivWeatherHome;

    @BindView(R.id.tvHumidity)
    TextView tvHumidityHome;

    @BindView(R.id.tv_moon_phases)
    TextView tvMoonPhasesHome;

    @BindView(R.id.iv_moon_phases)
    ImageView ivMoonPhasesHome;

    @BindView(R.id.tvDewPoint)
    TextView tvDewPointHome;

    @BindView(R.id.tvWillHome)
    TextView tvWindchillHome;

    @BindView(R.id.tvWind)
    TextView tvWind;

    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;

    @BindView(R.id.tvPrecipitation)
    TextView tvPrecipitationHome;

    @BindView(R.id.ivPrecipType)
    ImageView ivPrecipType;

    @BindView(R.id.tvPressure)
    TextView tvPressureHome;

    @BindView(R.id.tvCloudCover)
    TextView tvCloudCoverHome;

    @BindView(R.id.tv_uv_index)
    TextView tvUVIndexHome;

    @BindView(R.id.tvSunrise)
    TextView tvSunriseHome;

    @BindView(R.id.tvSunset)
    TextView tvSunsetHome;

    @BindView(R.id.tvHour)
    TextView tvHour;

    @BindView(R.id.tvHourType)
    TextView tvHourType;

    @BindView(R.id.rvHour)
    RecyclerView rvHourly;

    @BindView(R.id.ll_detail_currently)
    LinearLayout lnlDetailCurrently;

    @BindView(R.id.line_chart_hourly)
    LineChart lineChart;

    @BindView(R.id.ll_detail_weather_detail)
    LinearLayout lnlDetailWeather;

    @BindView(R.id.scrollWeather)
    NestedScrollView nestedScrollView;

    @BindView(R.id.web_radar_address)
    WebView wvRadarMap;

    @BindView(R.id.iv_fake_radar_map)
    ImageView ivFakeRadarMap;

    @BindView(R.id.tv_chance_of_rain)
    TextView tvChanceOfRainHome;

    @BindView(R.id.rvDay)
    RecyclerView rvDaily;

    @BindView(R.id.iv_rate_home)
    ImageView ivRate;

    @BindView(R.id.iv_gift_home)
    ImageView ivGiftHome;

    @BindView(R.id.iv_lock_home)
    ImageView ivLockScreen;

    @BindView(R.id.progress_bar_radar)
    ProgressBar progressBarLoadRadarMap;

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_warning_auto_start_manager) AppCompatImageView ivWarningAutoStartManager;

    @BindView(R.id.fr_group_radar)
    FrameLayout flRadar;

    @BindView(R.id.rvChartDaily)
    RecyclerView rvChartDaily;
    @BindView(R.id.hoz_scroll_hourly)
    HorizontalScrollView hsvHourly;
    @BindView(R.id.hsv_daily)
    HorizontalScrollView hsvDaily;

    @BindView(R.id.lnl_details)
    LinearLayout lnlWeatherDetails;

    @BindView(R.id.rll_share) RelativeLayout rllShare;

    @BindView(R.id.lnl_currently)
    LinearLayout lnlCurrently;

    @BindView(R.id.rll_hour)
    RelativeLayout rllHourly;

    private WeatherDailyAdapter dailyAdapter;
    /**
     * Taken from the last non-null Address given to updateAddress and passed to RadarActivity as
     * "ADDRESS_ID". It holds the long default of 0 until such an address arrives.
     */
    private long addressId;
    private WeatherHourlyAdapter hourlyAdapter;
    private ChartDailyAdapter chartDailyAdapter;
    /**
     * Counts reload attempts after consecutive gift-ad load failures. It goes back to 0 when the
     * ad is closed or after three retries.
     */
    private int giftAdFailCount = 0;

    public static NowFragment newInstance() {
        return new NowFragment();
    }

    @Override
    protected Class<? extends BaseMvpPresenter> getPresenterClass() {
        return NowPresenter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_now;
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        // With no n() the width counts as 0, which selects 65. For example, a 1440 px screen gives
        // 50, while exactly 1080 px gives 65 because the test is strictly greater.
        int sw = n() != null ? ScreenUtils.getScreenWidth(n()) : 0;
        hourlyItemWidth = sw > 1080 ? 50 : 65;
    }

    @Override
    public void initAdapters(View view) {
        // All three adapters start with empty lists and are filled later by showDaily, showHourly
        // and showBarChart. Only the daily adapter gets this fragment as its click listener, which
        // leads to onItemClick.
        dailyAdapter = new WeatherDailyAdapter(n(), new ArrayList<>(), this);
        hourlyAdapter = new WeatherHourlyAdapter(n(), new ArrayList<>());
        chartDailyAdapter = new ChartDailyAdapter(n(), new ArrayList<>());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Posted to the default EventBus each time the view is created, after super.onViewCreated
        // has run.
        EventBus.getDefault().post(new MessageEvent(EventType.HOME_SCREEN_READY));
    }

    @Override
    public void initViews() {
        // With no n() the method returns before the refresh listener, layout managers or adapters
        // are set, so the lists stay without an adapter.
        if (n() == null) {
            return;
        }
        // The gift icon starts hidden and only the ad listener's a() callback in loadGiftAd makes
        // it visible.
        ivGiftHome.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);
        nestedScrollView.scrollTo(0, 0);
        // The check runs on every global layout pass, not on scroll events. It enables
        // pull-to-refresh only while the page is scrolled to the top, so a downward pull mid-page
        // scrolls instead of refreshing. The null checks cover layout passes that arrive after the
        // views are unbound.
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (nestedScrollView != null && swipeRefreshLayout != null) {
                if (nestedScrollView.getScrollY() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // init recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(n(), LinearLayoutManager.HORIZONTAL, false);
        // All three lists use horizontal, non-reversed linear layouts.
        rvHourly.setLayoutManager(layoutManager);
        rvHourly.setItemAnimator(new DefaultItemAnimator());
        rvHourly.setAdapter(hourlyAdapter);

        LinearLayoutManager dailyManager = new LinearLayoutManager(n(), LinearLayoutManager.HORIZONTAL, false);
        rvDaily.setLayoutManager(dailyManager);
        rvDaily.setItemAnimator(new DefaultItemAnimator());
        rvDaily.setAdapter(dailyAdapter);

        LinearLayoutManager chartDailyLayoutManager = new LinearLayoutManager(n(), LinearLayoutManager.HORIZONTAL, false);
        rvChartDaily.setLayoutManager(chartDailyLayoutManager);
        rvChartDaily.setItemAnimator(new DefaultItemAnimator());
        rvChartDaily.setAdapter(chartDailyAdapter);

        // The double negation means API level N or higher. The minimum width is
        // chartDailyAdapter.a() multiplied by dpToPx(56). For example, if a() gives 7 and dpToPx
        // gives 168, the minimum width is 1176.
        if (!((Build.VERSION.SDK_INT < Build.VERSION_CODES.N))) {
            rvChartDaily.setMinimumWidth(chartDailyAdapter.a() * AppUtils.dpToPx(n(), 56));
        }

        // Hide the rate icon once the app has been rated
        updateRateVisibility();
    }

    /**
     * The icon is only ever hidden here. When the app is not rated its visibility is left as the
     * layout set it.
     */
    private void updateRateVisibility() {
        if (MainState.isRated) {
            ivRate.setVisibility(View.GONE);
        }
    }

    // Release the radar web view before the fragment goes away
    @Override
    public void A() {
        // The condition matches the one loadRadarMap uses, so the web view is released only where
        // it could have been loaded. Release happens before super.A() runs.
        if (!AppFlags.radarDisabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            releaseRadarMap();
        }
        super.A();
    }

    /**
     * Open Radar screen to show detail radar
     */
    @OnClick({R.id.iv_fake_radar_map, R.id.fr_group_radar})
    public void showRadarScreen() {
        // Without a network connection a toast is shown and the radar screen is not opened.
        if (!AppUtils.isNetworkConnected(l())) {
            AppUtils.showToast(l(), a(R.string.network_not_found));
            return;
        }

        if (n() != null) {
            Intent i = new Intent(n(), RadarActivity.class);
            // Request code 888 with FLAG_ACTIVITY_SINGLE_TOP. The call goes through n(), not this
            // fragment.
            i.putExtra("ADDRESS_ID", addressId);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            n().startActivityForResult(i, 888);
        }
    }

    @OnClick(R.id.iv_gift_home)
    void onClickGift() {
        // When offline, tapping the gift opens Wi-Fi settings instead of an ad.
        if (AppUtils.isNetworkConnected(n())) {
            showGiftAd();
        } else {
            openWifiSettings();
        }
    }

    @OnClick(R.id.iv_warning_auto_start_manager)
    void showDialogAutoStartManager() {
        // Whichever dialog button is pressed, the warning icon is hidden, because the which
        // argument is ignored.
        AutoStartHelper.showAutoStartDialog(l(), (dialog, which) ->
                ivWarningAutoStartManager.setVisibility(View.GONE));
    }

    private void showGiftAd() {
        // If the interstitial shared through AdsHolder exists and its a() check passes, b() is
        // called on it. Otherwise a new one is created and its listener is set up.
        if (AdsHolder.giftInterstitial != null && AdsHolder.giftInterstitial.a()) {
            AdsHolder.giftInterstitial.b();
        } else {
            loadGiftAd();
        }
    }

    private void loadGiftAd() {
        // Hidden up front so the icon stays invisible until the new interstitial reports through
        // its a() callback.
        ivGiftHome.setVisibility(View.GONE);

        if (AppFlags.adsEnabled && AppUtils.isNetworkConnected(n())) {

            // Replaces any interstitial stored in the static AdsHolder field, so every screen
            // reading that field sees this new instance.
            AdsHolder.giftInterstitial = AdsHelper.createInterstitial(n());
            AdsHolder.giftInterstitial.a(new AdListener() {
                @Override
                public void a() {
                    if (ivGiftHome != null) {
                        ivGiftHome.setVisibility(View.VISIBLE);
                    }
                    super.a();
                }

                @Override
                public void c() {
                    if (ivGiftHome != null) {
                        ivGiftHome.setVisibility(View.GONE);
                    }
                    // After the c() callback the icon is hidden, the failure count is cleared and
                    // a new request is issued on the same interstitial. The next gift tap can
                    // therefore use it directly.
                    giftAdFailCount = 0;

                    //reload the gift ad
                    AdsHolder.giftInterstitial.a(AdsHelper.buildAdRequest(n()));
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    if (ivGiftHome != null) {
                        ivGiftHome.setVisibility(View.GONE);
                    }

                    // Counts 0, 1 and 2 trigger a retry and then an increment. On the fourth
                    // consecutive failure the count is 3, so it is reset and no further request is
                    // made. That gives one first attempt plus three retries.
                    if (giftAdFailCount < 3) {
                        AdsHolder.giftInterstitial.a(AdsHelper.buildAdRequest(n()));
                        giftAdFailCount++;
                    } else {
                        giftAdFailCount = 0;
                    }
                }
            });
        }
    }

    private void openWifiSettings() {
        if (n() != null) {
            // "connectivity" is the string value of Context.CONNECTIVITY_SERVICE. requireNonNull
            // throws a NullPointerException if the system returns no service.
            ConnectivityManager manager = (ConnectivityManager) Objects.requireNonNull(n().getSystemService("connectivity"));
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // Wi-Fi settings open, with request code 110, only when there is no active network or
            // it is not connected.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                Intent wifiSettings = new Intent("android.settings.WIFI_SETTINGS");
                n().startActivityForResult(wifiSettings, 110);
            }
        }
    }
    @OnClick(R.id.iv_lock_home)
    void onClickLockScreen() {
        if (getPresenter() != null) {
            // The lock state itself is changed by the presenter, and setLockIcon is the view
            // method for showing it.
            getPresenter().toggleLockScreen();
        }
    }

    @OnClick(R.id.rll_share)
    void onClickShare() {
        ShareHelper.shareApp(n());
    }

    @OnClick(R.id.iv_rate_home)
    void onClickRate() {
        WidgetRefresher.rateApp(n());
    }

    //region Pull to refresh
    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null && getPresenter() != null) {
            // The spinner is cleared at once, so the refresh triggered on the presenter runs
            // without the swipe indicator showing.
            swipeRefreshLayout.setRefreshing(false);
            getPresenter().refreshWeather();
        }
    }
    //endregion

    //region Public methods to update view
    public void updateAddress(Address address) {
        // A null address keeps the previous addressId but is still passed to the presenter as
        // null.
        if (address != null) {
            addressId = address.getId();
        }
        if (getPresenter() != null) {
            getPresenter().setAddress(address);
        }
    }

    @Override
    public void showCurrentTime(Currently current, int timeZone) {
        if (tvDate != null && current != null) {
            // The time is in seconds and is multiplied by 1000 for milliseconds, so 1,700,000,000
            // becomes 1,700,000,000,000. The long literal keeps the product from overflowing int
            // arithmetic.
            tvDate.setText(DateTimeUtils.formatDate(n(), current.getTime() * 1000L, timeZone));
        }
    }

    @Override
    public void showCurrentWeather(Currently currently, DataDay today, int iCurHour) {
        if (n() == null) {
            return;
        }
        // The selected hour is applied even when currently or today is null and the text fields
        // are left untouched.
        hourlyAdapter.g(iCurHour);

        if (currently != null && today != null) {
            tvSummary.setText(WidgetRefresher.translateSummary(currently.getSummary(), n()));

            tvTemperature.setText(WidgetRefresher.formatTemperature(currently.getTemperature()));
            tvMinTemperature.setText(WidgetRefresher.formatTemperature(today.getTemperatureMin()));
            tvMaxTemperature.setText(WidgetRefresher.formatTemperature(today.getTemperatureMax()));
            tvTypeTemperature.setText(AppSettings.getInstance().isFahrenheit() ? "F" : "C");

            ivWeatherHome.setImageResource(WidgetRefresher.getWeatherIcon(currently.getIcon(), currently.getSummary()));
            // Fractions become rounded percentages. A cloud cover of 0.456 shows "46%" using float
            // math, and a humidity of 0.8349 shows "83%" using double math.
            tvCloudCoverHome.setText(Math.round(currently.getCloudCover() * 100.0F) + "%");
            tvHumidityHome.setText(Math.round(currently.getHumidity() * 100.0) + "%");
            tvMoonPhasesHome.setText(WidgetRefresher.getMoonPhaseText(today.getMoonPhase(), n()));
            ivMoonPhasesHome.setImageResource(WidgetRefresher.getMoonPhaseIcon(today.getMoonPhase()));

            tvDewPointHome.setText(WidgetRefresher.formatDewPoint(currently.getDewPoint()));
            tvWindchillHome.setText(WidgetRefresher.formatApparentTemperature(currently.getApparentTemperature()));
            tvWind.setText(WidgetRefresher.getWindDirection(currently.getWindBearing(), n()));
            tvWindSpeed.setText(WidgetRefresher.formatWindSpeed(n(), currently.getWindSpeed()));
            // The pattern keeps at least one integer digit and up to six decimals and drops
            // trailing zeros. For example, 0.25 formats as "0.25" and 3.0 formats as "3".
            String iPrecipitation = WidgetRefresher.formatPrecipitation(n(), currently.getPrecipIntensity(), new DecimalFormat("#0.######"));
            tvPrecipitationHome.setText(iPrecipitation);
            // The precipitation icon uses the same weather icon lookup as the main image.
            ivPrecipType.setImageResource(WidgetRefresher.getWeatherIcon(currently.getIcon(), currently.getSummary()));
            tvPressureHome.setText(WidgetRefresher.formatPressure(n(), currently.getPressure()));
        }

        // Posted to the current thread's looper, so the check runs after this call returns and
        // reads the texts set above. The block is shown if the summary, wind direction or wind
        // speed has content, and hidden otherwise.
        new Handler().post(() -> {
            if (lnlDetailCurrently == null) {
                return;
            }

            boolean detailCurrentlyVisibility = WidgetRefresher.hasContent(tvSummary)
                    || WidgetRefresher.hasContent(tvWind) || WidgetRefresher.hasContent(tvWindSpeed);

            if (detailCurrentlyVisibility) {
                lnlDetailCurrently.setVisibility(View.VISIBLE);
            } else {
                lnlDetailCurrently.setVisibility(View.GONE);
            }
        });

        // This hides the detail block at once and decides its visibility again in a later posted
        // task.
        updateDetailWeatherVisibility();
    }

    @Override
    public void showSunTimes(String currentSunrise, String currentSunset) {
        // Sunrise and sunset arrive as ready-made strings, and nothing is set unless both views
        // are bound.
        if (tvSunriseHome == null || tvSunsetHome == null) {
            return;
        }

        tvSunriseHome.setText(currentSunrise);
        tvSunsetHome.setText(currentSunset);
    }

    @Override
    public void showHourAndType(String hour, String hourType) {
        if (tvHour == null || tvHourType == null) {
            return;
        }
        tvHour.setText(hour);
        tvHourType.setText(hourType);
    }

    @Override
    public void showUvIndex(String uvIndex) {
        if (tvUVIndexHome != null) {
            tvUVIndexHome.setText(uvIndex);
        }
    }

    @Override
    public void showChanceOfRain(String chanceOfRain) {
        if (tvChanceOfRainHome != null) {
            tvChanceOfRainHome.setText(chanceOfRain);
        }
    }

    @Override
    public void showDailySummary(String dailySummary) {
        if (dailyAdapter != null) {
            // The daily summary goes to the daily adapter rather than to a view of this fragment.
            dailyAdapter.a(dailySummary);
        }
    }

    @Override
    public void showHourly(List<DataHour> hourly) {
        if (n() == null || hourlyAdapter == null || rvHourly == null) {
            return;
        }
        // On API level N and up, the minimum width is hourlyAdapter.a() times dpToPx of the cell
        // width. The cell width is hourlyItemWidth in the wide layout and 50 dp otherwise, so a
        // wide layout on a screen wider than 1080 px also ends up at 50.
        hourlyAdapter.b(hourly);

        //resize cell width
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (AppSettings.getInstance().isWideHourlyLayout()) {
                rvHourly.setMinimumWidth(hourlyAdapter.a() * AppUtils.dpToPx(n(), hourlyItemWidth));
            } else {
                rvHourly.setMinimumWidth(hourlyAdapter.a() * AppUtils.dpToPx(n(), 50));
            }
        }
    }

    @Override
    public void showDaily(List<DataDay> dailyData) {
        if (n() == null || dailyAdapter == null || rvDaily == null) {
            return;
        }
        // From API level N, the minimum width is dailyAdapter.a() times dpToPx(56), the same
        // factor used for the bar chart list.
        dailyAdapter.b(dailyData);
        //resize cell width
        if (!((Build.VERSION.SDK_INT < Build.VERSION_CODES.N))) {
            rvDaily.setMinimumWidth(dailyAdapter.a() * AppUtils.dpToPx(n(), 56));
        }
    }

    @Override
    public void showTemperatureChart(List<Integer> temperatures) {
        // An empty list leaves whatever the chart already shows.
        if (lineChart == null || temperatures.isEmpty()) {
            return;
        }

        // Margins depend on the wide-hourly setting, so they are applied on every call before the
        // chart is configured.
        applyChartMargins();

        // No description text
        lineChart.getDescription().c(false);

        // Drag, scale and pinch zoom are turned off, and touch and drag deceleration are also
        // disabled below, so the chart is display-only.
        lineChart.setDragEnabled(false);

        lineChart.setScaleEnabled(false);

        lineChart.setPinchZoom(false);

        // Disable touch gestures
        lineChart.setTouchEnabled(false);

        // Enable/disable grid background
        lineChart.setDrawGridBackground(false);
        lineChart.setDragDecelerationEnabled(false);

        // The data is drawn between the interaction setup and the legend and x-axis setup.
        drawTemperatureChart(temperatures);

        // Get the legend
        Legend l = lineChart.getLegend();

        l.c(false);

        // Modify axisX
        XAxis xl = lineChart.getXAxis();
        xl.a(false);
        xl.b(false);
        xl.b(0);
        lineChart.getXAxis().c(false);
    }

    @Override
    public void showBarChart(List<BarChartItem> items) {
        if (n() == null || chartDailyAdapter == null || rvChartDaily == null) {
            return;
        }
        // Same resizing rule as showDaily, with 56 dp per item from API level N.
        chartDailyAdapter.b(items);
        //resize cell width
        if (!((Build.VERSION.SDK_INT < Build.VERSION_CODES.N))) {
            rvChartDaily.setMinimumWidth(chartDailyAdapter.a() * AppUtils.dpToPx(n(), 56));
        }
    }

    @Override
    public void setRadarImageVisibility(int visibility) {
        if (ivFakeRadarMap != null) {
            ivFakeRadarMap.setVisibility(visibility);
        }
    }

    @Override
    public void setRadarProgressVisibility(int visibility) {
        if (progressBarLoadRadarMap != null) {
            progressBarLoadRadarMap.setVisibility(visibility);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadRadarMap(String url, NowPresenter.RadarChromeClient webChromeClient, NowPresenter.RadarWebViewClient bingMapsClient) {
        // The radar web view is never loaded when radar is disabled or the API level is below
        // Lollipop. A() and setContentVisibility use the same condition.
        if (AppFlags.radarDisabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        new Handler().post(() -> {
            // Posted so the work runs in a later looper task. It is skipped if u() returns true or
            // the web view is no longer bound.
            if (u() || wvRadarMap == null) {
                return;
            }

            if (wvRadarMap.getSettings() != null) {
                wvRadarMap.getSettings().setJavaScriptEnabled(true);
            }

            // JavaScript and a hardware layer are set before the URL is loaded. The static
            // placeholder image is made visible here, and setRadarImageVisibility changes it
            // later.
            wvRadarMap.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ivFakeRadarMap.setVisibility(View.VISIBLE);

            wvRadarMap.loadUrl(url);
            wvRadarMap.getSettings().setAppCacheEnabled(true);
            wvRadarMap.setWebChromeClient(webChromeClient);
            wvRadarMap.setWebViewClient(bingMapsClient);
        });
    }

    @Override
    public void releaseRadarMap() {
        if (wvRadarMap != null) {
            // Teardown order: clear the cache, load a blank page, pause, remove child views, drop
            // the drawing cache, pause timers, and destroy. WebView.pauseTimers applies to every
            // WebView in the process. Any exception is logged and not rethrown.
            try {
                wvRadarMap.clearCache(true);
                wvRadarMap.loadUrl("about:blank");
                wvRadarMap.onPause();
                wvRadarMap.removeAllViews();
                wvRadarMap.destroyDrawingCache();
                wvRadarMap.pauseTimers();
                wvRadarMap.destroy();
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    @Override
    public void setLockIcon(boolean isSavedLock) {
        if (ivLockScreen == null) {
            return;
        }

        // The lock icon reflects the saved lock flag passed in by the caller.
        if (isSavedLock) {
            ivLockScreen.setImageResource(R.drawable.ic_lock_home);
        } else {
            ivLockScreen.setImageResource(R.drawable.ic_unlock_home);
        }

    }

    @Override
    public void openHourlyByTime(Long time, DataDay dataDay) {
        if (n() == null) return;

        // The fragment is placed in R.id.fragment_container of n().f(), with true passed as the
        // second argument.
        FragmentUtils.openFragment(HourlyByTimeFragment.newInstance(time, dataDay),
                true, n().f(), R.id.fragment_container);
    }

    @Override
    public void setContentVisibility(int visibility) {
        //Currently
        if (lnlCurrently == null || rllHourly == null || flRadar == null
                || lnlWeatherDetails == null || rllShare == null || hsvDaily == null) {
            // Nothing changes unless all six section containers are bound.
            return;
        }
        lnlCurrently.setVisibility(visibility);

        //Hourly
        rllHourly.setVisibility(visibility);

        //Radar
        if (AppFlags.radarDisabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // The radar section stays GONE whatever is requested where radar is not supported. For
            // example, on an API level below Lollipop, VISIBLE shows every section except the
            // radar.
            flRadar.setVisibility(View.GONE);
        } else {
            flRadar.setVisibility(visibility);
        }

        //Weather details
        lnlWeatherDetails.setVisibility(visibility);

        //Share
        rllShare.setVisibility(visibility);

        //Daily
        hsvDaily.setVisibility(visibility);
    }

    @Override
    public void resetScroll() {
        // The page scroll resets whenever the scroll view is bound. The two horizontal lists reset
        // only when both of their scroll views are bound.
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }

        if (hsvDaily != null && hsvHourly != null) {
            hsvHourly.scrollTo(0, 0);
            hsvDaily.scrollTo(0, 0);
        }
    }

    @Override
    public WebView getWebView() {
        return wvRadarMap;
    }

    @Override
    public void setSelectedHour(int hour) {
        if (hourlyAdapter != null) {
            hourlyAdapter.g(hour);
        }
    }

    @Override
    public void setAutoStartVisibility(int visibility) {
        ivWarningAutoStartManager.setVisibility(visibility);
    }
    //endregion

    private void drawTemperatureChart(List<Integer> temperatures) {
        if (n() == null || lineChart == null) {
            return;
        }
        // y-axis style
        YAxis leftAxis = lineChart.getAxisLeft();
        // The y range is fixed before entries are added, so the axis does not scale itself to the
        // data.
        setAxisRange(temperatures, leftAxis);
        leftAxis.a(false);
        leftAxis.b(false);
        leftAxis.c(false);
        // disable right Y-axis
        lineChart.getAxisRight().c(false);

        ArrayList<Entry> entries = new ArrayList<>();

        for (int iH = 0; iH < temperatures.size(); iH++) {
            // Each x value is the list index (0, 1, 2 …) and each y value is the temperature, with
            // no attached data object.
            Entry entry = new Entry(iH, temperatures.get(iH), null);
            entries.add(entry);
        }

        // If the chart already holds a data set, the entries of its first set are replaced in
        // place and b() and h() are called, which keeps the styling from the first draw. Otherwise
        // a new styled set is built.
        if (lineChart.getData() != null && ((LineData) lineChart.getData()).d() > 0) {
            ((LineDataSet) ((LineData) lineChart.getData()).a(0)).a(entries);
            ((LineData) lineChart.getData()).b();
            lineChart.h();
        } else {
            // create a dataset
            LineDataSet set1 = new LineDataSet(entries, "");
            set1.b(false);
            set1.c(true);
            set1.b(ResourceUtils.getColor(n(), R.color.red_strip));
            set1.c(2f);
            set1.a(14f);
            set1.c(Color.WHITE);
            set1.a(new ChartValueFormatter());
            Drawable drawable = ContextCompat.a(n(), R.drawable.fade_white);
            set1.a(drawable);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(dataSets);
            data.a(false);
            lineChart.setData(data);
        }

        lineChart.invalidate();
    }

    private void setAxisRange(List<Integer> temperatures, YAxis leftAxis) {
        // The list is copied before sorting so the caller's order stays intact. The axis runs from
        // the smallest value minus 5 to the largest plus 2, so [18, 24, 21] gives a range of 13 to
        // 26. An empty list leaves the axis unchanged.
        List<Integer> values = new ArrayList<>(temperatures);
        Collections.sort(values);
        if (!values.isEmpty()) {
            float max_axis = values.get(values.size() - 1) + 2;
            float min_axis = values.get(0) - 5;
            leftAxis.b(max_axis);
            leftAxis.a(min_axis);
        }
    }

    private void applyChartMargins() {
        if (n() == null) {
            return;
        }
        // The cast requires the chart's parent to be a LinearLayout, or it throws
        // ClassCastException. The wide layout uses 16 dp on each side and the narrow layout uses 7
        // dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineChart.getLayoutParams();

        if (AppSettings.getInstance().isWideHourlyLayout()) {
            params.leftMargin = AppUtils.dpToPx(n(), 16);
            params.rightMargin = AppUtils.dpToPx(n(), 16);
        } else {
            params.leftMargin = AppUtils.dpToPx(n(), 7);
            params.rightMargin = AppUtils.dpToPx(n(), 7);
        }

        lineChart.setLayoutParams(params);
    }

    // Show the detail weather block only if one of its children has content
    private void updateDetailWeatherVisibility() {
        if (lnlDetailWeather != null) {
            // The block is hidden first, and the posted check below only ever sets it VISIBLE, so
            // it stays GONE when every listed field is empty.
            lnlDetailWeather.setVisibility(View.GONE);
        }

        new Handler().post(() -> {
            if (lnlDetailWeather == null) {
                return;
            }

            // The texts are read in a later looper task, after the show methods run in the current
            // pass have set them.
            boolean detailWeatherVisibility =
                    WidgetRefresher.hasContent(tvHumidityHome)
                            || WidgetRefresher.hasContent(tvChanceOfRainHome)
                            || WidgetRefresher.hasContent(tvMoonPhasesHome)
                            || WidgetRefresher.hasContent(tvPrecipitationHome)
                            || WidgetRefresher.hasContent(tvWindchillHome)
                            || WidgetRefresher.hasContent(tvSunriseHome)
                            || WidgetRefresher.hasContent(tvDewPointHome)
                            || WidgetRefresher.hasContent(tvCloudCoverHome)
                            || WidgetRefresher.hasContent(tvUVIndexHome)
                            || WidgetRefresher.hasContent(tvPressureHome)
                            || WidgetRefresher.hasContent(tvSunsetHome);

            if (detailWeatherVisibility) {
                lnlDetailWeather.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.ll_detail_weather_detail)
    void onClickWeatherDetailCurrent() {
        if (getPresenter() != null) {
            getPresenter().openCurrentDetail();
        }
    }

    @OnClick(R.id.lnl_details)
    void onClickWeatherDetail() {
        if (getPresenter() != null) {
            getPresenter().openWeatherDetail();
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        if (getPresenter() != null) {
            // The adapter position is passed unchanged, and the presenter decides what it maps to.
            getPresenter().onDailyItemClick(pos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1112 reaches the presenter. Other codes, including the 888 and 110
        // used in this class, are ignored here.
        if (requestCode == 1112) {
            if (getPresenter() != null) {
                getPresenter().handleActivityResult();
            }
        }
    }
}
