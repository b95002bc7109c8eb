/*
 * Holds one forecast day as a greenDAO entity: a row of daily readings tied to its parent Daily
 * through dailyId. The generated DAO fills it through the all-argument constructor, and a parser
 * can fill it through the setters. Timestamps stay in the server's seconds, and the three helper
 * getters at the end turn them into milliseconds and expose the high and low as floats for
 * charting. WeatherEntity.getDataDay walks a list of these to pick the day that contains the
 * current time.
 */
package com.obralix.weathersdk.models.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One day of the forecast's "daily.data", stored in DATA_DAY under its Daily.
 */
@Entity
public class DataDay {

    /**
     * Boxed so it can be null: an unsaved day has no key, and the autoincrement column assigns one
     * when the row is inserted.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Key of the owning Daily row. Because it is a primitive, a day that was never linked reads 0,
     * not null, so a zero here means "no parent" rather than a missing value.
     */
    private long dailyId;
    private String icon;
    private String summary;
    /**
     * Start of the day in seconds. WeatherEntity.getDataDay treats the span [time, time + 86400)
     * as this day, so this value must be the day's start for today's lookup to match.
     */
    private long time;
    private long sunsetTime;
    private long sunriseTime;
    /**
     * Ozone, cloud cover, the precipitation probability and accumulation, and uvIndex are floats
     * here while the other readings are doubles. Values copied in from doubles lose precision
     * beyond about seven significant digits.
     */
    private float ozone;
    private double pressure;
    private float cloudCover;
    private double visibility;
    private String precipType;
    private float precipProbability;
    private float precipAccumulation;
    private double precipIntensity;
    private double precipIntensityMax;
    /**
     * Held as a double, unlike the other *Time fields, which are longs; code that compares it with
     * them has to convert.
     */
    private double precipIntensityMaxTime;
    private double temperatureMin;
    private double temperatureMax;
    private long temperatureMinTime;
    private long temperatureMaxTime;
    private double apparentTemperatureMax;
    private double apparentTemperatureMin;
    private long apparentTemperatureMaxTime;
    private long apparentTemperatureMinTime;
    private double dewPoint;
    private double windSpeed;
    private double humidity;
    private double moonPhase;
    private double windBearing;
    private float uvIndex;

    /**
     * Leaves every number at 0 and every string and the id at null, so a caller can fill the
     * fields through the setters one by one.
     */
    public DataDay() {
    }

    /**
     * Takes every column in field order. Row readers build the entity by argument position, so
     * adding, removing or reordering a field means changing this signature and every positional
     * caller together.
     */
    public DataDay(Long id, long dailyId, String icon, String summary, long time, long sunsetTime, long sunriseTime, float ozone, double pressure, float cloudCover, double visibility, String precipType, float precipProbability, float precipAccumulation, double precipIntensity, double precipIntensityMax, double precipIntensityMaxTime, double temperatureMin, double temperatureMax, long temperatureMinTime, long temperatureMaxTime, double apparentTemperatureMax, double apparentTemperatureMin, long apparentTemperatureMaxTime, long apparentTemperatureMinTime, double dewPoint, double windSpeed, double humidity, double moonPhase, double windBearing, float uvIndex) {
        this.id = id;
        this.dailyId = dailyId;
        this.icon = icon;
        this.summary = summary;
        this.time = time;
        this.sunsetTime = sunsetTime;
        this.sunriseTime = sunriseTime;
        this.ozone = ozone;
        this.pressure = pressure;
        this.cloudCover = cloudCover;
        this.visibility = visibility;
        this.precipType = precipType;
        this.precipProbability = precipProbability;
        this.precipAccumulation = precipAccumulation;
        this.precipIntensity = precipIntensity;
        this.precipIntensityMax = precipIntensityMax;
        this.precipIntensityMaxTime = precipIntensityMaxTime;
        this.temperatureMin = temperatureMin;
        this.temperatureMax = temperatureMax;
        this.temperatureMinTime = temperatureMinTime;
        this.temperatureMaxTime = temperatureMaxTime;
        this.apparentTemperatureMax = apparentTemperatureMax;
        this.apparentTemperatureMin = apparentTemperatureMin;
        this.apparentTemperatureMaxTime = apparentTemperatureMaxTime;
        this.apparentTemperatureMinTime = apparentTemperatureMinTime;
        this.dewPoint = dewPoint;
        this.windSpeed = windSpeed;
        this.humidity = humidity;
        this.moonPhase = moonPhase;
        this.windBearing = windBearing;
        this.uvIndex = uvIndex;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDailyId() {
        return this.dailyId;
    }

    public void setDailyId(long dailyId) {
        this.dailyId = dailyId;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSunsetTime() {
        return this.sunsetTime;
    }

    public void setSunsetTime(long sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    public long getSunriseTime() {
        return this.sunriseTime;
    }

    public void setSunriseTime(long sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public float getOzone() {
        return this.ozone;
    }

    public void setOzone(float ozone) {
        this.ozone = ozone;
    }

    public double getPressure() {
        return this.pressure;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public float getCloudCover() {
        return this.cloudCover;
    }

    public void setCloudCover(float cloudCover) {
        this.cloudCover = cloudCover;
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

    public float getPrecipProbability() {
        return this.precipProbability;
    }

    public void setPrecipProbability(float precipProbability) {
        this.precipProbability = precipProbability;
    }

    public float getPrecipAccumulation() {
        return this.precipAccumulation;
    }

    public void setPrecipAccumulation(float precipAccumulation) {
        this.precipAccumulation = precipAccumulation;
    }

    public double getPrecipIntensity() {
        return this.precipIntensity;
    }

    public void setPrecipIntensity(double precipIntensity) {
        this.precipIntensity = precipIntensity;
    }

    public double getPrecipIntensityMax() {
        return this.precipIntensityMax;
    }

    public void setPrecipIntensityMax(double precipIntensityMax) {
        this.precipIntensityMax = precipIntensityMax;
    }

    public double getPrecipIntensityMaxTime() {
        return this.precipIntensityMaxTime;
    }

    public void setPrecipIntensityMaxTime(double precipIntensityMaxTime) {
        this.precipIntensityMaxTime = precipIntensityMaxTime;
    }

    public double getTemperatureMin() {
        return this.temperatureMin;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public double getTemperatureMax() {
        return this.temperatureMax;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public long getTemperatureMinTime() {
        return this.temperatureMinTime;
    }

    public void setTemperatureMinTime(long temperatureMinTime) {
        this.temperatureMinTime = temperatureMinTime;
    }

    public long getTemperatureMaxTime() {
        return this.temperatureMaxTime;
    }

    public void setTemperatureMaxTime(long temperatureMaxTime) {
        this.temperatureMaxTime = temperatureMaxTime;
    }

    public double getApparentTemperatureMax() {
        return this.apparentTemperatureMax;
    }

    public void setApparentTemperatureMax(double apparentTemperatureMax) {
        this.apparentTemperatureMax = apparentTemperatureMax;
    }

    public double getApparentTemperatureMin() {
        return this.apparentTemperatureMin;
    }

    public void setApparentTemperatureMin(double apparentTemperatureMin) {
        this.apparentTemperatureMin = apparentTemperatureMin;
    }

    public long getApparentTemperatureMaxTime() {
        return this.apparentTemperatureMaxTime;
    }

    public void setApparentTemperatureMaxTime(long apparentTemperatureMaxTime) {
        this.apparentTemperatureMaxTime = apparentTemperatureMaxTime;
    }

    public long getApparentTemperatureMinTime() {
        return this.apparentTemperatureMinTime;
    }

    public void setApparentTemperatureMinTime(long apparentTemperatureMinTime) {
        this.apparentTemperatureMinTime = apparentTemperatureMinTime;
    }

    public double getDewPoint() {
        return this.dewPoint;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public double getWindSpeed() {
        return this.windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getHumidity() {
        return this.humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getMoonPhase() {
        return this.moonPhase;
    }

    public void setMoonPhase(double moonPhase) {
        this.moonPhase = moonPhase;
    }

    public double getWindBearing() {
        return this.windBearing;
    }

    public void setWindBearing(double windBearing) {
        this.windBearing = windBearing;
    }

    public float getUvIndex() {
        return this.uvIndex;
    }

    public void setUvIndex(float uvIndex) {
        this.uvIndex = uvIndex;
    }

    /** The day's "time" (seconds) in milliseconds. */
    public long getTimeReal() {
        // Multiplies in long arithmetic, so there is no int overflow: a time of 1500000000 seconds
        // becomes 1500000000000 ms, ready for Date or Calendar.
        return time * 1000;
    }

    /** The day's high: the upper line of the daily temperature chart. */
    public float getFirstValue() {
        // Narrows the double to a float for the chart API. A high of 21.375 survives exactly,
        // while values needing more than about seven significant digits are rounded.
        return (float) temperatureMax;
    }

    /** The day's low: the lower line of the daily temperature chart. */
    public float getSecondValue() {
        // Same narrowing as getFirstValue, applied to temperatureMin, so the two chart lines
        // always come from the same day's pair.
        return (float) temperatureMin;
    }
}
