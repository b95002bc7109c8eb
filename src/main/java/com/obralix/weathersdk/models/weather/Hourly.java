/*
 * Holds the hourly block of a forecast: a summary, an icon and the DataHour rows whose hourlyId
 * matches this id. The list is read from the database on first call to getData only when a session
 * has been attached; an instance built from parsed data keeps whatever list it was given.
 */
package com.obralix.weathersdk.models.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.OrderBy;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

/**
 * The forecast's "hourly" block: a summary and icon for the coming hours and their data.
 */
@Entity
public class Hourly {

    @Id(autoincrement = true)
    private Long id;
    private String summary;
    private String icon;

    /**
     * Matched on DataHour.hourlyId against this id and sorted by time, earliest first.
     */
    @ToMany(referencedJoinProperty = "hourlyId")
    @OrderBy("time ASC")
    private List<DataHour> data;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Hourly() {
    }

    public Hourly(Long id, String summary, String icon) {
        this.id = id;
        this.summary = summary;
        this.icon = icon;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    /**
     * To-many relationship, resolved and cached on first access. A detached entity, such as one
     * parsed from the server's JSON, keeps what it holds.
     */
    public List<DataHour> getData() {
        if (data == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                return null;
            }
            DataHourDao targetDao = daoSession.getDataHourDao();
            // The query runs outside the lock, so two threads may both query. Only the first
            // result to reach the check below is kept, and the other is dropped.
            List<DataHour> dataNew = targetDao._queryHourly_Data(id);
            synchronized (this) {
                // Rechecks under the lock so a list set by another thread in the meantime is not
                // replaced.
                if (data == null) {
                    data = dataNew;
                }
            }
        }
        return data;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Null for detached instances; getData then never queries.
        this.daoSession = daoSession;
    }
}
