/*
 * Inherits everything from WeatherWidgetLarge except getWidgetClass. That result must stay this
 * exact class, because a parent or sibling class would point WidgetUtils at the wrong set of
 * widgets.
 */
package com.gartevia.weatherforecast3.ui.widgets.transparent

import app.widget2.WeatherWidgetLarge

/**
 * The transparent 4x4 weather widget: sizeType 1 in WidgetUtils.widgetInfos, so its background is
 * the plain one at the opacity chosen in the widget settings. It draws with the large layout of
 * [WeatherWidgetLarge]; only the class it reports differs, so WidgetUtils finds its placed ids and
 * its entry in widgetInfos.
 */
class WidgetTransparentProvider_4x4 : WeatherWidgetLarge() {
    override fun getWidgetClass() = WidgetTransparentProvider_4x4::class.java
}
