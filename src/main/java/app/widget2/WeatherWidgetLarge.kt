/*
 * Large widget built on DailyWidgetProvider: it uses the large layout, adds shared widget data
 * binding after the base update, and reports size type 5 with level 4.
 */
package app.widget2

import android.content.Context
import android.widget.RemoteViews
import app.widget3.DailyWidgetProvider
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData

open class WeatherWidgetLarge : DailyWidgetProvider() {
    override fun getWidgetClass(): Class<*> = WeatherWidgetLarge::class.java
    final override fun getLayoutId() = R.layout.widget_layout_large

    /**
     * The base update runs first, so values set by the shared binding win on any view both touch.
     */
    final override fun updateWidgetViews(context: Context, widgetData: WidgetData, remoteViews: RemoteViews) {
        super.updateWidgetViews(context, widgetData, remoteViews)
        WidgetUtils.bindWidgetData(context, widgetData, remoteViews)
    }

    final override fun getSizeType(): Int {
        return 5
    }

    final override fun getSizeLevel(): Int {
        return 4
    }
}
