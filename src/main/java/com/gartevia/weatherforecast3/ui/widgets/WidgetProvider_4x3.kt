/*
 * getWidgetClass returns this class, so lookups keyed by class find this provider's widgets, not
 * other sizes sharing its layout.
 */
package com.gartevia.weatherforecast3.ui.widgets

import app.widget2.WeatherWidgetWide

/**
 * The 4x3 weather widget, with the weather picture as its background. It draws with the wide
 * layout of [WeatherWidgetWide]; only the class it reports differs, so WidgetUtils finds its
 * placed ids and its entry in widgetInfos.
 */
class WidgetProvider_4x3 : WeatherWidgetWide() {
    override fun getWidgetClass() = WidgetProvider_4x3::class.java
}
