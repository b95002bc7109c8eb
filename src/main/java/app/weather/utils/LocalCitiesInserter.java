/*
 * Seeds the local city table from a bundled text asset when a supported country is seen.
 * insertLocalCitiesIfSupported matches the country against SupportedCountries and loads that
 * country's file only while the table is empty. insertLocalCities then parses each entry and saves
 * it through the WeatherManager data store. A preference flag is set at the end, whether or not a
 * country matched.
 */
package app.weather.utils;

import com.obralix.weather.BaseApplication;
import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.LocalCity;

import java.util.ArrayList;
import java.util.List;

import app.toasts.AndroidUtils;
import app.toasts.AppLogger;
import app.toasts.PrefsHelper;
import app.weather.WeatherManager;

public final class LocalCitiesInserter {
	public static void insertLocalCities(String content) {
		try {
			AppLogger.log("insertLocalCities");
			if (content == null || content.isEmpty()) {
				return;
			}
			// Entries are separated by "[dev]", their fields by ";".
			String[] entries = content.split("\\[dev\\]");
			for (int i = 0; i < entries.length; i++) {
				try {
					String[] fields = entries[i].split("\\;");
					// Field 0 is ignored. Fields 1 to 4 are country, city, latitude and longitude,
					// with quotes removed; for example, fields "Spain", "Madrid", 40.4 and -3.7
					// give "Madrid, Spain".
					String countryName = fields[1].replaceAll("\"", "");
					String cityName = fields[2].replaceAll("\"", "");
					String addressName = cityName + ", " + countryName;
					double latitude = Double.parseDouble(fields[3].replaceAll("\"", ""));
					double longitude = Double.parseDouble(fields[4].replaceAll("\"", ""));
					LocalCity localCity = new LocalCity();
					localCity.setAddress_name(addressName);
					// The search name is lower-case and free of diacritics, so typed text can be
					// matched against it.
					localCity.setSearch_name(AndroidUtils.removeDiacritics(addressName).toLowerCase());
					localCity.setCity_name(cityName);
					localCity.setCountry_name(countryName);
					localCity.setLatitude(latitude);
					localCity.setLongitude(longitude);
					WeatherManager.getInstance().dataStore.saveLocalCity(localCity);
				} catch (NumberFormatException e) {
					AppLogger.logError(e);
				}
			}
		} catch (Exception e) {
			AppLogger.logError(e);
		}
	}

	public static void insertLocalCitiesIfSupported(BaseApplication baseApplication, String countryName) {
		try {
			if (baseApplication == null || countryName == null || countryName.isEmpty()) {
				return;
			}
			// The bound 15 matches the length of SupportedCountries.countries.
			for (int i = 0; i < 15; i++) {
				if (SupportedCountries.countries[i].equalsIgnoreCase(countryName)) {
					DaoSession daoSession = WeatherManager.getInstance().dataStore.daoSession;
					// Without a DAO session the table counts as empty, so insertion is attempted.
					List<LocalCity> cities = daoSession == null ? new ArrayList<>() : daoSession.getLocalCityDao().queryBuilder().build().list();
					if (cities == null || cities.isEmpty()) {
						insertLocalCities(CityUtils.readCityFile(baseApplication, SupportedCountries.countries[i]));
					}
					break;
				}
			}
			// This flag is written even when no supported country matched.
			PrefsHelper.putBoolean(baseApplication, "PREF_LOCAL_CITIES_INSERTED", Boolean.TRUE);
		} catch (Exception e) {
			AppLogger.logError(e);
		}
	}
}
