/*
 * Holds a place's latitude, longitude and id as strings, each defaulting to "0". Implements
 * Parcelable so the values can be passed between Android components. The getters return
 * coordinates with a dot as the decimal separator.
 */
package com.weather.airquality.models.address_info;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoPlace implements Parcelable {
    private String latitude = "0";
    private String longitude = "0";
    private String locationId = "0";

    /**
     * Lets Android rebuild GeoPlace objects and arrays from parcels through the Parcel
     * constructor.
     */
    public static final Creator<GeoPlace> CREATOR = new Creator<GeoPlace>() {
        @Override
        public GeoPlace createFromParcel(Parcel in) {
            return new GeoPlace(in);
        }

        @Override
        public GeoPlace[] newArray(int size) {
            return new GeoPlace[size];
        }
    };

    public String getLatitude() {
        // Commas become dots, so a value stored as "21,0285" is returned as "21.0285". The stored
        // field itself stays unchanged.
        return latitude.replaceAll(",", ".");
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLongitude() {
        // Applies the same comma-to-dot conversion as getLatitude.
        return longitude.replaceAll(",", ".");
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Prints the raw stored values, not the comma-converted ones, and labels the id as
        // idAqiDetail.
        return "GeoPlace{" +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", idAqiDetail='" + locationId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Latitude, longitude and locationId are written, in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(locationId);
    }

    /**
     * Keeps the "0" defaults for all three fields.
     */
    public GeoPlace() {

    }

    /**
     * Reads the three strings in the order writeToParcel wrote them. A null written there replaces
     * the "0" default with null.
     */
    public GeoPlace(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        locationId = in.readString();
    }
}
