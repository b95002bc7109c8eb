/*
 * Holds location details whose JSON keys, such as city, country, latitude and timezone, are named
 * by Gson SerializedName annotations. Implements Parcelable so Android can pass the object between
 * components. A Parcel stores no field names, so writeToParcel and the Parcel constructor must
 * write and read the fields in the same fixed order. Latitude and longitude are nullable boxed
 * Doubles, so a one-byte presence flag comes before each. The getters and setters only read and
 * replace fields, with no checks, and setLanguages stores the given list reference itself.
 */
package com.weather.airquality.models;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InforUser implements Parcelable {


    // city
    @SerializedName("city")
    private String mCity;
    // continent
    @SerializedName("continent")
    private String mContinent;
    // continent_code
    @SerializedName("continent_code")
    private String mContinentCode;
    // country
    @SerializedName("country")
    private String mCountry;
    // country_code
    @SerializedName("country_code")
    private String mCountryCode;
    // county
    @SerializedName("county")
    private String mCounty;
    // currency
    @SerializedName("currency")
    private String mCurrency;
    // ip_address
    @SerializedName("ip_address")
    private String mIpAddress;
    // languages
    @SerializedName("languages")
    private List<String> mLanguages;
    // latitude
    @SerializedName("latitude")
    private Double mLatitude;
    // longitude
    @SerializedName("longitude")
    private Double mLongitude;
    // owner
    @SerializedName("owner")
    private String mOwner;
    // region
    @SerializedName("region")
    private String mRegion;
    // region_code
    @SerializedName("region_code")
    private String mRegionCode;
    // timezone
    @SerializedName("timezone")
    private String mTimezone;

    /**
     * Rebuilds the object from a Parcel written by writeToParcel, reading fields in exactly the
     * order they were written. Reordering either side shifts every later value into the wrong
     * field.
     */
    public InforUser(Parcel in) {
        this.mCity = in.readString();
        this.mContinent = in.readString();
        this.mContinentCode = in.readString();
        this.mCountry = in.readString();
        this.mCountryCode = in.readString();
        this.mCounty = in.readString();
        this.mCurrency = in.readString();
        this.mIpAddress = in.readString();
        // Reads the language list at the position where writeStringList put it, between the ip
        // address and the coordinate flags.
        this.mLanguages = in.createStringArrayList();
        // A 0 flag byte means the latitude was null when written and no double follows. Any other
        // byte means a double follows.
        if (in.readByte() == 0) {
            this.mLatitude = null;
        } else {
            this.mLatitude = in.readDouble();
        }
        // Uses the same flag scheme for longitude, read after latitude's flag and value.
        if (in.readByte() == 0) {
            this.mLongitude = null;
        } else {
            this.mLongitude = in.readDouble();
        }
        this.mOwner = in.readString();
        this.mRegion = in.readString();
        this.mRegionCode = in.readString();
        this.mTimezone = in.readString();
    }


    public String getCity() {
        return mCity;
    }

    public String getContinent() {
        return mContinent;
    }

    public String getContinentCode() {
        return mContinentCode;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCounty() {
        return mCounty;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getOwner() {
        return mOwner;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public void setContinent(String mContinent) {
        this.mContinent = mContinent;
    }

    public void setContinentCode(String mContinentCode) {
        this.mContinentCode = mContinentCode;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public void setCounty(String mCounty) {
        this.mCounty = mCounty;
    }

    public void setCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public void setIpAddress(String mIpAddress) {
        this.mIpAddress = mIpAddress;
    }

    public void setLanguages(List<String> mLanguages) {
        this.mLanguages = mLanguages;
    }

    public void setLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setOwner(String mOwner) {
        this.mOwner = mOwner;
    }

    public void setRegion(String mRegion) {
        this.mRegion = mRegion;
    }

    public void setRegionCode(String mRegionCode) {
        this.mRegionCode = mRegionCode;
    }

    public void setTimezone(String mTimezone) {
        this.mTimezone = mTimezone;
    }

    /**
     * Returns 0 because the parcel holds only strings, a list, bytes and doubles, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.mCity);
        dest.writeString(this.mContinent);
        dest.writeString(this.mContinentCode);
        dest.writeString(this.mCountry);
        dest.writeString(this.mCountryCode);
        dest.writeString(this.mCounty);
        dest.writeString(this.mCurrency);
        dest.writeString(this.mIpAddress);
        dest.writeStringList(this.mLanguages);
        // A null latitude is written as a single 0 byte with no double. Otherwise a 1 byte and
        // then the value are written, so 21.03 becomes byte 1 followed by the double 21.03.
        if (this.mLatitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.mLatitude);
        }
        // Longitude uses the same flag-then-value layout, so the reader can tell null from any
        // real value, including 0.0.
        if (this.mLongitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.mLongitude);
        }
        dest.writeString(this.mOwner);
        dest.writeString(this.mRegion);
        dest.writeString(this.mRegionCode);
        dest.writeString(this.mTimezone);

    }

    /**
     * Lets Android recreate InforUser objects and arrays from parcels. createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<InforUser> CREATOR = new Creator<InforUser>() {
        @Override
        public InforUser createFromParcel(Parcel in) {
            return new InforUser(in);
        }

        @Override
        public InforUser[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new InforUser[size];
        }
    };
}
