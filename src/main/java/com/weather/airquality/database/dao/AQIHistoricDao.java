/*
 * Data access contract for AQIHistoric rows, with the same read, insert, update and delete shape
 * as the detail DAO; DataLocal calls insert and the key-based delete.
 */
package com.weather.airquality.database.dao;

import androidx.lifecycle.LiveData;

import com.weather.airquality.models.aqi.historic.AQIHistoric;

import java.util.List;

public interface AQIHistoricDao {

    List<AQIHistoric> loadAll();

    LiveData<List<AQIHistoric>> loadLiveAll();

    AQIHistoric loadById(String idAqi);

    void insert(AQIHistoric aqiHistoric);

    void update(AQIHistoric aqiHistoric);

    void delete(AQIHistoric aqiHistoric);

    void delete(String idAqi);

    void deleteAll();

}
