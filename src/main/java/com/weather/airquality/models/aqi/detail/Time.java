/*
 * Holds a time value read by Gson from the JSON keys s, tz and v and carries it across Android
 * parcels. writeToParcel and the Time(Parcel) constructor must handle fields in the same order,
 * because a Parcel is read back by position.
 */
package com.weather.airquality.models.aqi.detail;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class Time implements Parcelable {

    /**
     * Required by the Parcelable contract; newArray only allocates, so every slot starts null.
     */
    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };
    @SerializedName("s")
    private String mS;
    @SerializedName("tz")
    private String mTz;
    @SerializedName("v")
    private Long mV;

    public Time(Parcel in) {
        mS = in.readString();
        mTz = in.readString();
        // Reads the presence byte written by writeToParcel: 0 restores null, and any other value
        // means a long follows, so mV survives a round trip whether or not it is null.
        if (in.readByte() == 0) {
            mV = null;
        } else {
            mV = in.readLong();
        }
    }

    /**
     * Two instances match when s and tz are equal as text, with null equal to null, and v is equal
     * or both null.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof com.weather.airquality.models.aqi.detail.Time &&
                TextUtils.equals(this.mS, ((Time) o).mS) &&
                TextUtils.equals(this.mTz, ((Time) o).mTz) &&
                Objects.equals(this.mV, ((Time) o).mV);
    }

    public String getS() {
        return mS;
    }

    public void setS(String s) {
        this.mS = s;
    }

    public String getTz() {
        return mTz;
    }

    public void setTz(String tz) {
        this.mTz = tz;
    }

    public Long getV() {
        return mV;
    }

    public void setV(Long v) {
        this.mV = v;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mS);
        dest.writeString(mTz);
        // A leading byte marks whether the nullable value follows
        if (mV == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mV);
        }
    }
}
