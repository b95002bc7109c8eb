/*
 * Data access contract for AQIForeCast rows, with the same read, insert, update and delete shape
 * as the detail DAO; DataLocal calls insert and the key-based delete.
 */
package com.weather.airquality.database.dao;

import androidx.lifecycle.LiveData;

import com.weather.airquality.models.aqi.forecast.AQIForeCast;

import java.util.List;

public interface AQIForeCastDao {

    List<AQIForeCast> loadAll();

    LiveData<List<AQIForeCast>> loadLiveAll();

    AQIForeCast loadById(String idAqi);

    void insert(AQIForeCast aqiForeCast);

    void update(AQIForeCast aqiForeCast);

    void delete(AQIForeCast aqiForeCast);

    void delete(String idAqi);

    void deleteAll();

}
