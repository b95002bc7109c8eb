/*
 * Holds direct references to the views of the air-quality screen layout. inflate creates the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up every
 * required id from one array, throws on the first one missing, and builds the binding. The root
 * and seventeen child views go through the constructor; the last four text views looked up are set
 * on mutable fields afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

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
     * Stores the given views as they are and performs no lookup or check. A binding built only
     * through this constructor leaves pm25Text, pm10Text, headerHourly and headerDaily null until
     * something assigns them.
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
    /**
     * The AQI scale the index follows, shown under the trend chart.
     */
    public AppCompatTextView pm25Text;

    /**
     * The date of the trend bar last selected.
     */
    public AppCompatTextView pm10Text;

    /**
     * The titles of the hourly and daily forecast sections, hidden together with them.
     */
    public AppCompatTextView headerHourly;

    public AppCompatTextView headerDaily;

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters, and adds
     * the root itself when attachToParent is true. In that case parent must be non-null, or
     * addView throws NullPointerException.
     */
    @NonNull
    public static AirQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.misc_air_quality, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view that is missing.
     */
    @NonNull
    public static AirQualityBinding bind(@NonNull View rootView) {
        // Order matters: each position in this array is the index read back below, so views[5]
        // must be recycler_view to be cast to RecyclerView. Inserting an id shifts every later
        // index and the casts that use them.
        int[] ids = {R.id.chart_view, R.id.title_text, R.id.subtitle_text, R.id.content_layout, R.id.daily_view,
                R.id.recycler_view, R.id.hourly_view, R.id.scroll_view, R.id.swipe_refresh_layout, R.id.tab_layout,
                R.id.toolbar, R.id.status_text, R.id.level_text, R.id.description_text, R.id.update_time_text,
                R.id.source_text, R.id.overview_view, R.id.pm25_text, R.id.pm10_text, R.id.header_hourly,
                R.id.header_daily};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // ViewBindings.findChildViewById searches the root's descendants for the id and
            // returns null when none matches.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its full resource name, so the message
                // is readable.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Indices 0 to 16 follow the constructor's parameter order after the root. The root itself
        // is cast to ConstraintLayout, so a layout with another root type fails here with
        // ClassCastException.
        AirQualityBinding binding = new AirQualityBinding((ConstraintLayout) rootView, (RoundedBarChart) views[0],
                (AppCompatTextView) views[1], (AppCompatTextView) views[2], (LinearLayoutCompat) views[3],
                (AirQualityDailyView) views[4], (RecyclerView) views[5], (AirQualityHourlyView) views[6],
                (ScrollView) views[7], (SwipeRefreshLayout) views[8], (TabLayout) views[9], (Toolbar) views[10],
                (AppCompatTextView) views[11], (AppCompatTextView) views[12], (AppCompatTextView) views[13],
                (AppCompatTextView) views[14], (AppCompatTextView) views[15], (AirQualityOverviewView) views[16]);
        // Indices 17 to 20 are not constructor arguments, so they are stored on the new instance
        // after it is built.
        binding.pm25Text = (AppCompatTextView) views[17];
        binding.pm10Text = (AppCompatTextView) views[18];
        binding.headerHourly = (AppCompatTextView) views[19];
        binding.headerDaily = (AppCompatTextView) views[20];
        return binding;
    }
}
