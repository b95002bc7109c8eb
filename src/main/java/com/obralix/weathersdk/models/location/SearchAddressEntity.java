/*
 * Stores one address found by a search as a row of SEARCH_ADDRESS_ENTITY, linked to its
 * SearchAddress through searchAddressId. fromAddressComponent turns a geocoding result into such a
 * row. AddressComponent.insertComponents(SearchAddressEntity) later turns the row back into
 * components, so the country name, country code and city survive a round trip through the cache.
 */
package com.obralix.weathersdk.models.location;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import com.obralix.weathersdk.models.search.AddressComponent;
import com.obralix.weathersdk.models.search.Components;

/**
 * One address found by a cached search.
 */
@Entity
public class SearchAddressEntity {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive and NOT NULL, it holds the _id of the owning SearchAddress, and
     * SearchAddress.getResults finds rows by it. A row made with the no-argument constructor holds
     * 0 here until the value is set.
     */
    private long searchAddressId;
    private String address_name;
    private String city;
    private String country_name;
    private String country_code;
    private double latitude;
    private double longitude;

    public SearchAddressEntity() {
    }

    public SearchAddressEntity(Long id, long searchAddressId, String address_name, String city, String country_name, String country_code, double latitude, double longitude) {
        this.id = id;
        this.searchAddressId = searchAddressId;
        this.address_name = address_name;
        this.city = city;
        this.country_name = country_name;
        this.country_code = country_code;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSearchAddressId() {
        return this.searchAddressId;
    }

    public void setSearchAddressId(long searchAddressId) {
        this.searchAddressId = searchAddressId;
    }

    public String getAddress_name() {
        return this.address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry_name() {
        return this.country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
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

    /** The row that caches one search result. */
    public static SearchAddressEntity fromAddressComponent(AddressComponent addressComponent) {
        SearchAddressEntity entity = new SearchAddressEntity();
        entity.setAddress_name(addressComponent.formatted_address);
        // geometry and its location are read without checks, so the result must carry them, as one
        // built with insertLocation does.
        AddressComponent.Location location = addressComponent.geometry.location;
        entity.setLatitude(location.lat);
        entity.setLongitude(location.lng);
        // The country component supplies both names. A component with long_name "France" and
        // short_name "FR" gives country_name France and country_code FR. Without such a component,
        // both stay null.
        Components country = addressComponent.findComponent("country");
        if (country != null) {
            entity.setCountry_name(country.long_name);
            entity.setCountry_code(country.short_name);
        }
        // The city comes from the first "locality" component. A result without one leaves city
        // null.
        Components city = addressComponent.findComponent("locality");
        if (city != null) {
            entity.setCity(city.long_name);
        }
        // id is still null, so inserting this row gives it a new id.
        return entity;
    }
}
