/*
 * Holds one forecast for an address: location, time zone offset and flags as plain columns, plus
 * nullable keys to its Currently, Hourly and Daily rows and a list of Alert rows that point back
 * at it. Each related object is loaded lazily through the attached DaoSession. A resolved-key
 * field per to-one relation records which key the loaded object belongs to, so changing the key
 * forces a reload. Without a session (for example right after parsing) the getters just return
 * what the instance holds. getDataDay and getOffsetMillis derive display values from the loaded
 * Daily data and the offset.
 */
package com.obralix.weathersdk.models.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

/**
 * One forecast of an address, as the weather server sends it (Dark Sky style JSON) and as it is
 * stored in WEATHER_ENTITY with its Currently, Hourly, Daily and Alert rows.
 */
@Entity
public class WeatherEntity {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Key of the Address this forecast belongs to; getAddress loads by it. A primitive, so 0 when
     * unset.
     */
    private long addressId;
    private double latitude;
    private double longitude;
    private String timezone;
    /**
     * Hours from UTC, possibly fractional; getOffsetMillis converts it.
     */
    private double offset;
    private long updated;
    private String language;
    private boolean isData30Days;
    private boolean isHourlyByTime;
    private long timeHourlyByTime;
    /**
     * Nullable keys of the related rows. null means no related row and is stored as SQL NULL.
     */
    private Long currentlyId;
    private Long hourlyId;
    private Long dailyId;

    @ToOne(joinProperty = "currentlyId")
    private Currently currently;
    /**
     * Key that currently was loaded for. It differs from currentlyId after the id changes, which
     * makes getCurrently reload.
     */
    private transient Long currently__resolvedKey;

    @ToOne(joinProperty = "hourlyId")
    private Hourly hourly;
    private transient Long hourly__resolvedKey;

    @ToOne(joinProperty = "dailyId")
    private Daily daily;
    private transient Long daily__resolvedKey;

    /**
     * Rows of Alert whose weatherEntityId equals this id, loaded once by getAlerts.
     */
    @ToMany(referencedJoinProperty = "weatherEntityId")
    private List<Alert> alerts;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public WeatherEntity() {
    }

    public WeatherEntity(Long id, long addressId, double latitude, double longitude, String timezone, double offset, long updated, String language, boolean isData30Days, boolean isHourlyByTime, long timeHourlyByTime, Long currentlyId, Long hourlyId, Long dailyId) {
        this.id = id;
        this.addressId = addressId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.offset = offset;
        this.updated = updated;
        this.language = language;
        this.isData30Days = isData30Days;
        this.isHourlyByTime = isHourlyByTime;
        this.timeHourlyByTime = timeHourlyByTime;
        this.currentlyId = currentlyId;
        this.hourlyId = hourlyId;
        this.dailyId = dailyId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAddressId() {
        return this.addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public double getOffset() {
        return this.offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean getIsData30Days() {
        return this.isData30Days;
    }

    public void setIsData30Days(boolean isData30Days) {
        this.isData30Days = isData30Days;
    }

    public boolean getIsHourlyByTime() {
        return this.isHourlyByTime;
    }

    public void setIsHourlyByTime(boolean isHourlyByTime) {
        this.isHourlyByTime = isHourlyByTime;
    }

    public long getTimeHourlyByTime() {
        return this.timeHourlyByTime;
    }

    public void setTimeHourlyByTime(long timeHourlyByTime) {
        this.timeHourlyByTime = timeHourlyByTime;
    }

    public Long getCurrentlyId() {
        return this.currentlyId;
    }

    public void setCurrentlyId(Long currentlyId) {
        this.currentlyId = currentlyId;
    }

    public Long getHourlyId() {
        return this.hourlyId;
    }

    public void setHourlyId(Long hourlyId) {
        this.hourlyId = hourlyId;
    }

    public Long getDailyId() {
        return this.dailyId;
    }

    public void setDailyId(Long dailyId) {
        this.dailyId = dailyId;
    }

    /** The "offset" of the forecast's time zone from UTC (in hours) in milliseconds. */
    public int getOffsetMillis() {
        // Example: an offset of 5.5 gives 5.5 * 3600000 = 19800000, and -3 gives -10800000. The
        // product fits an int for any offset under about 596 hours.
        return (int) (offset * 60 * 60 * 1000);
    }

    /**
     * The day of "daily.data" that holds the current time: today's sunrise, sunset and totals.
     * Falls back to the first day when the data is older or newer; null without daily data.
     */
    public DataDay getDataDay() {
        Daily daily = getDaily();
        // Goes through getDaily so an attached entity loads its Daily first, and a detached one
        // uses the one it holds.
        List<DataDay> days = daily == null ? null : daily.getData();
        if (days == null || days.isEmpty()) {
            return null;
        }
        // Converted to seconds to match DataDay.time.
        long now = System.currentTimeMillis() / 1000;
        for (DataDay day : days) {
            // Half-open day window of 86400 seconds. With day.time = 1000, a now of 50000 matches,
            // and a now of 87400 falls to the next day.
            if (day.getTime() <= now && now < day.getTime() + 24 * 60 * 60) {
                return day;
            }
        }
        // Reached when no day spans now, for example with stale data, so the caller still gets a
        // day instead of null.
        return days.get(0);
    }

    /** The conditions held by this entity, else those stored for it. */
    public Currently getCurrentlyObjectOrFromDatabaseIfNull() {
        // Prefers the held object, such as one set from parsed JSON, and only falls back to
        // getCurrently, which may hit the database, when nothing is held.
        return currently != null ? currently : getCurrently();
    }

    /** The address this forecast was saved for; null for a detached entity. */
    public Address getAddress() {
        if (daoSession == null) {
            return null;
        }
        // Loads fresh on every call; nothing is cached here.
        return daoSession.getAddressDao().load(addressId);
    }

    /** To-one relationship, resolved on first access. */
    public Currently getCurrently() {
        Long __key = this.currentlyId;
        // A detached entity, such as one parsed from the server's JSON, keeps what it holds.
        if (daoSession != null && (currently__resolvedKey == null || !currently__resolvedKey.equals(__key))) {
            CurrentlyDao targetDao = daoSession.getCurrentlyDao();
            Currently currentlyNew = targetDao.load(__key);
            synchronized (this) {
                currently = currentlyNew;
                currently__resolvedKey = __key;
            }
        }
        return currently;
    }

    public void setCurrently(Currently currently) {
        synchronized (this) {
            this.currently = currently;
            // Keeps the id and the resolved key equal to the object's id, so the getter returns
            // this object without reloading. A Currently that has not been saved has a null id,
            // which leaves currentlyId null.
            currentlyId = currently == null ? null : currently.getId();
            currently__resolvedKey = currentlyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Hourly getHourly() {
        Long __key = this.hourlyId;
        // A detached entity, such as one parsed from the server's JSON, keeps what it holds.
        if (daoSession != null && (hourly__resolvedKey == null || !hourly__resolvedKey.equals(__key))) {
            HourlyDao targetDao = daoSession.getHourlyDao();
            Hourly hourlyNew = targetDao.load(__key);
            synchronized (this) {
                hourly = hourlyNew;
                hourly__resolvedKey = __key;
            }
        }
        return hourly;
    }

    public void setHourly(Hourly hourly) {
        synchronized (this) {
            this.hourly = hourly;
            // Same rule as setCurrently: hourlyId and the resolved key follow the object's id, and
            // both are null for an unsaved Hourly.
            hourlyId = hourly == null ? null : hourly.getId();
            hourly__resolvedKey = hourlyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Daily getDaily() {
        Long __key = this.dailyId;
        // A detached entity, such as one parsed from the server's JSON, keeps what it holds.
        if (daoSession != null && (daily__resolvedKey == null || !daily__resolvedKey.equals(__key))) {
            DailyDao targetDao = daoSession.getDailyDao();
            Daily dailyNew = targetDao.load(__key);
            synchronized (this) {
                daily = dailyNew;
                daily__resolvedKey = __key;
            }
        }
        return daily;
    }

    public void setDaily(Daily daily) {
        synchronized (this) {
            this.daily = daily;
            // Same rule for Daily: dailyId and the resolved key both follow the object's id.
            dailyId = daily == null ? null : daily.getId();
            daily__resolvedKey = dailyId;
        }
    }

    /**
     * To-many relationship, resolved and cached on first access. A detached entity, such as one
     * parsed from the server's JSON, keeps what it holds.
     */
    public List<Alert> getAlerts() {
        if (alerts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                return null;
            }
            AlertDao targetDao = daoSession.getAlertDao();
            // Runs outside the lock; if two threads race, only the first list assigned is kept.
            List<Alert> alertsNew = targetDao._queryWeatherEntity_Alerts(id);
            synchronized (this) {
                if (alerts == null) {
                    alerts = alertsNew;
                }
            }
        }
        return alerts;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set by WeatherEntityDao.attachEntity. While it is null, every relation getter returns
        // only what the instance already holds.
        this.daoSession = daoSession;
    }
}
