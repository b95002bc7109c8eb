/*
 * Builds the ordered set of every weather state code.
 */
package app.states

/**
 * The weather states the icon and background sets know: 1 clear, 2 wind, 3 cloudy, 4 partly
 * cloudy, 5 rain, 6 fog, 7 hazy, 8 thunderstorm, 9 snow, 10 sleet, 11 hail, 12 tornado. A negative
 * state is the night form of the same weather.
 */
object WeatherStates {
    /**
     * Every state, day form before night form. The widget background test mode steps through this
     * set by index.
     */
    @JvmStatic
    fun all(): LinkedHashSet<Int> {
        // A LinkedHashSet keeps insertion order, so the result is 1, -1, 2, -2 … 12, -12, with 24
        // entries: index 0 is 1, index 1 is -1 and index 23 is -12. A new set is built on each
        // call.
        val states = LinkedHashSet<Int>()
        for (state in 1..12) {
            states.add(state)
            states.add(-state)
        }
        return states
    }
}
