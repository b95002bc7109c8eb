/*
 * buildViews returns the first createRemoteViews result, so steps that fetch the views again need
 * createRemoteViews to return one shared instance.
 */
package app.widget

import android.content.Context
import android.widget.RemoteViews

abstract class RemoteWidget(val context: Context)
{
    abstract fun attachClick()
    abstract fun fillContent()
    abstract fun createRemoteViews(): RemoteViews?

    fun buildViews(): RemoteViews?
    {
        val views = createRemoteViews()
        fillContent()
        // click is attached last
        attachClick()
        return views
    }
}
