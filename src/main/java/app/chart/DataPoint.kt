/*
 * Holds one chart sample: a timestamp and a numeric value.
 */
package app.chart

open class DataPoint(
    open val timestamp: Long,
    open val value: Number
)
