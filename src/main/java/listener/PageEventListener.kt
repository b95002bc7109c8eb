/*
 * Callback type that pages implement to be reached through ListenerRegistry.
 */
package listener

/**
 * A home page that wants to hear about results coming back to the activity and about widget
 * changes. Pages register with [ListenerRegistry] while their view exists.
 */
interface PageEventListener {
    fun onRequestResult(requestCode: Int)

    fun onWidgetUpdated()
}
