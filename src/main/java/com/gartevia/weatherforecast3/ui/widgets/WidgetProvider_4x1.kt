/*
 * getWidgetClass returns this class, so lookups keyed by class find this provider's widgets and
 * not those of other sizes sharing its layout.
 */
package com.gartevia.weatherforecast3.ui.widgets

import app.widget2.WeatherWidgetCompact

/**
 * The 4x1 weather widget, with the weather picture as its background. It draws with the compact
 * layout of [WeatherWidgetCompact]; only the class it reports differs, so WidgetUtils finds its
 * placed ids and its entry in widgetInfos.
 */
class WidgetProvider_4x1 : WeatherWidgetCompact() {
    override fun getWidgetClass() = WidgetProvider_4x1::class.java
}
