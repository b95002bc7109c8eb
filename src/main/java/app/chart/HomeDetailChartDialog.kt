package app.chart

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.isLandscape
import app.dialogs.BaseDialog
import app.ui.binding.ChartLayoutBinding
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView

class HomeDetailChartDialog(
    activity: FragmentActivity,
    private val view: ItemHomeDetailView,
    private val index: Int,
    private val mChartData: ArrayList<DataPoint>
) : BaseDialog(activity) {

    private val binding = ChartLayoutBinding.inflate(activity.layoutInflater)
    /**
     * The view's tag must hold a ChartType2 constant name, or valueOf throws and construction
     * fails.
     */
    private val type = ChartType2.valueOf(view.tag.toString())
    private var chart: BaseChartView? = null

    /**
     * Keeps chart and chart layout at the container's current width.
     */
    override fun onLayoutChanged() {
        chart?.layoutParams?.width = getContainerView().layoutParams.width
        binding.chartLayout.layoutParams?.width = getContainerView().layoutParams.width
    }

    override fun getContainerView(): View {
        return binding.dialogContainer
    }

    override fun isPopupStyle(): Boolean {
        return !view.context.isLandscape()
    }
}
