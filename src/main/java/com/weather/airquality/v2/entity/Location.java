/*
 * Gson-mapped point made of a coordinate list and a type string, parsed from a JSONObject by build
 * and converted to the search model's Location by getLocation.
 */
package com.weather.airquality.v2.entity;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

public class Location {
    private List<Double> coordinates;
    private String type;

    /**
     * Goes through the JSONObject's string form because GsonUtils.fromJson parses text.
     */
    public static Location build(JSONObject data){
        Location location;
        String json = data.toString();
        location = GsonUtils.fromJson(json, Location.class);
        return location;
    }


    public List<Double> getCoordinates() {
        return coordinates;
    }

    /**
     * Example: coordinates [105.8, 21.0] give lat 21.0 and lng 105.8. A null or one-element list
     * throws, and the catch returns a default search Location instead of failing.
     */
    public com.weather.airquality.models.search.Location getLocation() {
        try {
            com.weather.airquality.models.search.Location location = new com.weather.airquality.models.search.Location();
            // Coordinates are stored as [longitude, latitude]
            location.lat = this.coordinates.get(1);
            location.lng = this.coordinates.get(0);
            return location;
        } catch (Exception e) {
            e.printStackTrace();
            return new com.weather.airquality.models.search.Location();
        }
    }

    public String getType() {
        return type;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Location{" +
                "coordinates=" + coordinates +
                ", type='" + type + '\'' +
                '}';
    }
}
