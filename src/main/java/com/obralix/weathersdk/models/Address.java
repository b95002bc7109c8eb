/*
 * A greenDAO entity for one row of ADDRESS, written and read by AddressDao in its column order.
 * Besides the stored columns it derives a short name and whether the current-location entry still
 * lacks coordinates. The linked weather is kept as weatherEntityId and loaded lazily through the
 * DaoSession that AddressDao attaches, with the loaded object cached against the id it was loaded
 * for.
 */
package com.obralix.weathersdk.models;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.obralix.weathersdk.models.weather.WeatherEntityDao;

/**
 * A saved address: the current location or one the user added.
 */
@Entity
public class Address implements Cloneable {

    /**
     * Null until the row is inserted; AddressDao.updateKeyAfterInsert then sets the generated row
     * id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String addressName;
    private String city;
    private String country;
    private String country_code;
    private String timezone;
    /**
     * Stored as NOT NULL; 0 for both, together with isCurrentAddress, is read by
     * isDefaultCurrentLocation as no position yet.
     */
    private double latitude;
    private double longitude;
    private boolean isCurrentAddress;
    private boolean isActive;
    private boolean isAds;
    private int priority;
    private boolean fromLocationService;
    private long created;
    private long updated;
    /**
     * Foreign key into the weather table, changed directly or through setWeatherEntity;
     * getWeatherEntity reloads when it differs from weatherEntity__resolvedKey.
     */
    private Long weatherEntityId;

    @ToOne(joinProperty = "weatherEntityId")
    private WeatherEntity weatherEntity;
    /**
     * The weatherEntityId that weatherEntity was last loaded or set for; null means nothing has
     * been resolved yet. It is transient, so Java serialization skips it.
     */
    private transient Long weatherEntity__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Address() {
    }

    /**
     * Argument order follows the column order, as AddressDao.readEntity passes them.
     */
    public Address(Long id, String addressName, String city, String country, String country_code, String timezone, double latitude, double longitude, boolean isCurrentAddress, boolean isActive, boolean isAds, int priority, boolean fromLocationService, long created, long updated, Long weatherEntityId) {
        this.id = id;
        this.addressName = addressName;
        this.city = city;
        this.country = country;
        this.country_code = country_code;
        this.timezone = timezone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isCurrentAddress = isCurrentAddress;
        this.isActive = isActive;
        this.isAds = isAds;
        this.priority = priority;
        this.fromLocationService = fromLocationService;
        this.created = created;
        this.updated = updated;
        this.weatherEntityId = weatherEntityId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddressName() {
        return this.addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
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

    public boolean isCurrentAddress() {
        return this.isCurrentAddress;
    }

    public void setCurrentAddress(boolean isCurrentAddress) {
        this.isCurrentAddress = isCurrentAddress;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsAds() {
        return this.isAds;
    }

    public void setIsAds(boolean isAds) {
        this.isAds = isAds;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean getFromLocationService() {
        return this.fromLocationService;
    }

    public void setFromLocationService(boolean fromLocationService) {
        this.fromLocationService = fromLocationService;
    }

    public long getCreated() {
        return this.created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public Long getWeatherEntityId() {
        return this.weatherEntityId;
    }

    public void setWeatherEntityId(Long weatherEntityId) {
        this.weatherEntityId = weatherEntityId;
    }

    /** The name before the first comma, e.g. "Hanoi" for "Hanoi, Vietnam". */
    public String getShortName() {
        if (addressName == null) {
            return "";
        }
        // E.g. "Paris" has no comma and comes back as "Paris"; " Hanoi , Vietnam" gives "Hanoi"
        // after trimming.
        int comma = addressName.indexOf(',');
        return comma < 0 ? addressName.trim() : addressName.substring(0, comma).trim();
    }

    /**
     * The current-location entry before any location was found for it: it holds no position yet.
     */
    public boolean isDefaultCurrentLocation() {
        // Exact comparison with 0: a current address at 0, 0 always counts as default, and any
        // other address never does.
        return isCurrentAddress && latitude == 0 && longitude == 0;
    }

    /** A shallow copy, e.g. to try other coordinates without changing the stored address. */
    @Override
    public Address clone() {
        try {
            // Object.clone copies every field, so the copy shares the weatherEntity object and the
            // daoSession with this one.
            return (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so the exception cannot occur.
            throw new AssertionError(e);
        }
    }

    /** To-one relationship, resolved on first access. */
    public WeatherEntity getWeatherEntity() {
        // The key is read once so the load and the cached key below use the same value even if
        // weatherEntityId changes meanwhile.
        Long __key = this.weatherEntityId;
        // A detached entity (not loaded or saved through a DaoSession) keeps what it holds.
        if (daoSession != null && (weatherEntity__resolvedKey == null || !weatherEntity__resolvedKey.equals(__key))) {
            WeatherEntityDao targetDao = daoSession.getWeatherEntityDao();
            // The load runs outside the lock; only the pair of writes below is synchronized, so
            // the object and its key change together.
            WeatherEntity weatherEntityNew = targetDao.load(__key);
            synchronized (this) {
                weatherEntity = weatherEntityNew;
                weatherEntity__resolvedKey = __key;
            }
        }
        return weatherEntity;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        synchronized (this) {
            this.weatherEntity = weatherEntity;
            // A weather object with no id yet leaves weatherEntityId null.
            weatherEntityId = weatherEntity == null ? null : weatherEntity.getId();
            // Marks the object as resolved for this key, so getWeatherEntity returns it without a
            // load.
            weatherEntity__resolvedKey = weatherEntityId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set by AddressDao.attachEntity; without it getWeatherEntity never loads.
        this.daoSession = daoSession;
    }
}
