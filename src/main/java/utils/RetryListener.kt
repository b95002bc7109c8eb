/*
 * For kind 2, puts the page's air quality card back into its loading state and asks the view model
 * to load air quality again.
 */
package utils

import android.view.View
import app.home.pager.WeatherPageFragment

/**
 * The retry button of a section that failed to load. kind 2 is the air quality card of a weather
 * page: it shows loading again and asks for the air quality once more.
 */
class RetryListener(private val fragment: WeatherPageFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 2) {
            // Null-safe: if the card or its content is missing, no loading is shown, but the load
            // below still runs when there is a view model.
            fragment.getAirQualityView()?.getContentView()?.showLoading()
            fragment.viewModel?.loadAirQuality()
        }
    }
}
