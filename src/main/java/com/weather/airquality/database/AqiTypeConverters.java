/*
 * Static Room type converters used by the DAO implementations. Forecast record lists and historic
 * model lists go through one Gson instance with custom date adapters, while forecast day lists go
 * through AQIForecastDayConverter. Each pair of methods turns a list into a text column and back,
 * and every method passes null straight through.
 */
package com.weather.airquality.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.weather.airquality.models.aqi.forecast.AQIForecastDayConverter;
import com.weather.airquality.models.aqi.forecast.DateDeserializer;
import com.weather.airquality.models.aqi.forecast.DateSerializer;
import com.weather.airquality.models.aqi.forecast.ForecastDay;
import com.weather.airquality.models.aqi.forecast.ForecastRecord;
import com.weather.airquality.models.aqi.historic.AqiModel;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * How the list columns of the module's tables are stored: as JSON text, dates as epoch
 * milliseconds. A null column reads back as null.
 */
public final class AqiTypeConverters {
    /**
     * Both the serializer and the deserializer are registered for Date, so dates are written and
     * read back in the same form.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();
    /**
     * The TypeToken keeps the element type; without it Gson would read the elements back as
     * generic maps instead of ForecastRecord objects.
     */
    private static final Type RECORDS = new TypeToken<List<ForecastRecord>>() {
    }.getType();
    private static final Type MODELS = new TypeToken<List<AqiModel>>() {
    }.getType();
    private static final AQIForecastDayConverter DAYS = new AQIForecastDayConverter();

    public static String fromForecastRecords(List<ForecastRecord> records) {
        // An empty list is stored as the text [] and reads back as an empty list, unlike null.
        return records == null ? null : GSON.toJson(records, RECORDS);
    }

    public static List<ForecastRecord> toForecastRecords(String data) {
        return data == null ? null : GSON.fromJson(data, RECORDS);
    }

    public static String fromForecastDays(List<ForecastDay> days) {
        return days == null ? null : DAYS.someObjectListToString(days);
    }

    public static List<ForecastDay> toForecastDays(String data) {
        return data == null ? null : DAYS.stringToSomeObjectList(data);
    }

    public static String fromHistoric(List<AqiModel> models) {
        return models == null ? null : GSON.toJson(models, MODELS);
    }

    public static List<AqiModel> toHistoric(String data) {
        return data == null ? null : GSON.fromJson(data, MODELS);
    }
}
