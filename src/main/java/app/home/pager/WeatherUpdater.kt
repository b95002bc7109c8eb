/*
 * Serves as a callback that takes an untyped argument, casts it to WeatherEntity and routes it by
 * mode: 0 updates a WeatherPageFragment, and any other value updates an HourlyFragment. For the
 * page fragment, the activity's address name is refreshed when the fragment shows the current
 * address, and entities for another address are dropped. An entity with the same id as the one
 * already held only replays the activity's pending action. Any other entity is stored and rebinds
 * the currently, hourly, daily, sun/moon, radar and widget views.
 */
package app.home.pager

import androidx.lifecycle.lifecycleScope
import app.analytics.ContextExtensions
import app.analytics.ViewUtils
import app.ui.base.BaseFragment
import app.clicks.DateFormats
import app.hourly2.HourlyFragment
import app.icons.IconMapper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlinx.coroutines.delay

class WeatherUpdater(private val target: BaseFragment, private val mode: Int) : (Any?) -> Any {

    /**
     * Both branches return Unit; an argument that is null or not a WeatherEntity, or a target that
     * does not match the mode, makes a cast throw.
     */
    override fun invoke(arg: Any?): Any {
        val weatherEntity = arg as WeatherEntity
        return when (mode) {
            0 -> onWeatherEvent(target as WeatherPageFragment, weatherEntity)
            else -> onHourlyWeatherEvent(target as HourlyFragment, weatherEntity)
        }
    }

    private fun onWeatherEvent(home: WeatherPageFragment, weatherEntity: WeatherEntity) {
        home.mainActivity?.let { mainActivity ->
            val currAddressId = mainActivity.currentAddressId ?: return@let
            // This name refresh runs before, and apart from, the address-id checks below, so it
            // happens even when the entity is later ignored.
            if (currAddressId == home.addressId) {
                // The address is assigned inside the first block and read by the second, so this
                // shared var carries it between them.
                var address: Address? = null
                ContextExtensions.safeRunOnBackgroundThread(mainActivity, {
                    address = weatherEntity.address
                }, {
                    mainActivity.updateAddressName(home, address, weatherEntity)
                })
            }
        }

        val address = home.address
        val weatherAddressId = weatherEntity.addressId
        val addressId = address?.id

        // Example: a fragment address with id 5 and an entity with addressId 7 returns here, as
        // does a fragment with no address.
        if (addressId == null || weatherAddressId != addressId) return
        // A repeat of the entity already shown skips all rebinding and only checks for a pending
        // action.
        if (home.weatherEntity != null && home.weatherEntity?.id == weatherEntity.id) {
            home.mainActivity?.pendingAction?.let { action ->
                home.lifecycleScope.launchWhenResumed {
                    // The action waits 500 ms after resume and runs only when its content is
                    // non-empty and its first value equals the fragment's address id.
                    delay(500)
                    val addressId = action.first
                    val contentStr = action.second
                    if (contentStr.isNotEmpty() && home.addressId == addressId) {
                        home.handlePendingAction()
                    }
                }
            }
            return
        }

        // The entity is stored before binding so that the block below reads it and a later repeat
        // is caught by the id check above.
        home.weatherEntity = weatherEntity

        home.binding?.let { binding ->
            // Weather data is available: hide the empty-data placeholder and show the data
            ViewUtils.hide(binding.llEmptyData)
            ViewUtils.show(binding.groupWeatherData)

            val nightMode = home.mPreferencesHelper.isDarkTheme
            home.clearCurrentlyValues()
            home.getCurrentlyView()?.setNightMode(nightMode)
            home.weatherEntity?.let { weather ->
                home.timeZoneOffset = weather.offsetMillis
                if (!home.showAsSubView) {
                    home.updateToolbarTime()

                    weather.currently?.let { currentlyData ->
                        val iconString = currentlyData.icon
                        // The hour comes from the zone offset formatted as "HH", so "07" becomes 7
                        // and is combined with the icon to pick the background status.
                        home.binding?.let { _ ->
                            val gmtHour =
                                DateFormats.formatWithPattern(
                                    home.timeZoneOffset,
                                    System.currentTimeMillis(),
                                    "HH"
                                ).toInt()
                            home.themeBackground?.setWeatherStatus(
                                IconMapper.getWeatherStatus(gmtHour, iconString, false)
                            )
                        }
                    }
                }

                // Update currently view
                weather.currently?.let { currently ->
                    home.getCurrentlyView()?.bindCurrently(currently, weather.dataDay)
                }

                // Update hourly view
                weather.hourly?.let { hourly ->
                    if ((home.getHourlyView()?.getContentView()?.adapter?.itemCount ?: 0) > 0) {
                        // If the list already has items, it updates now; otherwise the update is
                        // posted to mainHandler 300 ms later.
                        home.updateHourlyView(hourly)
                    } else {
                        home.mainHandler.postDelayed(
                            {
                                home.updateHourlyView(hourly)
                            },
                            300
                        )
                    }
                }

                weather.daily?.let { dailyModel ->
                    if ((home.getDailyView()?.getContentView()?.adapter?.itemCount ?: 0) > 0) {
                        home.updateDailyViews(dailyModel)
                    } else {
                        home.mainHandler.postDelayed(
                            {
                                home.updateDailyViews(dailyModel)
                            },
                            300
                        )
                    }
                }


                home.updateCurrentlyView(weather)
                home.updateSunMoon(weather)
                // The radar counts as visible when its header is among the tracked shown views, or
                // when the radar view, header, tracker or shown set is missing.
                val isRadarViewVisible = home.getRadarView()
                    ?.getHeaderView()?.let { headerView ->
                        home.viewVisibilityTracker?.shownViews?.contains(headerView) != false
                    } ?: true
                if (isRadarViewVisible) {
                    home.updateRadarView()
                }
                home.updateHomeWidget()

                home.mainActivity?.pendingAction?.let { action ->
                    home.lifecycleScope.launchWhenResumed {
                        delay(500)
                        val addressId = action.first
                        val contentStr = action.second
                        if (contentStr.isNotEmpty() && home.addressId == addressId) {
                            home.handlePendingAction()
                        }
                    }
                }
            }
        }
    }

    /**
     * The weather and offset are set before the hourly list, which gets a fresh ArrayList copy; a
     * missing hourly block or data list leaves the current list in place.
     */
    private fun onHourlyWeatherEvent(hourlyFragment: HourlyFragment, weatherEntity: WeatherEntity) {
        hourlyFragment.apply {
            weatherEntity.let {
                this.weather = it
                timeZoneOffset = it.offsetMillis
            }
            weatherEntity.hourly?.data?.let { setHourlyData(ArrayList(it)) }
        }
    }
}
