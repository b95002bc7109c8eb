/*
 * Holds one address row tagged with a StyleObject kind and carrying a title, a City or a Station,
 * and passes it between Android components as a Parcelable. Station and City travel through the
 * Parcel as Gson JSON strings, so the Parcel constructor must read int, station string, city
 * string and title in exactly the order writeToParcel writes them. equals and hashCode rely on the
 * nested objects' own equality, while sampleContent compares their JSON forms.
 */
package com.weather.airquality.v2.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

import java.util.Objects;

public class AddressV2 implements Parcelable {
    /**
     * Reads fields in writeToParcel's order; a null or empty JSON string leaves station or city
     * null instead of parsing.
     */
    public AddressV2(Parcel in) {
        this.styleObject = in.readInt();
        String json = in.readString();
        if (!TextUtils.isEmpty(json)) {
            this.station = GsonUtils.fromJson(json, Station.class);
        }
        String jsonAddress = in.readString();
        if (!TextUtils.isEmpty(jsonAddress)) {
            this.city = GsonUtils.fromJson(jsonAddress, City.class);
        }
        this.title = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressV2)) return false;
        AddressV2 address = (AddressV2) o;
        return styleObject == address.styleObject &&
                Objects.equals(station, address.station) &&
                Objects.equals(city, address.city) &&
                Objects.equals(title, address.title);
    }

    public static final Creator<AddressV2> CREATOR = new Creator<AddressV2>() {
        @Override
        public AddressV2 createFromParcel(Parcel in) {
            return new AddressV2(in);
        }

        @Override
        public AddressV2[] newArray(int size) {
            return new AddressV2[size];
        }
    };

    /**
     * Kinds of row stored in styleObject; each public constructor takes one of these plus the
     * single payload it sets.
     */
    public interface StyleObject {
        int Title = 0;
        int City = 1;
        int Station = 2;
        int More = 3;
    }

    public int styleObject;
    public Station station;
    public String title;
    public City city;

    /**
     * Shared by the three public constructors, each of which then fills only one of title, city or
     * station.
     */
    private AddressV2(int styleObject) {
        this.styleObject = styleObject;
    }

    public AddressV2(int styleObject, String title) {
        this(styleObject);
        this.title = title;
    }

    public AddressV2(int styleObject, City city) {
        this(styleObject);
        this.city = city;
    }

    public AddressV2(int styleObject, Station station) {
        this(styleObject);
        this.station = station;
    }


    /**
     * City wins over station when both are set; with neither, the result is an empty string rather
     * than null.
     */
    public String getFormatted_address() {
        if (city != null) return city.getFormatted_address();
        if (station != null) return station.getFormatted_address();
        return "";
    }

    @Override
    public int hashCode() {
        return Objects.hash(styleObject, station, city, title);
    }

    /**
     * Compares station, city and title by their Gson JSON text, so every serialized field counts,
     * including fields Station.equals ignores such as location and the station name.
     */
    public boolean sampleContent(AddressV2 item) {
        return styleObject == item.styleObject &&
                TextUtils.equals(GsonUtils.toJson(station), GsonUtils.toJson(item.station)) &&
                TextUtils.equals(GsonUtils.toJson(city), GsonUtils.toJson(item.city)) &&
                TextUtils.equals(GsonUtils.toJson(title), GsonUtils.toJson(item.title));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.styleObject);
        // Always write both slots so the reader's fixed order stays aligned
        if (station != null) {
            dest.writeString(GsonUtils.toJson(this.station));
        } else {
            dest.writeString(null);
        }
        if (city != null) {
            dest.writeString(GsonUtils.toJson(this.city));
        } else {
            dest.writeString(null);
        }
        dest.writeString(title);
    }
}
