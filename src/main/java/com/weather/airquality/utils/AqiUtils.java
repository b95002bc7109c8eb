/*
 * Turns raw string readings into display text with units, choosing metric or imperial from the
 * unit-system preference read through AirQualityModules, and choosing the AQI index name from a
 * separate preference. Empty input yields "N/A", while non-numeric text makes Float.parseFloat
 * throw NumberFormatException. AQI colors come from AirState. A deprecated method guesses a time
 * zone ID by prefix matching and formats the current time in it.
 */
package com.weather.airquality.utils;

import android.content.Context;
import android.text.TextUtils;

import com.weather.airquality.AirQualityModules;
import com.weather.airquality.data.R;
import com.weather.airquality.models.aqi.detail.AQIDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AqiUtils {

    public static final String sNotAvailable = "N/A";

    //units converter
    private static float toFahrenheit(float celsius) {
        // 25 °C gives 25 * 9 / 5 + 32 = 77 °F.
        return celsius * 9.0f / 5.0f + 32.0f;
    }

    private static float hpaToInHg(float hpa) {
        // 1013.25 hPa divided by 33.863888 is about 29.92 inHg.
        return hpa / 33.863888f;
    }

    public static String getAqiUnitName(Context context) {
        // Preference index 0 selects the US label, and any other value selects the CN label,
        // matching isAqiUs.
        return context.getString(isAqiUs(context) ? R.string.setting_aqi_index_us : R.string.setting_aqi_index_cn);
    }

    public static int getColorFromAqi(double value) {
        return AirState.fromAqiValue(value).getPrimaryColor();
    }

    public enum Level {
        Good,
        Moderate,
        Unhealthy_for_Sensitive_Groups,
        Unhealthy,
        Very_Unhealthy,
        Hazardous,
        Excellent,
        Lightly_Polluted,
        Moderately_Polluted,
        Heavily_Polluted,
        Severely_Polluted
    }

    @Deprecated
    public static String getCurrentTimeByTimeZone(AQIDetail aqiDetail) {
        String country = aqiDetail.getCountry();
        String state = aqiDetail.getState();
        String city = aqiDetail.getRawCity();
        List<String> countryTimezones = new ArrayList<>();
        List<String> stateTimezones = new ArrayList<>();
        List<String> cityTimezones = new ArrayList<>();
        String[] ids = TimeZone.getAvailableIDs();
        // Prefix tests run over the IDs in getAvailableIDs order, and only the first match of each
        // list is used. The country test has no slash, so any ID that merely begins with the
        // country text also counts.
        for (String id : ids) {
            if (id.startsWith(country)) {
                countryTimezones.add(id);
            }
            if (id.startsWith(country + "/" + state)) {
                stateTimezones.add(id);
            }
            if (id.startsWith(country + "/" + city)) {
                cityTimezones.add(id);
            }
        }

        // City match takes precedence over state, state over country
        String bestTimeZone = countryTimezones.isEmpty() ? "" : countryTimezones.get(0);
        if (!stateTimezones.isEmpty()) {
            bestTimeZone = stateTimezones.get(0);
        }
        if (!cityTimezones.isEmpty()) {
            bestTimeZone = cityTimezones.get(0);
        }
        Date date = new Date(System.currentTimeMillis());
        DateFormat sdf = new SimpleDateFormat("dd/MM HH:mm", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(bestTimeZone));
        return sdf.format(date);
    }

    public static String getTemperatureString(Context context, String value) {
        int unitSystem = AirQualityModules.getInstance().getPreferencesHelper().getUnitSystem(context);
        // Only unitSystem 1 takes the imperial branch, and any other value is treated as metric.
        if (unitSystem == 1) {
            return TextUtils.isEmpty(value) ?
                    sNotAvailable :
                    Math.round(toFahrenheit(Float.parseFloat(value)) * 10) / 10
                            + context.getString(R.string.unit_temperature_imperial);
        } else {
            return TextUtils.isEmpty(value) ?
                    sNotAvailable :
                    Math.round(Float.parseFloat(value) * 10) / 10 + context.getString(R.string.unit_temperature_metric);
        }
    }

    public static String getHumidityString(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return sNotAvailable;
        }
        // The integer division gives whole numbers: 65.44 becomes 654.4, rounds to 654, and gives
        // 65.
        return Math.round(Float.parseFloat(value) * 10) / 10 + context.getString(R.string.unit_humidity);
    }

    public static String getPressureString(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return sNotAvailable;
        }
        // The division by 10 is floating point here: 1013.25 hPa is 29.92 inHg, which becomes 299 and
        // then 29.9.
        return Math.round(hpaToInHg(Float.parseFloat(value)) * 10) / 10f + " " + context.getString(R.string.unit_pressure);
    }

    public static String getWindSpeedString(Context context, String value) {
        String speed;
        int unitSystem = AirQualityModules.getInstance().getPreferencesHelper().getUnitSystem(context);
        if (unitSystem == 1) {
            speed = TextUtils.isEmpty(value) ?
                    sNotAvailable :
                    String.valueOf((int) (Float.parseFloat(value) * 0.621371 * 36) / 10.0f);
            // The unit is appended even when speed is "N/A", unlike the other formatters, which
            // return "N/A" alone.
            return speed + context.getString(R.string.unit_wind_speed_imperial);
        } else {
            speed = TextUtils.isEmpty(value) ?
                    sNotAvailable :
                    String.valueOf((int) (Float.parseFloat(value) * 36) / 10.0f);
            return speed + context.getString(R.string.unit_wind_speed_metric);
        }
    }

    public static boolean isAqiUs(Context context) {
        // The AQI index preference value 0 means the US scale, and every other value means CN.
        return AirQualityModules.getInstance().getPreferencesHelper().getAqiIndex(context) == 0;
    }
}
