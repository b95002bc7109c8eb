package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.obralix.weather.ui.airquality.daily.AirQualityDailyView;
import com.obralix.weather.ui.airquality.hourly.AirQualityHourlyView;
import com.obralix.weather.ui.custom.AirQualityOverviewView;
import com.obralix.weather.ui.custom.chart.RoundedBarChart;

import androidx.viewbinding.ViewBinding;

/**
 * Air quality screen with a ConstraintLayout root. It holds the daily and hourly views, a chart, a
 * tab layout, a toolbar and a swipe refresh container. All of them are required and fixed after
 * construction.
 */
public final class AirQualityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RoundedBarChart chartView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final AirQualityDailyView dailyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AirQualityHourlyView hourlyView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView levelText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView updateTimeText;

    @NonNull
    public final AppCompatTextView sourceText;

    @NonNull
    public final AirQualityOverviewView overviewView;

    /**
     * Arguments are stored as given, with no lookup or null check of its own; the annotations are
     * the only guard. Seven arguments share the AppCompatTextView type, so their position in the
     * list is all that tells them apart.
     */
    public AirQualityBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedBarChart chartView, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull LinearLayoutCompat contentLayout, @NonNull AirQualityDailyView dailyView, @NonNull RecyclerView recyclerView, @NonNull AirQualityHourlyView hourlyView, @NonNull ScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView levelText, @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView updateTimeText, @NonNull AppCompatTextView sourceText, @NonNull AirQualityOverviewView overviewView) {
        this.root = rootView;
        this.chartView = chartView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.dailyView = dailyView;
        this.recyclerView = recyclerView;
        this.hourlyView = hourlyView;
        this.scrollView = scrollView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.levelText = levelText;
        this.descriptionText = descriptionText;
        this.updateTimeText = updateTimeText;
        this.sourceText = sourceText;
        this.overviewView = overviewView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
