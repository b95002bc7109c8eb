/*
 * Persistent record of one forecast alert, which AlertDao maps to the ALERT table. It is tied to
 * its parent through weatherEntityId. The DAO builds it with the all-argument constructor when
 * reading a row, and reads it through the getters when binding a statement.
 */
package com.obralix.weathersdk.models.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One of the forecast's "alerts", stored under its WeatherEntity.
 */
@Entity
public class Alert {

    /**
     * Null until the row is inserted. AlertDao then sets it to the SQLite row id; a null id at
     * insert time lets the database choose the value.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Link to the owning weather entity; AlertDao._queryWeatherEntity_Alerts selects alerts by
     * this value. Because it is primitive, it is 0 when never set.
     */
    private long weatherEntityId;
    private String title;
    private String severity;
    private long time;
    private long expires;
    private String description;
    private String uri;

    public Alert() {
    }

    /**
     * The argument order matches the column order 0 to 7 that AlertDao.readEntity reads from the
     * cursor, so a new field must be added at the same position in both.
     */
    public Alert(Long id, long weatherEntityId, String title, String severity, long time, long expires, String description, String uri) {
        this.id = id;
        this.weatherEntityId = weatherEntityId;
        this.title = title;
        this.severity = severity;
        this.time = time;
        this.expires = expires;
        this.description = description;
        this.uri = uri;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getWeatherEntityId() {
        return this.weatherEntityId;
    }

    public void setWeatherEntityId(long weatherEntityId) {
        this.weatherEntityId = weatherEntityId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeverity() {
        return this.severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpires() {
        return this.expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
