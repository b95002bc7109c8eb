/*
 * Handles a broadcast that carries a widget id and a nested bundle, and binds an address to that
 * home-screen widget. The id comes from the extras, or from the widget class named in the extras
 * when that class has placed widgets. The address id and position come from the bundle. They are
 * saved through WidgetHelper, and then WidgetUtils refreshes that widget.
 */
package com.obralix.weather.appwidgets

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils

class AddWidgetResultBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null && intent.extras != null) {
            if (intent.hasExtra("BUNDLE_WIDGET")) {
                var mAppWidgetId = intent.extras!!.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                // A missing or invalid id ends handling here, so nothing is saved or refreshed.
                if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    val widgetName = intent.extras!!.getString("extra_widget_class_name")
                    if (widgetName != null) {
                        // Prefer the most recently added widget of this class
                        val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                                ComponentName(context, Class.forName(widgetName)))
                        if (widgetIds.isNotEmpty()) mAppWidgetId = widgetIds.last()
                    }
                    val bundle = intent.getBundleExtra("BUNDLE_WIDGET")!!
                    // Missing keys fall back to position 0 and address id -1.
                    val positionAddress = bundle.getInt("POSITION_ADDRESS", 0)
                    val addressId = bundle.getLong("ADDRESS_ID", -1L)
                    // Saves under the final id, which may have been swapped for the class's last
                    // id above.
                    WidgetHelper.saveAddressMapping(context, mAppWidgetId, addressId, positionAddress)
                    WidgetUtils.refreshWidgetId(context, mAppWidgetId)
                }
            }
        }
    }
}
