/*
 * Gson adapter that writes a Date as its epoch-millisecond number through
 * AQIForecastDayConverter.serializeDate, which returns null for a null Date.
 */
package com.weather.airquality.models.aqi.forecast;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateSerializer implements JsonSerializer<Date> {
     @Override
    public final JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return AQIForecastDayConverter.serializeDate(src, typeOfSrc, context);
    }

}
