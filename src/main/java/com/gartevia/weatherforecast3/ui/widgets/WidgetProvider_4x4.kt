/*
 * getWidgetClass returns this class, so lookups keyed by class find this provider's widgets, not
 * other sizes sharing its layout.
 */
package com.gartevia.weatherforecast3.ui.widgets

import app.widget2.WeatherWidgetLarge

/**
 * The 4x4 weather widget, with the weather picture as its background. It draws with the large
 * layout of [WeatherWidgetLarge]; only the class it reports differs, so WidgetUtils finds its
 * placed ids and its entry in widgetInfos.
 */
class WidgetProvider_4x4 : WeatherWidgetLarge() {
    override fun getWidgetClass() = WidgetProvider_4x4::class.java
}
