/*
 * Gson adapter that turns a JSON millisecond value back into a Date through
 * AQIForecastDayConverter.deserializeDate, which throws RuntimeException on non-numeric input.
 */
package com.weather.airquality.models.aqi.forecast;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateDeserializer implements JsonDeserializer<Date> {
     @Override
    public final Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return AQIForecastDayConverter.deserializeDate(json, typeOfT, context);
    }

}
