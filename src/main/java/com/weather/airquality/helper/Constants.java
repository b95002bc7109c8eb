/*
 * Holds a decimal pattern with four fixed fraction digits for latitude and longitude.
 */
package com.weather.airquality.helper;

public interface Constants {

    String DECIMAL_FORMAT_LAT_LNG = "#.0000";
}
