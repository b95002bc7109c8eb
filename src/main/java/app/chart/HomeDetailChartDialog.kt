/*
 * Dialog that hosts a home detail item's chart, with the chart type taken from the item's tag; on
 * layout changes the chart and its layout are kept as wide as the container.
 */
package app.chart

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.isLandscape
import app.dialogs.BaseDialog
import app.ui.binding.ChartLayoutBinding
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView

class HomeDetailChartDialog(
    activity: FragmentActivity,
    val itemView: ItemHomeDetailView,
    val index: Int,
    val chartData: ArrayList<DataPoint>
) : BaseDialog(activity) {

    val binding = ChartLayoutBinding.inflate(activity.layoutInflater)
    /**
     * valueOf throws IllegalArgumentException if the tag text matches no ChartType2 name,
     * including a null tag, which becomes the string "null".
     */
    val type = ChartType2.valueOf(itemView.tag.toString())
    var chart: BaseChartView? = null

    override fun onLayoutChanged() {
        chart?.layoutParams?.width = containerView.layoutParams.width
        binding.chartLayout.layoutParams?.width = containerView.layoutParams.width
    }

    override val containerView: View get() {
        return binding.dialogContainer
    }

    override val isPopupStyle: Boolean get() {
        return !itemView.context.isLandscape()
    }
}
