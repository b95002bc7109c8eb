/*
 * Callback interface that ThemeChangeNotifier calls through notifySubscribers.
 */
package app.theme

/**
 * A list on screen that redraws its items, in the current theme, when asked.
 */
interface ThemeChangeSubscriber {
    fun refreshAdapter()
}
