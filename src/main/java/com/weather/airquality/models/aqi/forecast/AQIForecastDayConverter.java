/*
 * Converts lists of ForecastDay to and from JSON text with Gson, storing each Date as its
 * epoch-millisecond number; DateSerializer and DateDeserializer delegate to the two static methods
 * here.
 */
package com.weather.airquality.models.aqi.forecast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AQIForecastDayConverter {
    /**
     * Reads the element as text and parses it as milliseconds, so "1000" gives one second after
     * the epoch; non-numeric text becomes a RuntimeException wrapping the parse error.
     */
    public static Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws RuntimeException {
        try {
            String jsonString = json.getAsString();
            long jsonLong = Long.parseLong(jsonString);
            return new Date(jsonLong);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static JsonElement serializeDate(Date date, Type type, JsonSerializationContext context) {
        return date == null ? null : new JsonPrimitive(date.getTime());
    }

    /**
     * Gson writes fields under their Java names, so renaming a field of ForecastDay or
     * ForecastRecord changes the stored keys and older strings lose that value on reading.
     */
    public String someObjectListToString(List<ForecastDay> someObject) {
        DateSerializer dateSerializer = new DateSerializer();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, dateSerializer);
        return builder.create().toJson(someObject);
    }

    public List<ForecastDay> stringToSomeObjectList(String data) {
        // Return an empty list if data is null.
        if (data == null) return Collections.emptyList();
        DateDeserializer dateDeserializer = new DateDeserializer();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ForecastDay objects rather than maps.
        Type listType = new TypeToken<List<ForecastDay>>() {
        }.getType();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, dateDeserializer);
        return builder.create().fromJson(data, listType);
    }
}
