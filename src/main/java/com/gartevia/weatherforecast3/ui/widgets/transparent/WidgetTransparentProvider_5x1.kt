/*
 * Reuses WeatherWidgetCompact unchanged, as the 4x2 and 5x2 transparent widgets do. getWidgetClass
 * is the one member a copy made for a new size must change.
 */
package com.gartevia.weatherforecast3.ui.widgets.transparent

import app.widget2.WeatherWidgetCompact

/**
 * The transparent 5x1 weather widget: sizeType 1 in WidgetUtils.widgetInfos, so its background is
 * the plain one at the opacity chosen in the widget settings. It draws with the compact layout of
 * [WeatherWidgetCompact]; only the class it reports differs, so WidgetUtils finds its placed ids
 * and its entry in widgetInfos.
 */
class WidgetTransparentProvider_5x1 : WeatherWidgetCompact() {
    override fun getWidgetClass() = WidgetTransparentProvider_5x1::class.java
}
