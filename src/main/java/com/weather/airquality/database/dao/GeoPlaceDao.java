/*
 * Data access contract for cached GeoPlace rows. GeoPlaceLookupTask queries loadLatLng with
 * four-decimal coordinate strings, and GeoPlaceSaveTask calls insert.
 */
package com.weather.airquality.database.dao;

import com.weather.airquality.models.address_info.GeoPlace;

import java.util.List;

public interface GeoPlaceDao {

                List<GeoPlace> loadAll();

                GeoPlace loadByIdDetail(String hId);

                /**
                 * Takes the coordinates as strings, so the caller's formatting decides whether a
                 * row matches.
                 */
                GeoPlace loadLatLng(String lat, String lng);

                void insert(GeoPlace geoPlace);

                void update(GeoPlace geoPlace);

                void delete(GeoPlace geoPlace);

                void delete(String hId);

}
