/*
 * Holds one geocoding result whose public fields mirror the result's keys, and converts it in both
 * directions. insertLocation and insertComponents fill an instance from stored values.
 * findComponent looks up a component by type, and buildAddress turns the result into an Address
 * with coordinates, country and city. Components are matched only by their types list, so the
 * "country" and "locality" strings must agree between the insert side and the find side.
 */
package com.obralix.weathersdk.models.search;

import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.location.SearchAddressEntity;

import java.util.ArrayList;

/**
 * One geocoding result: "formatted_address", "address_components" and "geometry": {"location":
 * {"lat", "lng"}}. Results from the offline sources (cached searches, famous and local cities)
 * are built with insertLocation and insertComponents.
 */
public class AddressComponent {
    public String formatted_address;
    public ArrayList<Components> address_components;
    public Geometry geometry;

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }

    public void insertLocation(double latitude, double longitude) {
        Location location = new Location();
        location.lat = latitude;
        location.lng = longitude;
        // Replaces any existing geometry with a new one that holds only this location.
        geometry = new Geometry();
        geometry.location = location;
    }

    /** Adds the country and the city as a "country" and a "locality" component. */
    public void insertComponents(String country, String city) {
        // Each call starts a fresh list, dropping any components that were parsed or inserted
        // before.
        address_components = new ArrayList<>();
        addComponent(country, null, "country");
        addComponent(city, null, "locality");
    }

    public void insertComponents(SearchAddressEntity searchAddressEntity) {
        address_components = new ArrayList<>();
        addComponent(searchAddressEntity.getCountry_name(), searchAddressEntity.getCountry_code(), "country");
        addComponent(searchAddressEntity.getCity(), null, "locality");
    }

    private void addComponent(String longName, String shortName, String type) {
        // Null or empty names add nothing. For example, insertComponents("", "Lyon") leaves one
        // "locality" component and no "country".
        if (longName == null || longName.isEmpty()) {
            return;
        }
        Components components = new Components();
        components.long_name = longName;
        components.short_name = shortName;
        components.types = new ArrayList<>();
        components.types.add(type);
        address_components.add(components);
    }

    /** The first component of the given type, or null. */
    public Components findComponent(String type) {
        // With no component list there is nothing to match, so null is returned.
        if (address_components != null) {
            for (Components components : address_components) {
                if (components.types != null && components.types.contains(type)) {
                    return components;
                }
            }
        }
        return null;
    }

    /** A new address at this result, to be saved when the user picks it. */
    public Address buildAddress() {
        Address address = new Address();
        address.setAddressName(formatted_address);
        // Coordinates are copied only when both geometry and its location exist.
        if (geometry != null && geometry.location != null) {
            address.setLatitude(geometry.location.lat);
            address.setLongitude(geometry.location.lng);
        }
        Components country = findComponent("country");
        if (country != null) {
            address.setCountry(country.long_name);
            // Components inserted from a country name alone carry no short name, so
            // setCountry_code is not called for them.
            if (country.short_name != null) {
                address.setCountry_code(country.short_name);
            }
        }
        Components city = findComponent("locality");
        if (city != null) {
            address.setCity(city.long_name);
        }
        return address;
    }
}
