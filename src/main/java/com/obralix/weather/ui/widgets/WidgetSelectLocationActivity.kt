/*
 * Finds the new widget's id, from the intent extra or else from the widget class name, reads the
 * saved addresses and offers them in a dialog. Picking one saves the mapping and redraws that
 * widget; the dialog's dismissal, after a pick or a cancel, finishes the activity.
 */
package com.obralix.weather.ui.widgets

import android.app.Activity
import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import app.weather.WeatherManager
import app.widget2.WidgetHelper
import app.widget2.WidgetUtils
import com.obralix.weather.R

/**
 * Opened by the launcher once a widget pinned from the widget list is placed, when the user has
 * more than one location (WidgetUtils.requestPinWidget). The chosen location is mapped to the new
 * widget id, as AddWidgetResultBroadcast does for a widget added with its location known, and the
 * widget is redrawn. Leaving without a choice keeps the default address.
 */
class WidgetSelectLocationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent and a missing extra both end as INVALID_APPWIDGET_ID.
        var appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Like AddWidgetResultBroadcast: the most recently added widget of the class
            val widgetName = intent?.getStringExtra("extra_widget_class_name")
            if (widgetName != null) {
                val widgetIds = AppWidgetManager.getInstance(this)
                    .getAppWidgetIds(ComponentName(this, Class.forName(widgetName)))
                // With no ids for the class the id stays invalid, and the activity finishes below.
                if (widgetIds.isNotEmpty()) appWidgetId = widgetIds.last()
            }
        }
        val addresses = WeatherManager.getInstance().getDataStore(this).getAddresses(false)
        // Without a widget id or any address there is nothing to map, so no dialog is shown.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID || addresses.isEmpty()) {
            finish()
            return
        }
        val names = addresses.map { it.addressName }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle(R.string.widgets_select_location)
            .setItems(names) { _, position ->
                WidgetHelper.saveAddressMapping(this, appWidgetId, addresses[position].id, position)
                WidgetUtils.refreshWidgetId(this, appWidgetId)
            }
            .setOnDismissListener { finish() }
            .show()
    }
}
