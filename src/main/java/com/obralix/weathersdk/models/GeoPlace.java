/*
 * Holds one reverse-geocoded place as a row of GEO_PLACE. GeoPlaceDao fills it through the
 * all-field constructor and the setters. Its coordinates are kept as text rather than as numbers.
 */
package com.obralix.weathersdk.models;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A reverse-geocoded place, cached by its coordinates rounded to four decimals.
 */
@Entity
public class GeoPlace {

    /**
     * Null until inserted. GeoPlaceDao then stores the new row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * As strings, coordinates match in a query only when their text is identical, so "48.8566" and
     * "48.85660" count as different places. Writers and lookups must format them the same way.
     */
    private String latitude;
    private String longitude;
    private String full_address_name;
    private String short_address_name;
    /**
     * May be null, like every field other than id, since each maps to a nullable TEXT column.
     */
    private String country_code;
    private String city;

    public GeoPlace() {
    }

    /**
     * The argument order follows the GEO_PLACE column order that GeoPlaceDao.readEntity relies on.
     */
    public GeoPlace(Long id, String latitude, String longitude, String full_address_name, String short_address_name, String country_code, String city) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.full_address_name = full_address_name;
        this.short_address_name = short_address_name;
        this.country_code = country_code;
        this.city = city;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFull_address_name() {
        return this.full_address_name;
    }

    public void setFull_address_name(String full_address_name) {
        this.full_address_name = full_address_name;
    }

    public String getShort_address_name() {
        return this.short_address_name;
    }

    public void setShort_address_name(String short_address_name) {
        this.short_address_name = short_address_name;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
