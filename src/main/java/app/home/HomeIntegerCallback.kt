/*
 * Takes an Int code, shows the loaded content first if no weather entity exists yet, then passes
 * the code to loadWeatherLocation.
 */
package app.home

class HomeIntegerCallback(private val homeFragment: HomeFragment) : Function1<Any?, Any> {

    override operator fun invoke(status: Any?): Any {
        val fragment = homeFragment
        val code = status as Int

        if (fragment.weatherEntity == null) {
            fragment.showLoadedContent()
        }
        fragment.loadWeatherLocation(code)
        return Unit
    }
}
