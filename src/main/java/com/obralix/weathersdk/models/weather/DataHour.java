/*
 * Holds one forecast hour as a greenDAO entity, linked to its parent Hourly through hourlyId.
 * Hourly.getData loads these rows by that column in ascending time order. Timestamps are kept in
 * seconds, and getReallyTime converts them to milliseconds for display.
 */
package com.obralix.weathersdk.models.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One hour of the forecast's "hourly.data", stored in DATA_HOUR under its Hourly.
 */
@Entity
public class DataHour {

    /**
     * Null until the row is first inserted; the autoincrement column then supplies the key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Join column for Hourly's to-many relation: Hourly.getData selects the rows whose hourlyId
     * equals the Hourly's id. A primitive, so an unlinked hour reads 0.
     */
    private long hourlyId;
    /**
     * Seconds timestamp of the hour. Hourly.getData sorts by this column ascending, so the
     * earliest hour comes first in the loaded list.
     */
    private long time;
    private String summary;
    private String icon;
    private double precipIntensity;
    /**
     * A double here but a float in DataDay; copying a value from an hour into a day narrows it.
     */
    private double precipProbability;
    private double temperature;
    private double apparentTemperature;
    private double dewPoint;
    private double humidity;
    private double pressure;
    private double windSpeed;
    private double windBearing;
    private double cloudCover;
    /**
     * The only float reading in this entity; every other numeric reading is a double.
     */
    private float uvIndex;
    private double visibility;
    private String precipType;
    private double ozone;

    /**
     * Leaves numbers at 0 and strings and the id null, so a parser can fill the fields through the
     * setters.
     */
    public DataHour() {
    }

    /**
     * Arguments follow field order because row readers construct the entity by position; keep the
     * order in step with any field change.
     */
    public DataHour(Long id, long hourlyId, long time, String summary, String icon, double precipIntensity, double precipProbability, double temperature, double apparentTemperature, double dewPoint, double humidity, double pressure, double windSpeed, double windBearing, double cloudCover, float uvIndex, double visibility, String precipType, double ozone) {
        this.id = id;
        this.hourlyId = hourlyId;
        this.time = time;
        this.summary = summary;
        this.icon = icon;
        this.precipIntensity = precipIntensity;
        this.precipProbability = precipProbability;
        this.temperature = temperature;
        this.apparentTemperature = apparentTemperature;
        this.dewPoint = dewPoint;
        this.humidity = humidity;
        this.pressure = pressure;
        this.windSpeed = windSpeed;
        this.windBearing = windBearing;
        this.cloudCover = cloudCover;
        this.uvIndex = uvIndex;
        this.visibility = visibility;
        this.precipType = precipType;
        this.ozone = ozone;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHourlyId() {
        return this.hourlyId;
    }

    public void setHourlyId(long hourlyId) {
        this.hourlyId = hourlyId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getPrecipIntensity() {
        return this.precipIntensity;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public double getPrecipProbability() {
        return this.precipProbability;
    }

    public void setPrecipProbability(double precipProbability) {
        this.precipProbability = precipProbability;
    }

    public double getTemperature() {
        return this.temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getApparentTemperature() {
        return this.apparentTemperature;
    }

    public void setApparentTemperature(double apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public double getDewPoint() {
        return this.dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public double getHumidity() {
        return this.humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getPressure() {
        return this.pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getWindSpeed() {
        return this.windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getWindBearing() {
        return this.windBearing;
    }

    public void setWindBearing(double windBearing) {
        this.windBearing = windBearing;
    }

    public double getCloudCover() {
        return this.cloudCover;
    }

    public void setCloudCover(double cloudCover) {
        this.cloudCover = cloudCover;
    }

    public float getUvIndex() {
        return this.uvIndex;
    }

    public void setUvIndex(float uvIndex) {
        this.uvIndex = uvIndex;
    }

    public double getVisibility() {
        return this.visibility;
    }

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public String getPrecipType() {
        return this.precipType;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public double getOzone() {
        return this.ozone;
    }

    public void setOzone(double ozone) {
        this.ozone = ozone;
    }

    /** The hour's "time" (seconds) in milliseconds. */
    public long getReallyTime() {
        // Long arithmetic, so no overflow: 1500003600 seconds becomes 1500003600000 ms.
        return time * 1000;
    }
}
