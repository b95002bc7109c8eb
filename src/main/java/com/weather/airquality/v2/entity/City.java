/*
 * Identifies a city by its city, state and country names only. location takes no part in equals or
 * hashCode, so two entries at different points with the same names count as one, for example in a
 * set. TextUtils.equals treats two nulls as equal.
 */
package com.weather.airquality.v2.entity;

import android.text.TextUtils;

import java.util.Objects;

/**
 * A city of the station search, in the form of Station without the station itself.
 */
public class City {
    public Location location;
    private String city;
    private String state;
    private String country;

    /**
     * When city equals state, state is printed once, e.g. "Springfield, X".
     */
    public String getFormatted_address() {
        if (TextUtils.equals(city, state)) {
            return city + ", " + country;
        }
        return city + ", " + state + ", " + country;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof City)) return false;
        City other = (City) o;
        return TextUtils.equals(city, other.city) && TextUtils.equals(state, other.state)
                && TextUtils.equals(country, other.country);
    }

    @Override
    public int hashCode() {
        return Objects.hash(city, state, country);
    }
}
