/*
 * Gson-mapped monitoring station record holding a name, city, state, country, a Location and an id
 * that starts as an empty string. equals and sampleContent match on id, city, state and country
 * only. The two address getters build comma-joined text and drop the state when it equals the
 * city.
 */
package com.weather.airquality.v2.entity;

import android.text.TextUtils;

import java.util.Objects;

public class Station {
    private String id = "";
    public Location location;
    private String station;
    private String city;
    private String state;
    private String country;

    /**
     * The station name and location are not compared, so two records differing only there count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Station station = (Station) o;
        return this.id.equals(station.id) &&
                this.city.equals(station.city) &&
                this.state.equals(station.state) &&
                this.country.equals(station.country);
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Example: station S, city X, state X, country C give "S, X, C"; with state Y the result is
     * "S, X, Y, C". TextUtils.equals also treats two nulls as equal, so a null city and state drop
     * the state too.
     */
    public String getFormatted_address() {
        if (TextUtils.equals(city, state)) {
            return station + ", " + city + ", " + country;
        }
        return station + ", " + city + ", " + state + ", " + country;
    }

    public String getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Same state-dropping rule as getFormatted_address but without the station name: city X, state
     * Y, country C give "X, Y, C".
     */
    public String getPlaceName() {
        if (TextUtils.equals(city, state)) {
            return city + ", " + country;
        }
        return city + ", " + state + ", " + country;
    }

    public String getState() {
        return state;
    }

    public String getStation() {
        return station;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, location, station, city, state, country);
    }

    /**
     * Applies the same checks as equals.
     */
    public boolean sampleContent(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Station station = (Station) o;
        return this.id.equals(station.id) &&
                this.city.equals(station.city) &&
                this.state.equals(station.state) &&
                this.country.equals(station.country);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStation(String station) {
        this.station = station;
    }

    @Override
    public String toString() {
        return "Station{" +
                "id='" + id + '\'' +
                ", location=" + location +
                ", station='" + station + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
