/*
 * Holds an activity's observers in a public mutable list; Observer has one callback for each
 * lifecycle step.
 */
package app.lifecycle

/**
 * Observers of an activity's lifecycle, notified in list order.
 */
class LifecycleListenerRegistry {

    interface Observer {
        fun onCreate()
        fun onStart()
        fun onResume()
        fun onPause()
        fun onStop()
        fun onDestroy()
    }

    val observers = ArrayList<Observer>()
}
