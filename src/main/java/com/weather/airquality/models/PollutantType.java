/*
 * String ids for the overall AQI and six pollutants, compared with history pollutant ids.
 */
package com.weather.airquality.models;

public @interface PollutantType {
    String aqi = "aqi";
    String pm10 = "pm10";
    String pm25 = "pm25";
    String co = "co";
    String o3 = "o3";
    String no2 = "no2";
    String so2 = "so2";
}
