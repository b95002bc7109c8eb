/*
 * Stores and reads saved addresses, famous and local cities, and the weather attached to each
 * address through one greenDAO DaoSession, and posts an AddressEvent on the default EventBus after
 * changes that listeners must see. Weather for an address is a tree: a WeatherEntity with
 * Currently, Hourly with DataHour rows, Daily with DataDay rows, and Alerts. Save methods store
 * each parent first so its generated id can be written as the foreign key of the rows under it;
 * deleteWeatherEntity walks the same tree from the leaves up. Many readers call detachAll before
 * querying, so they get objects read from the database rather than instances cached in the
 * session. Methods that wrap their work in try/catch log the failure and return null, an empty
 * list or nothing.
 */
package app.weather.db;

import app.dialogs.ThreadModelReader;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.toasts.AndroidUtils;
import app.toasts.AppLogger;

import android.text.TextUtils;

import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.AddressDao;
import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.FamousCity;
import com.obralix.weathersdk.models.FamousCityDao;
import com.obralix.weathersdk.models.LocalCity;
import com.obralix.weathersdk.models.LocalCityDao;
import com.obralix.weathersdk.models.weather.Alert;
import com.obralix.weathersdk.models.weather.Currently;
import com.obralix.weathersdk.models.weather.Daily;
import com.obralix.weathersdk.models.weather.DataDay;
import com.obralix.weathersdk.models.weather.DataHour;
import com.obralix.weathersdk.models.weather.Hourly;
import com.obralix.weathersdk.models.weather.WeatherEntity;
import com.obralix.weathersdk.models.weather.WeatherEntityDao;

import org.greenrobot.eventbus.EventBus;

import app.events.AddressEvent;
import app.events.AddressEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;

/**
 * Every method works through the session given to the constructor. Most return early with null, an
 * empty list or no change when it is null; the rest dereference it inside a try block that catches
 * the exception.
 */
public final class WeatherDataStore {
    public final DaoSession daoSession;

    public WeatherDataStore(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Finds the address flagged as current, marks it active and posts ACTIVE_CURRENT_LOCATION with
     * its id. If several rows carry the flag, only the first one returned is changed; if none
     * does, nothing is written or posted.
     */
    public void activateCurrentAddress() {
        try {
            AppLogger.log("");
            AddressDao addressDao = daoSession.getAddressDao();
            // Clears the cached Address instances so the query below builds new objects from the
            // stored rows instead of returning ones other code may have changed in memory.
            addressDao.detachAll();

            QueryBuilder<Address> queryBuilder = addressDao.queryBuilder().where(AddressDao.Properties.IsCurrentAddress.eq(true));
            List<Address> result = queryBuilder.build().list();
            Address address = null;
            if (result != null && !result.isEmpty()) {
                address = result.get(0);
            }
            if (address != null) {
                address.setIsActive(true);
                addressDao.update(address);
                AddressEvent changed = new AddressEvent(AddressEventType.ACTIVE_CURRENT_LOCATION);
                changed.addressId = address.getId();
                EventBus.getDefault().post(changed);

            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }


    /**
     * Sets whether a saved address is active (listed), e.g. a searched address once the user keeps
     * it. An activated address marks its famous city as selected.
     */
    public void activateAddress(long addressId, boolean isActive, boolean notifyEvent) {
        // An id with no row changes nothing and posts no event, even when notifyEvent is true.
        // Exceptions, including those from the transaction, are logged and swallowed.
        try {
            AddressDao addressDao = daoSession.getAddressDao();
            // Read and write are one transaction, so a weather save running meanwhile can't write
            // the row back with the old flag.
            Address address = daoSession.callInTx(() -> {
                addressDao.detachAll();
                Address loaded = addressDao.load(addressId);
                if (loaded != null) {
                    loaded.setIsActive(isActive);
                    addressDao.update(loaded);
                    if (isActive) {
                        // Only activation touches the famous city; deactivating leaves its
                        // selected flag as it is. The match uses the address's coordinates
                        // exactly.
                        selectFamousCity(loaded.getLatitude(), loaded.getLongitude());
                    }
                }
                return loaded;
            });
            if (address != null) {
                if (notifyEvent) {
                    AddressEvent changed = new AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED);
                    changed.addressId = addressId;
                    EventBus.getDefault().post(changed);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Marks as selected the famous city whose latitude and longitude equal the given values
     * exactly, so 48.85 does not match a stored 48.8566. unique() returns null when nothing
     * matches and throws when more than one row does.
     */
    public void selectFamousCity(double latitude, double longitude) {
        if (daoSession == null) return;

        AbstractDao<FamousCity, Long> famousCityDao = daoSession.getFamousCityDao();
        QueryBuilder<FamousCity> queryBuilder = famousCityDao.queryBuilder();
        queryBuilder.where(FamousCityDao.Properties.Latitude.eq(latitude), FamousCityDao.Properties.Longitude.eq(longitude));

        com.obralix.weathersdk.models.FamousCity famousCity = queryBuilder.build().unique();
        if (famousCity != null) {
            famousCity.setSelected(true);
            famousCityDao.update(famousCity);
        }
    }

    /**
     * Deletes the address row, clears the selected flag of a famous city at exactly the same
     * coordinates, deletes every WeatherEntity row with this address id, then posts DELETE_ADDRESS
     * if asked.
     */
    public void deleteAddress(Address address, boolean notifyEvent) {
        if (daoSession == null) return;

        Long addressId = address.getId();
        // An address that was never stored has no id; it throws NullPointerException here, before
        // anything is deleted.
        Objects.requireNonNull(addressId);
        daoSession.getAddressDao().delete(address);

        // unselect the famous city at the deleted address position
        AbstractDao<FamousCity, Long> famousCityDao = daoSession.getFamousCityDao();
        QueryBuilder<FamousCity> queryBuilder = famousCityDao.queryBuilder();
        queryBuilder.where(FamousCityDao.Properties.Latitude.eq(address.getLatitude()),
                FamousCityDao.Properties.Longitude.eq(address.getLongitude()));
        FamousCity famousCity = queryBuilder.build().unique();
        if (famousCity != null) {
            famousCity.setSelected(false);
            famousCityDao.update(famousCity);
        }

        QueryBuilder<WeatherEntity> queryBuilder1 = daoSession.getWeatherEntityDao().queryBuilder();
        queryBuilder1.where(WeatherEntityDao.Properties.AddressId.eq(addressId));
        List<WeatherEntity> weatherEntities = queryBuilder1.build().list();
        // Skips the batch delete when the query found no entity for this address.
        if (!AndroidUtils.isCollectionEmpty(weatherEntities)) {
            daoSession.getWeatherEntityDao().deleteInTx(weatherEntities);
        }
        if (notifyEvent) {
            AddressEvent changed = new AddressEvent(AddressEventType.DELETE_ADDRESS);
            changed.addressId = address.getId();
            EventBus.getDefault().post(changed);
        }
    }


    /**
     * Deletes one stored weather tree from the leaves up: Currently, the DataDay rows then their
     * Daily, the DataHour rows then their Hourly, the alerts, and finally the entity row. Each
     * part that is null is skipped.
     */
    public void deleteWeatherEntity(WeatherEntity weatherEntity) {
        if (daoSession == null || weatherEntity == null) return;

        final AbstractDao<Currently, Long> realmObjectAbstractDaoCurrentDB = daoSession.getCurrentlyDao();
        Currently currently = weatherEntity.getCurrently();
        if (currently != null) {
            realmObjectAbstractDaoCurrentDB.delete(currently);
        }

        final AbstractDao<DataDay, Long> realmObjectDataDayDao = daoSession.getDataDayDao();
        final AbstractDao<Daily, Long> dailyDao = daoSession.getDailyDao();
        Daily daily = weatherEntity.getDaily();
        if (daily != null) {
            List<DataDay> dataDays = daily.getData();
            if (dataDays != null && !dataDays.isEmpty()) {
                // The day rows go before their Daily row, so no DataDay is left referring to a
                // daily id that no longer exists.
                realmObjectDataDayDao.deleteInTx(dataDays);
            }
            dailyDao.delete(daily);
        }

        final AbstractDao<DataHour, Long> daoDataHour = daoSession.getDataHourDao();
        final AbstractDao<Hourly, Long> daoHourly = daoSession.getHourlyDao();
        Hourly hourly = weatherEntity.getHourly();
        if (hourly != null) {
            List<DataHour> dataHours = hourly.getData();
            if (dataHours != null && !dataHours.isEmpty()) {
                daoDataHour.deleteInTx(dataHours);
            }
            daoHourly.delete(hourly);
        }
        final AbstractDao<Alert, Long> alertDao = daoSession.getAlertDao();
        List<Alert> alerts = weatherEntity.getAlerts();
        if (alerts != null) {
            // delete collections
            alertDao.deleteInTx(alerts);
        }

        daoSession.getWeatherEntityDao().delete(weatherEntity);
    }


    /**
     * Exact, case-sensitive match on the stored name. Returns null when nothing matches or the
     * session is null; unique() throws when two addresses share the name.
     */
    public Address getAddressByName(String addressName) {
        if (daoSession == null) {
            return null;
        }
        AddressDao addressDao = daoSession.getAddressDao();
        addressDao.detachAll();
        QueryBuilder<Address> queryBuilder = addressDao.queryBuilder();
        queryBuilder.where(AddressDao.Properties.AddressName.eq(addressName));

        return queryBuilder.build().unique();
    }

    /**
     * Because of detachAll, each call builds a new object, so two calls for the same id return
     * separate instances. Returns null when no row has this id or when any exception is logged.
     */
    public Address getAddressById(long addressId) {
        try {
            AddressDao addressDao = daoSession.getAddressDao();
            addressDao.detachAll();
            return addressDao.load(addressId);
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        return null;
    }


    /**
     * Rows with IsAds set are always left out. With ignoreActiveStatus false, inactive addresses
     * are left out too. Results are sorted by ascending Priority and copied into a new ArrayList
     * the caller may change; a null session or a failure gives an empty list.
     */
    public ArrayList<Address> getAddresses(boolean ignoreActiveStatus) {
        if (daoSession == null) {
            return new ArrayList<>();
        }

        try {
            AddressDao addressDao = daoSession.getAddressDao();
            addressDao.detachAll();

            QueryBuilder<Address> queryBuilder;
            queryBuilder = addressDao.queryBuilder();
            if (ignoreActiveStatus) {
                queryBuilder.where(AddressDao.Properties.IsAds.eq(false));
            } else {
                queryBuilder.where(AddressDao.Properties.IsAds.eq(false),
                        AddressDao.Properties.IsActive.eq(true));
            }
            queryBuilder.orderAsc(AddressDao.Properties.Priority); // sort by priority

            List<Address> addresses = queryBuilder.build().list();
            return addresses == null ? new ArrayList<Address>() : new ArrayList<>(addresses);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The current address, only while it is also active; the first row returned wins. Unlike
     * getAddressById it does not detach first, so the result may be an instance the session
     * already holds.
     */
    public Address getActiveCurrentAddress() {
        try {
            QueryBuilder<Address> queryBuilder = daoSession.getAddressDao().queryBuilder();
            queryBuilder.where(AddressDao.Properties.IsCurrentAddress.eq(true),
                    AddressDao.Properties.IsActive.eq(true));
            List<Address> result = queryBuilder.build().list();
            return result != null && !result.isEmpty() ?
                    result.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getActiveCurrentAddress, but it ignores the active flag.
     */
    public Address getCurrentAddress() {
        try {
            QueryBuilder<Address> queryBuilder = daoSession.getAddressDao().queryBuilder();
            queryBuilder.where(AddressDao.Properties.IsCurrentAddress.eq(true));
            List<Address> result = queryBuilder.build().list();
            return result != null && !result.isEmpty() ?
                    result.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the 30-day entity that saveDailyWeather writes for this address: the first row with
     * IsData30Days set. Returns null when there is none.
     */
    public WeatherEntity getDaily30DaysWeather(long addressId) {
        if (daoSession == null) return null;

        final AbstractDao<WeatherEntity, Long> weatherEntityDao = daoSession.getWeatherEntityDao();
        weatherEntityDao.detachAll();

        QueryBuilder<WeatherEntity> queryBuilder = weatherEntityDao.queryBuilder();
        queryBuilder.where(WeatherEntityDao.Properties.IsData30Days.eq(true),
                WeatherEntityDao.Properties.AddressId.eq(addressId));

        List<WeatherEntity> results = queryBuilder.build().list();
        return (results != null && !results.isEmpty()) ? results.get(0) : null;
    }

    /**
     * The entity reached through the address's own weather link, which is the one
     * saveWeatherEntity sets. It is null when the address is missing or has no link.
     */
    public WeatherEntity getWeatherEntityByAddressId(long addressId) {
        Address address = getAddressById(addressId);
        return address == null ? null : address.getWeatherEntity();
    }

    /**
     * Matches the timestamp exactly in milliseconds, so a lookup for 10:00:00.000 does not find an
     * entity stored for 10:00:00.001. Returns the first match or null.
     */
    public WeatherEntity getHourlyWeatherByTime(long addressId, long timeMillis) {
        if (daoSession == null) {
            return null;
        }

        QueryBuilder<WeatherEntity> queryBuilder = daoSession.getWeatherEntityDao().queryBuilder();
        queryBuilder.where(WeatherEntityDao.Properties.IsHourlyByTime.eq(true),
                WeatherEntityDao.Properties.AddressId.eq(addressId),
                WeatherEntityDao.Properties.TimeHourlyByTime.eq(timeMillis));
        List<WeatherEntity> weatherEntities = queryBuilder.build().list();
        return weatherEntities == null || weatherEntities.isEmpty() ? null : weatherEntities.get(0);
    }

    /**
     * Does nothing unless the current address is also active; otherwise it clears the active flag,
     * writes it and posts DISABLE_CURRENT_LOCATION.
     */
    public void disableCurrentAddress() {
        try {
            Address address = getActiveCurrentAddress();
            if (address != null) {
                AppLogger.log("");
                address.setIsActive(false);
                AddressDao addressDao = daoSession.getAddressDao();
                // update still writes the fields of the object in hand; clearing the cache makes
                // later reads from this DAO rebuild Address objects from the database.
                addressDao.detachAll();
                addressDao.update(address);
                AddressEvent changed = new AddressEvent(AddressEventType.DISABLE_CURRENT_LOCATION);
                changed.addressId = address.getId();
                EventBus.getDefault().post(changed);

            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * save inserts when the city has no key and updates the row with that key otherwise. A failure
     * is logged with the city's name and is not rethrown.
     */
    public void saveFamousCity(FamousCity famousCity) {
        if (daoSession != null) {
            try {
                daoSession.getFamousCityDao().save(famousCity);
            } catch (Exception e) {
                AppLogger.log("Exception: " + famousCity.getAddress_name());
            }
        }
    }

    /**
     * Same insert-or-update rule and failure handling as saveFamousCity, for the local city table.
     */
    public void saveLocalCity(LocalCity localCity) {
        if (daoSession != null) {
            try {
                daoSession.getLocalCityDao().save(localCity);
            } catch (Exception e) {
                AppLogger.log("Exception: " + localCity.getAddress_name());
            }
        }
    }

    /**
     * Replaces the address's 30-day entity. Days already stored under the address's linked weather
     * entity are kept, and only new days later than the last of them are added. The combined list
     * is written under the new Daily, and the entity is saved flagged as 30-day data.
     */
    public void saveDailyWeather(WeatherEntity weatherEntity, long addressId) {
        if (daoSession == null) return;

        AbstractDao<WeatherEntity, Long> weatherEntityDao = daoSession.getWeatherEntityDao();
        AbstractDao<Daily, Long> dailyDao = daoSession.getDailyDao();

        WeatherEntity oldEntity = getDaily30DaysWeather(addressId);
        if (oldEntity != null) { // is "update or insert"
            // Only the old entity row is deleted here; the lookup above found at most the first
            // matching row.
            weatherEntityDao.delete(oldEntity);
        }

        List<DataDay> oldDatDays;

        Daily newDaily = weatherEntity.getDaily();
        // weatherEntity must carry a Daily. When no old days exist, its day list must also be
        // non-null, because addAll in the else branch dereferences it.
        List<DataDay> newDataDay = newDaily.getData();
        WeatherEntity weatherEntityForAddress = getWeatherEntityByAddressId(addressId);
        long timeLastDataDay = 0;
        List<DataDay> concatList = new ArrayList<>();
        if (weatherEntityForAddress != null && weatherEntityForAddress.getDaily() != null &&
                !AndroidUtils.isCollectionEmpty(weatherEntityForAddress.getDaily().getData())) {
            oldDatDays = new ArrayList<>(weatherEntityForAddress.getDaily().getData());
            // The cutoff is the time of the DataDay that ThreadModelReader.getFromEnd returns for
            // offset 1. Only new days strictly later than it are merged below.
            timeLastDataDay = ((DataDay) ThreadModelReader.getFromEnd(oldDatDays, 1)).getTime();
            concatList.addAll(oldDatDays);

            // prepare data for insert to database, setId for DataDay to null
            for (DataDay dataDay : concatList) {
                // The old days are objects that belong to the linked entity's rows. Clearing their
                // ids makes saveInTx insert them as new rows under newDaily instead of moving the
                // existing rows away from the old Daily.
                dataDay.setId(null);
            }

            // merge new and old
            if (newDataDay != null) {
                for (DataDay dataDay : newDataDay) {
                    // Example: old days at times 100, 200 and 300 with a cutoff of 300, and new
                    // days at 200, 300, 400 and 500. The result is 100, 200, 300, 400, 500. A new
                    // day whose time equals the cutoff is dropped, so the stored copy wins.
                    if (dataDay.getTime() > timeLastDataDay) {
                        concatList.add(dataDay);
                    }
                }
            }
        } else {
            concatList.addAll(newDataDay);
        }

        newDaily.setData(concatList);
        // Saving the Daily first gives it the id that every DataDay below receives as its daily
        // id.
        dailyDao.save(newDaily);

        weatherEntity.setDaily(newDaily);

        // save new DataDay
        AbstractDao<DataDay, Long> realmObjectDataDayDao = daoSession.getDataDayDao();
        for (DataDay dataDay : concatList) {
            dataDay.setDailyId(newDaily.getId());
        }
        // Inserts the days whose key is null and updates those that already have one.
        realmObjectDataDayDao.saveInTx(concatList);

        // save weatherEntity
        weatherEntity.setIsData30Days(true);
        weatherEntity.setUpdated(System.currentTimeMillis());
        weatherEntity.setAddressId(addressId);

        weatherEntityDao.save(weatherEntity);

    }

    /**
     * Replaces the stored hourly-by-time weather of the address with the given entity.
     */
    public void saveHourlyWeather(WeatherEntity weatherEntity, long addressId) {
        if (daoSession == null) return;

        AbstractDao<WeatherEntity, Long> weatherEntityDao = daoSession.getWeatherEntityDao();
        // Removes the row for the same address and timestamp, so getHourlyWeatherByTime keeps
        // finding a single entity per time.
        WeatherEntity oldEntity = getHourlyWeatherByTime(addressId, weatherEntity.getTimeHourlyByTime());
        if (oldEntity != null) {
            weatherEntityDao.delete(oldEntity);
        }

        Currently currently = weatherEntity.getCurrently();
        // Currently and Hourly must be non-null. Each is saved before being set again on the
        // entity, so the link stored with the entity carries the id the save assigned.
        daoSession.getCurrentlyDao().save(currently);
        weatherEntity.setCurrently(currently);

        Hourly hourly = weatherEntity.getHourly();
        daoSession.getHourlyDao().save(hourly);
        weatherEntity.setHourly(hourly);
        AbstractDao<DataHour, Long> dataHourDao1 = daoSession.getDataHourDao();
        List<DataHour> dataHours = hourly.getData();
        for (DataHour dataHour : dataHours) {
            // Every hour row points at the Hourly saved just above; a null data list throws here.
            dataHour.setHourlyId(hourly.getId());
        }
        dataHourDao1.saveInTx(dataHours);

        // save weatherEntity
        weatherEntity.setIsHourlyByTime(true);
        weatherEntity.setAddressId(addressId);
        weatherEntity.setUpdated(System.currentTimeMillis());
        weatherEntityDao.save(weatherEntity);
        // The event is posted after every save, even when nothing changed compared with the
        // replaced entity.
        AddressEvent changed = new AddressEvent(AddressEventType.WEATHER_HOURLY_BY_TIME_DATA_CHANGED);
        changed.addressId = addressId;
        EventBus.getDefault().post(changed);
    }

    /**
     * Substring search: "Par" becomes the pattern "%par%" against Search_name. A null query
     * throws. A % or _ typed by the user works as a wildcard, and SQLite's LIKE ignores case only
     * for ASCII letters.
     */
    public List<FamousCity> searchFamousCities(String query) {
        if (daoSession == null) return new ArrayList<>();

        QueryBuilder<FamousCity> queryBuilder = daoSession.getFamousCityDao().queryBuilder();
        queryBuilder.where(new WhereCondition.PropertyCondition(FamousCityDao.Properties.Search_name,
                " LIKE ?", "%" + query.toLowerCase() + "%"));
        return queryBuilder.build().list();
    }

    /**
     * Same substring search as searchFamousCities, over the local city table.
     */
    public List<LocalCity> searchLocalCities(String query) {
        if (daoSession == null) return new ArrayList<>();

        QueryBuilder<LocalCity> queryBuilder = daoSession.getLocalCityDao().queryBuilder();
        queryBuilder.where(new WhereCondition.PropertyCondition(LocalCityDao.Properties.Search_name,
                " LIKE ?", "%" + query.toLowerCase() + "%"));
        return queryBuilder.build().list();
    }

    /**
     * Updates the single current address, or inserts one when none exists. country and countryCode
     * must be non-null because isEmpty is called on them; cityName and timezoneId may be null.
     */
    public void updateCurrentAddress(String shortAddressName,
                                     String cityName,
                                     String country,
                                     String countryCode,
                                     String timezoneId,
                                     double latitude,
                                     double longitude,
                                     boolean isFromLocationService,
                                     boolean forceUpdate) {
        if (daoSession == null) return;
        AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
        QueryBuilder<Address> queryBuilder = addressDao.queryBuilder();
        queryBuilder.where(AddressDao.Properties.IsCurrentAddress.eq(true));
        List<Address> result = queryBuilder.build().list();
        Address address = null;
        if (result != null && !result.isEmpty()) {
            address = result.get(0);
        }

        AppLogger.log("Update: " + shortAddressName + "\ncountryCode: " + countryCode);
        if (address != null) {
            // update country name
            if (country.isEmpty()) {
                if (forceUpdate) {
                    address.setCountry("");
                }
            } else {
                address.setCountry(country);
            }
            // update country code
            if (countryCode.isEmpty()) {
                if (forceUpdate) {
                    address.setCountry_code("");
                }
            } else {
                address.setCountry_code(countryCode);
            }

            // update city name
            if (TextUtils.isEmpty(cityName)) {
                if (forceUpdate) {
                    address.setCity("");
                }
            } else {
                address.setCity(cityName);
            }

            // update address name and position
            if (shortAddressName != null && !shortAddressName.isEmpty()
                    && !shortAddressName.equals(address.getAddressName())
                    && (isFromLocationService
                    || (address.getLatitude() == latitude && address.getLongitude() == longitude)
                    || address.getLatitude() == 0 && address.getLongitude() == 0)) {
                address.setAddressName(shortAddressName);
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                address.setFromLocationService(isFromLocationService);
                address.setUpdated(System.currentTimeMillis());
                // update time zone
                if (!TextUtils.isEmpty(timezoneId)) {
                    address.setTimezone(timezoneId);
                }
                addressDao.update(address);

                AddressEvent changed = new AddressEvent(AddressEventType.CURRENT_LOCATION_DATA_CHANGED);
                changed.addressId = address.getId();
                EventBus.getDefault().post(changed);
            } else if (!country.isEmpty() && !countryCode.isEmpty()) {
                addressDao.update(address);
            }
        } else { // insert address
            // A new current address starts active with priority 1. When the city is empty, the
            // city falls back to the country name.
            address = new Address();
            address.setPriority(1);
            address.setCurrentAddress(true);
            address.setIsActive(true);
            address.setUpdated(System.currentTimeMillis());
            address.setCreated(System.currentTimeMillis());
            address.setAddressName(shortAddressName);
            address.setCity(TextUtils.isEmpty(cityName) ? country : cityName);
            address.setTimezone(timezoneId);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setFromLocationService(isFromLocationService);
            if (!country.isEmpty()) {
                address.setCountry(country);
            }
            if (!countryCode.isEmpty()) {
                address.setCountry_code(countryCode);
            }
            addressDao.save(address);


            AddressEvent changed = new AddressEvent(AddressEventType.ADDRESS_LIST_CHANGED);
            // After save, the address holds the id the insert assigned, so the event carries the
            // new row's id.
            changed.addressId = address.getId();
            EventBus.getDefault().post(changed);
        }
    }

    /**
     * Replaces the stored weather of the address with the given entity and links it to the address.
     */
    public Address saveWeatherEntity(WeatherEntity weatherEntity, long addressId) {
        // Returns null when the address is missing. Otherwise the entity takes the address's
        // coordinates, not those it arrived with.
        Address address = getAddressById(addressId);
        if (address == null) return null;
        weatherEntity.setLatitude(address.getLatitude());
        weatherEntity.setLongitude(address.getLongitude());
        if (daoSession == null) return address;
        Address address1 = getAddressById(addressId);
        if (address1 != null) {
            AppLogger.log("address: " + address1.getAddressName());
            AbstractDao<WeatherEntity, Long> weatherEntityDao = daoSession.getWeatherEntityDao();
            // remove old weather item
            try {
                QueryBuilder<WeatherEntity> queryBuilder = weatherEntityDao.queryBuilder();
                // Removes every stored entity of this address that is not flagged hourly-by-time,
                // each with its child rows through deleteWeatherEntity. A failure is printed and
                // the save continues.
                queryBuilder.where(WeatherEntityDao.Properties.AddressId.eq(addressId),
                        WeatherEntityDao.Properties.IsHourlyByTime.eq(false));
                List<WeatherEntity> result = queryBuilder.build().list();
                if (result != null && !result.isEmpty()) {
                    for (WeatherEntity itemResult : result) {
                        deleteWeatherEntity(itemResult);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Currently currently = weatherEntity.getCurrently();
            // Currently, Daily and Daily's day list must be non-null; Hourly is optional and
            // skipped when null.
            daoSession.getCurrentlyDao().save(currently);
            weatherEntity.setCurrently(currently);

            // save hourly data
            Hourly hourly = weatherEntity.getHourly();
            AbstractDao<Hourly, Long> daoHourly = daoSession.getHourlyDao();
            if (hourly != null) {
                daoHourly.save(hourly);
                weatherEntity.setHourly(hourly);
                AbstractDao<DataHour, Long> dataHourDao1 = daoSession.getDataHourDao();
                List<DataHour> dataHours = hourly.getData();
                for (DataHour dataHour : dataHours) {
                    dataHour.setHourlyId(hourly.getId());
                }
                dataHourDao1.saveInTx(dataHours);
            }
            // save daily data
            Daily daily = weatherEntity.getDaily();
            daoSession.getDailyDao().save(daily);
            weatherEntity.setDaily(daily);
            AbstractDao<DataDay, Long> dataDayDao1 = daoSession.getDataDayDao();
            List<DataDay> dataDays = daily.getData();
            for (DataDay dataDay : dataDays) {
                dataDay.setDailyId(daily.getId());
            }
            dataDayDao1.saveInTx(dataDays);

            weatherEntity.setUpdated(System.currentTimeMillis());
            weatherEntity.setAddressId(addressId);
            // The entity is saved before its alerts so that its generated id exists for
            // setWeatherEntityId.
            weatherEntityDao.save(weatherEntity);

            // save alerts linked to the weather entity
            List<Alert> alerts = weatherEntity.getAlerts();
            if (alerts != null) {
                for (int i = 0; i < alerts.size(); i++) {
                    Alert alert = alerts.get(i);
                    alert.setWeatherEntityId(weatherEntity.getId());
                }
                daoSession.getAlertDao().saveInTx(alerts);
            }
            // The address is reloaded fresh so the weather link is set on the current database
            // state; read and write are one transaction, so an address activated meanwhile (the
            // weather popup's "add") keeps its flag.
            Address address2 = daoSession.callInTxNoException(() -> {
                Address fresh = getAddressById(addressId);
                fresh.setWeatherEntity(weatherEntity);
                AbstractDao<Address, Long> addressDao = daoSession.getAddressDao();
                addressDao.update(fresh);
                return fresh;
            });

            // Posts WEATHER_DATA_CHANGED with the id of the address updated in the transaction.
            AddressEvent changed = new AddressEvent(AddressEventType.WEATHER_DATA_CHANGED);
            changed.addressId = address2.getId();
            EventBus.getDefault().post(changed);
        }

        // Returns the instance loaded at the start. Because each getAddressById call detaches
        // first, it is a separate object from the one updated in the transaction and does not
        // carry the weather link just set.
        return address;
    }
}
