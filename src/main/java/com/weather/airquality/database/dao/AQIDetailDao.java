/*
 * Data access contract for AQIDetail rows: reads of all rows or one by id, in plain and LiveData
 * form, plus insert, update and two deletes. DataLocal calls insert and the key-based delete, and
 * AppDatabase calls loadById.
 */
package com.weather.airquality.database.dao;

import androidx.lifecycle.LiveData;

import com.weather.airquality.models.aqi.detail.AQIDetail;

import java.util.List;

public interface AQIDetailDao {

                List<AQIDetail> loadAll();

                LiveData<List<AQIDetail>> loadLiveAll();

                AQIDetail loadById(String idAqi);

                LiveData<AQIDetail> loadByIdWithLive(String idAqi);

                void insert(AQIDetail aqiDetail);

                void update(AQIDetail aqiDetail);

                void delete(AQIDetail aqiDetail);

                void delete(String hId);

                void deleteAll();

}
