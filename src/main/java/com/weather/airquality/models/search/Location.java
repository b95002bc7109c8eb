/*
 * Plain public fields that callers write and read directly, with no accessors or checks.
 */
package com.weather.airquality.models.search;

/**
 * A point of a search result; 0, 0 until set.
 */
public class Location {
    public double lat;
    public double lng;
}
