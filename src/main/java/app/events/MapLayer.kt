/*
 * Click events of the weather radar screen: the layer button, one event for each map layer, and
 * refresh. Every one is logged under the weatherRadar screen with no popup.
 */
package app.events

/**
 * Clicks on the weather radar and its layers.
 */
enum class MapLayer(
    override var eventName: String,
    override var screenName: String = "weatherRadar",
    override val popupName: String = ""
) : MoreEventType {
    WEATHER_RADAR_LAYER("layer"),
    WEATHER_RADAR_LAYER_CLOUDS("layerClouds"),
    WEATHER_RADAR_LAYER_HUMIDITY("layerHumidity"),
    WEATHER_RADAR_LAYER_PRESSURE("layerPressure"),
    WEATHER_RADAR_LAYER_RAIN("layerRain"),
    WEATHER_RADAR_LAYER_TEMPERATURE("layerTemperature"),
    WEATHER_RADAR_LAYER_WIND("layerWind"),
    WEATHER_RADAR_REFRESH("refresh")
}
