/*
 * Deferred task that sets the bar chart's empty-state text from a string resource and invalidates
 * the chart so it redraws with that text.
 */
package airquality.detail;

import com.obralix.weather.ui.custom.chart.RoundedBarChart;

public final class NoDataTextRunnable implements Runnable {
    public final AirQualityDetailFragment fragment;
    public final RoundedBarChart chart;

    public NoDataTextRunnable(RoundedBarChart roundedBarChart, AirQualityDetailFragment airQualityDetailFragment) {
        this.chart = roundedBarChart;
        this.fragment = airQualityDetailFragment;
    }

    @Override
    public final void run() {
        // requireContext throws if the fragment is no longer attached when this task runs.
        String string = this.fragment.requireContext().getString(2131821075);
        RoundedBarChart roundedBarChart = this.chart;
        roundedBarChart.setNoDataText(string);
        roundedBarChart.invalidate();
    }
}
