/*
 * Builds a horizontal, vertically centred settings row that inflates its layout into itself. The
 * init block sets padding and clickability, inflates the title and value views, then reads the
 * title from XML attributes, so the row is complete right after construction. Callers write the
 * right-hand value with setTextValue and read it back through textValue.
 */
package com.obralix.weather.ui.notification

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.obralix.weather.R

/**
 * A settings row of the notification screens: a title (attribute notifySettingTitle) and the
 * chosen value (a time, a location) on the right. The whole row is clickable.
 */
class ItemNotificationSetting @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView: TextView
    private val valueView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16 dp in pixels, truncated: at density 2.75 this is 44 px on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        isClickable = true
        isFocusable = true
        // Attaching to this (true) puts the layout's views inside the row, so the findViewById
        // lookups below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.notify_item_notification_setting, this, true)
        titleView = findViewById<TextView>(R.id.notify_setting_title)!!
        valueView = findViewById<TextView>(R.id.notify_setting_value)!!
        // The typed array is recycled in finally even if reading fails; a missing title attribute
        // gives an empty title, not null.
        val values = context.obtainStyledAttributes(attrs, R.styleable.ItemNotificationSetting)
        try {
            titleView.text = values.getString(R.styleable.ItemNotificationSetting_notifySettingTitle) ?: ""
        } finally {
            values.recycle()
        }
    }

    fun setTextValue(value: String) {
        valueView.text = value
    }

    val textValue: String
        get() = valueView.text.toString()
}
