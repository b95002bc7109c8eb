/*
 * Routes one click to one of four actions, chosen by actionType, each working on the target the
 * listener was built with. Saving opacity stores the opacity fragment's current value, refreshes
 * every widget and goes back. The air quality action opens the level legend. Advanced search
 * either posts an empty result or starts a geocode request. Every other value, ADD_WIDGET
 * included, hands a task for a weather detail fragment to a background thread.
 */
package app.widgetsettings

import android.view.View
import app.analytics.ButtonClickTracker
import app.analytics.ContextExtensions
import app.events.AnalyticsScreen
import app.prefs.AppPreferences
import app.search.SearchFragment
import app.ui.detail.WeatherDetailFragment
import app.ui.detail.WidgetListCallback
import app.weather.WeatherManager
import app.weather.utils.CityUtils
import app.weather2.ActionRunnable
import app.weather3.RequestCallback
import app.weather4.SearchMode
import app.widget2.WidgetUtils
import com.obralix.weather.ui.custom.AirQualityOverviewView

/**
 * target is typed Any and is cast in onClick, so a mismatch throws ClassCastException:
 * SAVE_OPACITY needs an OpacitySettingsFragment, AIR_QUALITY_OVERVIEW an AirQualityOverviewView,
 * ADVANCED_SEARCH a SearchFragment and any other value a WeatherDetailFragment.
 */
class ActionClickListener(private val target: Any, private val actionType: Int) :
    View.OnClickListener {

    companion object {
        const val SAVE_OPACITY = 0
        const val AIR_QUALITY_OVERVIEW = 1
        const val ADVANCED_SEARCH = 2
        const val ADD_WIDGET = 3
    }

    override fun onClick(view: View?) {
        when (actionType) {
            SAVE_OPACITY -> {
                val fragment = target as OpacitySettingsFragment
                fragment.trackButtonClick("apply", "")

                // Creates the shared AppPreferences instance on first use so the !! below cannot
                // fail.
                if (AppPreferences.instance == null) {
                    AppPreferences.instance = AppPreferences()
                }
                val prefsHelper = AppPreferences.instance!!.getPreferencesHelper(fragment.requireContext())
                val editor = prefsHelper.sharedPreferences.edit()
                editor.putFloat("PREF_OPACITY_BACKGROUND_WIDGET", fragment.opacity)
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // widget refresh that follows can already read the new value.
                editor.apply()

                WidgetUtils.refreshAllWidgets(fragment.requireContext())
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            AIR_QUALITY_OVERVIEW -> {
                val overviewView = target as AirQualityOverviewView
                // Logs and opens the level legend only while it is not open yet, so repeated taps
                // do nothing.
                if (!overviewView.isOpen) {
                    ButtonClickTracker.logButtonClick(AnalyticsScreen.HOME_AIR_QUALITY_INFO_AIR_POLLUTION_LEVEL)
                    overviewView.showAllAirQualities()
                }
            }

            ADVANCED_SEARCH -> {
                val searchFragment = target as SearchFragment
                // A null binding means the fragment's view is gone, and the click is dropped
                // before it is tracked.
                val vb = searchFragment.binding ?: return

                searchFragment.trackButtonClick("advancedSearch", "")

                val viewModel = searchFragment.viewModel
                val query = vb.searchInput.text.toString().trim()
                viewModel.lastSearchText = query

                // A blank query trims to "" and sends no request; instead it posts an empty result
                // list tagged ADVANCED together with the query pair.
                if (query.isEmpty()) {
                    viewModel.searchResults.postValue(
                        Triple(
                            query,
                            ArrayList(),
                            SearchMode.ADVANCED
                        )
                    )
                    viewModel.searchQuery.postValue(
                        Pair(
                            2,
                            query
                        )
                    )
                } else {
                    viewModel.searchQuery.postValue(
                        Pair(0, query)
                    )

                    val searchHelper = viewModel.searchHelper
                    searchHelper.currentQuery = query
                    // Cancel a search that is still running
                    val disposable = searchHelper.pendingJob
                    if (disposable != null && !disposable.isDisposed) {
                        disposable.dispose()
                    }
                    val context = searchHelper.context
                    val callback = RequestCallback(context, searchHelper.searchCallback)
                    // The query and the mode are set on the callback before enqueue starts the
                    // request.
                    callback.query = query
                    callback.dataSource = SearchMode.ADVANCED
                    WeatherManager.getInstance().weatherService
                        .requestGeocode(query, CityUtils.getLanguageCode(context), true)
                        .enqueue(callback)
                }

                // Runs after either branch, including the empty query case.
                searchFragment.updateEmptyState(false, false)
            }

            else -> {
                val detailFragment = target as WeatherDetailFragment
                detailFragment.trackButtonClick("add")
                // Passes the host activity, plus an ActionRunnable and a WidgetListCallback built
                // around this fragment, to safeRunOnBackgroundThread.
                ContextExtensions.safeRunOnBackgroundThread(
                    detailFragment.hostActivity,
                    ActionRunnable(detailFragment, 4),
                    WidgetListCallback(detailFragment)
                )
            }
        }
    }

}
