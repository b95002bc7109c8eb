/*
 * Wide widget built on BaseHourlyWidget: it uses the wide layout, layers shared widget data
 * binding over the base update, and reports size type 5 with level 3.
 */
package app.widget2

import android.content.Context
import android.widget.RemoteViews
import app.widget3.BaseHourlyWidget
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData

open class WeatherWidgetWide : BaseHourlyWidget() {
    override fun getWidgetClass(): Class<*> = WeatherWidgetWide::class.java
    final override fun getLayoutId() = R.layout.widget_layout_wide

    /**
     * The shared binding follows the base update, so it has the last word on shared views.
     */
    final override fun updateWidgetViews(context: Context, widgetData: WidgetData, remoteViews: RemoteViews) {
        super.updateWidgetViews(context, widgetData, remoteViews)
        WidgetUtils.bindWidgetData(context, widgetData, remoteViews)
    }

    final override fun getSizeType(): Int {
        return 5
    }

    final override fun getSizeLevel(): Int {
        return 3
    }
}
