/*
 * Each kind bundles its base notification id, four message strings chosen by a count, an optional
 * title and its icons. Kinds with only one message repeat the same string in all four slots.
 */
package app.realtime.aqi

import com.obralix.weather.R

/**
 * The real-time notification types. The selection is stored as JSON of these names under
 * PREF_LIST_SELECTED_INDEX_NOTIFICATION_REALTIME.
 *
 * The order counts: RealtimeNotifier picks the text placeholder and the home page the card to
 * highlight by ordinal (0 air quality, 4 weather, 5 UV).
 *
 * @property baseNotificationId the id each address's notification of this type is posted under,
 * tagged with the address id.
 * @property textRes the annotation title on the large view; 0 shows none.
 */
enum class NotificationType(
    val baseNotificationId: Int,
    val firstMessageRes: Int,
    val thirdMessageRes: Int,
    val fourthMessageRes: Int,
    val defaultMessageRes: Int,
    val textRes: Int,
    val iconRes: Int,
    val smallIcon: Int = R.drawable.ic_noti_warning_weather
) {
    /**
     * Base ids step by 100 from 42201, which keeps the types apart. No entry passes smallIcon, so
     * all of them use the warning icon.
     */
    AIR_QUALITY(42201, R.string.warn_realtime_air_quality, R.string.warn_realtime_air_quality, R.string.warn_realtime_air_quality,
        R.string.warn_realtime_air_quality, R.string.air_quality, R.drawable.ic_tomorrow_air_fair_notify),
    /**
     * UVI and UV share the title and icon but keep separate ids and messages.
     */
    UVI(42301, R.string.warn_realtime_uvi, R.string.warn_realtime_uvi, R.string.warn_realtime_uvi,
        R.string.warn_realtime_uvi, R.string.uv_index, R.drawable.weather_clear_day),
    /**
     * CLOUDS is the only kind with textRes 0.
     */
    CLOUDS(42401, R.string.warn_realtime_clouds, R.string.warn_realtime_clouds, R.string.warn_realtime_clouds,
        R.string.warn_realtime_clouds, 0, R.drawable.ic_xlarge_cloudy),
    VISIBILITY(42501, R.string.warn_realtime_visibility, R.string.warn_realtime_visibility, R.string.warn_realtime_visibility,
        R.string.warn_realtime_visibility, R.string.visibility, R.drawable.ic_xlarge_fog),

    /**
     * Counts: 1 rain this hour and 2 next hour (first message), 3 rain ending next hour, 4 rain
     * ended.
     */
    RAIN_PROBABILITY(42601, R.string.warn_realtime_rain_soon, R.string.warn_realtime_rain_stopping, R.string.warn_realtime_rain_stopped,
        R.string.warn_realtime_rain_soon, R.string.rain, R.drawable.ic_xlarge_rain),
    /**
     * UV is ordinal 5, the value the home page highlight uses, so moving this entry changes that
     * mapping.
     */
    UV(42701, R.string.warn_realtime_uv, R.string.warn_realtime_uv, R.string.warn_realtime_uv,
        R.string.warn_realtime_uv, R.string.uv_index, R.drawable.weather_clear_day),

    /**
     * Count 2 is before sunrise (first message); any other count after it.
     */
    SUNRISE(42801, R.string.warn_realtime_sunrise_soon, R.string.warn_realtime_sunrise, R.string.warn_realtime_sunrise,
        R.string.warn_realtime_sunrise, R.string.warn_sunrise, R.drawable.ic_xlarge_clear_day),
    /**
     * SUNSET mirrors SUNRISE: the "soon" message is first, and the other three slots hold the
     * plain sunset message.
     */
    SUNSET(42901, R.string.warn_realtime_sunset_soon, R.string.warn_realtime_sunset, R.string.warn_realtime_sunset,
        R.string.warn_realtime_sunset, R.string.warn_sunset, R.drawable.ic_xlarge_clear_day)
}
