/*
 * Binds misc_air_quality_overview. inflate builds the layout and hands its root to bind, which
 * finds every required view by id and throws if one is absent. The resulting fields fall into load
 * state, summary, pollutant values, tip and more button; which of them are shown is left to the
 * caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.view.CommonMoreButtonView;

/**
 * The air quality overview (layout misc_air_quality_overview): loading and no-data states, the
 * summary, every pollutant, the health tip and the more button.
 */
public final class AirQualityOverviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Both state views are always bound, because bind requires every id; switching between them is
     * up to the caller.
     */
    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final TextView textNoData;

    @NonNull
    public final LinearLayout layoutSummary;

    @NonNull
    public final TextView textAqiValue;

    @NonNull
    public final TextView textAqiLevel;

    @NonNull
    public final TextView textAqiScale;

    @NonNull
    public final TextView textMainPollutant;

    @NonNull
    public final TextView textAqiDescription;

    /**
     * Container of the six per-pollutant values below, each held in its own TextView.
     */
    @NonNull
    public final LinearLayout layoutPollutants;

    @NonNull
    public final TextView textPm25;

    @NonNull
    public final TextView textPm10;

    @NonNull
    public final TextView textO3;

    @NonNull
    public final TextView textNo2;

    @NonNull
    public final TextView textSo2;

    @NonNull
    public final TextView textCo;

    @NonNull
    public final LinearLayout tipsContainer;

    @NonNull
    public final TextView textTip;

    @NonNull
    public final CommonMoreButtonView moreButton;

    public AirQualityOverviewBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressLoading, @NonNull TextView textNoData, @NonNull LinearLayout layoutSummary, @NonNull TextView textAqiValue, @NonNull TextView textAqiLevel, @NonNull TextView textAqiScale, @NonNull TextView textMainPollutant, @NonNull TextView textAqiDescription, @NonNull LinearLayout layoutPollutants, @NonNull TextView textPm25, @NonNull TextView textPm10, @NonNull TextView textO3, @NonNull TextView textNo2, @NonNull TextView textSo2, @NonNull TextView textCo, @NonNull LinearLayout tipsContainer, @NonNull TextView textTip, @NonNull CommonMoreButtonView moreButton) {
        this.root = root;
        this.progressLoading = progressLoading;
        this.textNoData = textNoData;
        this.layoutSummary = layoutSummary;
        this.textAqiValue = textAqiValue;
        this.textAqiLevel = textAqiLevel;
        this.textAqiScale = textAqiScale;
        this.textMainPollutant = textMainPollutant;
        this.textAqiDescription = textAqiDescription;
        this.layoutPollutants = layoutPollutants;
        this.textPm25 = textPm25;
        this.textPm10 = textPm10;
        this.textO3 = textO3;
        this.textNo2 = textNo2;
        this.textSo2 = textSo2;
        this.textCo = textCo;
        this.tipsContainer = tipsContainer;
        this.textTip = textTip;
        this.moreButton = moreButton;
    }

    @NonNull
    public static AirQualityOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the parent supply
        // LayoutParams, while the add stays under this method's control.
        View root = inflater.inflate(R.layout.misc_air_quality_overview, parent, false);
        // attachToParent true needs a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view that is missing.
     */
    @NonNull
    public static AirQualityOverviewBinding bind(@NonNull View rootView) {
        // ids and the casts below share one order: ids[i] becomes views[i]. For example,
        // text_aqi_value is ids[3], so views[3] is cast to TextView and passed as the fifth
        // constructor argument, counting the root. Adding a view means inserting its id, its cast
        // and its constructor parameter at the same position.
        int[] ids = {R.id.progress_loading, R.id.text_no_data, R.id.layout_summary, R.id.text_aqi_value, R.id.text_aqi_level, R.id.text_aqi_scale, R.id.text_main_pollutant, R.id.text_aqi_description, R.id.layout_pollutants, R.id.text_pm25, R.id.text_pm10, R.id.text_o3, R.id.text_no2, R.id.text_so2, R.id.text_co, R.id.tips_container, R.id.text_tip, R.id.more_button};
        View[] views = new View[ids.length];
        // The loop stops at the first missing id. If layout_summary (i = 2) is absent, it throws
        // before any later id is looked up, so only that view is named.
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches beneath rootView but never rootView itself.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // A view of the wrong type at any index, or a root that is not a LinearLayout, fails here
        // with ClassCastException.
        return new AirQualityOverviewBinding((LinearLayout) rootView,
                (ProgressBar) views[0],
                (TextView) views[1],
                (LinearLayout) views[2],
                (TextView) views[3],
                (TextView) views[4],
                (TextView) views[5],
                (TextView) views[6],
                (TextView) views[7],
                (LinearLayout) views[8],
                (TextView) views[9],
                (TextView) views[10],
                (TextView) views[11],
                (TextView) views[12],
                (TextView) views[13],
                (TextView) views[14],
                (LinearLayout) views[15],
                (TextView) views[16],
                (CommonMoreButtonView) views[17]);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
