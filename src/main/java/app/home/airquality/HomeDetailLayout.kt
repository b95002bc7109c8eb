/*
 * Custom FrameLayout that inflates the home detail layout and resolves its twelve
 * ItemHomeDetailView rows into a DetailsBinding. DetailInfoClickHandler reads those rows to decide
 * what was tapped. It also reads activity, which stays null until an outside caller sets it. The
 * layout keeps the default time zone's raw offset taken at construction, a map from chart type to
 * data points, and an optional chart dialog.
 */
package app.home.airquality

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import app.chart.ChartType2
import app.chart.DataPoint
import app.chart.HomeDetailChartDialog
import app.ui.binding.DetailsBinding
import com.obralix.weather.R
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import java.util.TimeZone

class HomeDetailLayout(context: Context) :
    FrameLayout(context, null) {

    val binding: DetailsBinding

    /**
     * Read once in init from the default TimeZone. Nothing in this class refreshes it if the
     * device zone changes later.
     */
    var rawOffset: Int

    /**
     * Keyed by a nullable ChartType2, with a list of DataPoint for each key. Nothing in this class
     * fills or reads it.
     */
    val listeners = HashMap<ChartType2?, ArrayList<DataPoint>>()

    /**
     * DetailInfoClickHandler opens no dialog while this is null.
     */
    var activity: FragmentActivity? = null

    var chartDialog: HomeDetailChartDialog? = null

    init {
        val inflater = LayoutInflater.from(context)
        // The view is inflated with attachToRoot false and then added by hand. Its root must be a
        // LinearLayoutCompat, or the cast below throws ClassCastException.
        val compat = inflater.inflate(R.layout.item_home_detail, this, false)
        addView(compat)
        val llDetail = compat as LinearLayoutCompat
        val itemDetailCloudCover: ItemHomeDetailView =
            findRequiredView(compat, R.id.item_detail_cloud)
        val itemDetailDew: ItemHomeDetailView = findRequiredView(compat, R.id.item_detail_dew)
        val itemDetailHumidity: ItemHomeDetailView =
            findRequiredView(compat, R.id.item_detail_humidity)
        val itemDetailOzone: ItemHomeDetailView = findRequiredView(compat, R.id.item_detail_ozone)
        val itemDetailPrecipitation: ItemHomeDetailView =
            findRequiredView(compat, R.id.item_detail_precipitation)
        val itemDetailPressure: ItemHomeDetailView =
            findRequiredView(compat, R.id.item_detail_pressure)
        val itemDetailRain: ItemHomeDetailView = findRequiredView(compat, R.id.item_detail_rain)
        val itemDetailUvIndex: ItemHomeDetailView = findRequiredView(compat, R.id.item_detail_uv)
        val itemDetailVisibility: ItemHomeDetailView =
            findRequiredView(compat, R.id.item_detail_visibility)
        val itemDetailWindChill: ItemHomeDetailView =
            findRequiredView(compat, R.id.item_detail_windChill)
        val itemDetailWindDirection: ItemHomeDetailView =
            findRequiredView(compat, R.id.item_detail_windDirection)
        val itemDetailWinSpeed: ItemHomeDetailView =
            findRequiredView(compat, R.id.item_detail_winSpeed)
        // Every row must resolve before the binding is built, so a layout without one of these IDs
        // fails at construction.
        binding = DetailsBinding(llDetail, itemDetailCloudCover, itemDetailDew, itemDetailHumidity, itemDetailOzone, itemDetailPrecipitation, itemDetailPressure, itemDetailRain, itemDetailUvIndex, itemDetailVisibility, itemDetailWindChill, itemDetailWindDirection, itemDetailWinSpeed)
        val instance = TimeZone.getDefault()
        rawOffset = instance.rawOffset
    }

    /**
     * Looks the view up by ID under root. If none is found, it throws NullPointerException naming
     * the resource, for example "Missing required view with ID: <package>:id/item_detail_uv". The
     * cast to T is unchecked.
     */
    private fun <T : View?> findRequiredView(root: View, id: Int): T {
        val view = root.findViewById<T>(id)
        if (view != null) {
            return view
        }
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
