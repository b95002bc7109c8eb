/*
 * Process-wide registry that passes a theme change on to every registered ThemeChangeSubscriber.
 */
package app.theme

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the subscribers that are on screen; views register while attached to a window and
 * screens while their view exists.
 */
object ThemeChangeNotifier {

    /**
     * The copy-on-write set ignores a duplicate registration and loops over a snapshot, so an
     * unregister during notifySubscribers is allowed and takes effect from the next call.
     */
    private val subscribers = CopyOnWriteArraySet<ThemeChangeSubscriber>()

    @JvmStatic
    fun register(subscriber: ThemeChangeSubscriber) {
        subscribers.add(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: ThemeChangeSubscriber) {
        subscribers.remove(subscriber)
    }

    /**
     * Asks every registered subscriber to redraw its items in the current theme.
     */
    @JvmStatic
    fun notifySubscribers() {
        for (subscriber in subscribers) {
            // Runs on the caller's thread, one subscriber after another, in the set's order.
            subscriber.refreshAdapter()
        }
    }
}
