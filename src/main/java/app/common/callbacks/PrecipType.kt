/*
 * The two precipitation kinds that decide how a rain chart column is drawn.
 */
package app.common.callbacks

/**
 * The kind of precipitation a column of the rain chart shows; snow and sleet draw as snow.
 */
enum class PrecipType {
    RAIN,
    SNOW
}
