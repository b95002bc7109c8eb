package com.weather.airquality.models.aqi.detail.standards;

/**
 * One section of a pollutant or index standard in the detailed air quality answer. Nothing reads
 * its fields, so Gson keeps none of them.
 */
public class AqiInformation {
}
