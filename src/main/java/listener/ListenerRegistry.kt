/*
 * Files listeners in a map from interface type to a list of registered objects.
 */
package listener

/**
 * Listeners of the home screen, kept per type: a registered object is filed under each interface
 * it implements, and the theme background and pages file themselves under ThemeObserver. Senders
 * read the list of a type and call each entry.
 */
object ListenerRegistry {
    val listeners = HashMap<Class<*>, ArrayList<Any>>()

    fun register(listener: Any) {
        // Only interfaces the runtime class declares itself are used, not those of its
        // superclasses or super-interfaces.
        for (type in listener.javaClass.interfaces) {
            val list = listeners[type] ?: ArrayList()
            // Registering twice does not add a second entry.
            if (!list.contains(listener)) list.add(listener)
            listeners[type] = list
        }
    }

    /**
     * Removes the object from every list; the emptied lists stay in the map.
     */
    fun unregister(listener: Any) {
        for (list in listeners.values) {
            list.remove(listener)
        }
    }

    /** The registered listeners of one type, for example every PageEventListener. */
    @Suppress("UNCHECKED_CAST")
    fun <T> listenersOf(type: Class<T>): List<T> = (listeners[type] ?: ArrayList()).toList() as List<T>
}
