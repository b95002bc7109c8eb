/*
 * Holds one city row of the LOCAL_CITY table as plain fields that LocalCityDao copies to and from
 * SQLite. The DAO builds instances through the full constructor when it reads a cursor, and it
 * calls the getters when it binds an insert or update. Every field therefore has a matching column
 * and getter.
 */
package com.obralix.weathersdk.models;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A city of the user's country, from the bundled assets/cities/<country>.txt.
 */
@Entity
public class LocalCity {

    /**
     * Null until the row is inserted. LocalCityDao then writes the SQLite row id back here, and a
     * non-null id is what marks the entity as stored.
     */
    @Id(autoincrement = true)
    private Long id;
    private String address_name;
    private String search_name;
    private String city_name;
    private String country_name;
    /**
     * Latitude and longitude are primitives, so a city whose coordinates were never set holds 0.0
     * for both. Their columns are NOT NULL.
     */
    private double latitude;
    private double longitude;

    public LocalCity() {
    }

    /**
     * The argument order matches the column order that LocalCityDao.readEntity reads, with id
     * first and longitude last.
     */
    public LocalCity(Long id, String address_name, String search_name, String city_name, String country_name, double latitude, double longitude) {
        this.id = id;
        this.address_name = address_name;
        this.search_name = search_name;
        this.city_name = city_name;
        this.country_name = country_name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress_name() {
        return this.address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getSearch_name() {
        return this.search_name;
    }

    public void setSearch_name(String search_name) {
        this.search_name = search_name;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_name() {
        return this.country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
