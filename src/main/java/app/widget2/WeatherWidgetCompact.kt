/*
 * Compact widget renderer: it draws into the compact layout, binds shared widget data after the
 * AppWidgetRenderer update, and reports fixed size type 5 and level 2.
 */
package app.widget2

import android.content.Context
import android.widget.RemoteViews
import app.widget3.AppWidgetRenderer
import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData

open class WeatherWidgetCompact : AppWidgetRenderer() {
    /**
     * Only this member stays overridable, so a subclass can report its own class.
     */
    override fun getWidgetClass(): Class<*> = WeatherWidgetCompact::class.java
    final override fun getLayoutId() = R.layout.widget_layout_compact

    final override fun updateWidgetViews(context: Context, widgetData: WidgetData, remoteViews: RemoteViews) {
        super.updateWidgetViews(context, widgetData, remoteViews)
        WidgetUtils.bindWidgetData(context, widgetData, remoteViews)
    }

    final override fun getSizeType(): Int {
        return 5
    }

    final override fun getSizeLevel(): Int {
        return 2
    }
}
