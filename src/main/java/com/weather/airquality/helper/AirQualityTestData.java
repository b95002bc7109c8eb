/*
 * Builds one fixed answer string when the class loads, by concatenating a place template, a
 * current reading, six hourly forecasts, five daily forecasts and three history entries. Two
 * helpers produce the repeated forecast and pollution objects, which differ only in their index
 * values.
 */
package com.weather.airquality.helper;

/**
 * Sample answer used in air quality test mode instead of the server's: the place fields are
 * templates (#lat, #lon, #city, #country, #name, #state) filled from the Model, and the forecast
 * times and hourly values are replaced when it is read.
 */
public final class AirQualityTestData {

    /**
     * The address the sample answer is filled for.
     */
    public record Model(String addressName, String city, String state, String country, double lat, double lon) {
    }

    /**
     * Every forecast shares the same time stamp and weather fields; only the two indexes change,
     * e.g. forecast(72, 38) yields "aqius":72,"aqicn":38.
     */
    private static String forecast(int aqius, int aqicn) {
        return "{\"ts\":\"2024-01-01T00:00:00.000Z\",\"aqius\":" + aqius + ",\"aqicn\":" + aqicn
                + ",\"tp\":24,\"tp_min\":19,\"pr\":1012,\"hu\":70,\"ws\":3,\"wd\":120}";
    }

    /**
     * The concentration is derived from the US index: for example, aqius 72 gives conc 18.0. Both
     * scales name p2 as the main pollutant.
     */
    private static String pollution(String ts, int aqius, int aqicn) {
        return "{\"ts\":\"" + ts + "\",\"aqius\":" + aqius + ",\"aqicn\":" + aqicn
                + ",\"mainus\":\"p2\",\"maincn\":\"p2\",\"p2\":{\"conc\":" + (aqius / 4.0)
                + ",\"aqius\":" + aqius + ",\"aqicn\":" + aqicn + "}}";
    }

    /**
     * #lon and #lat sit unquoted inside the coordinates array, so the substituted values must be
     * numeric text to keep the JSON valid. Their [lon, lat] order is the one
     * AQIDetail.createLocation expects.
     */
    public static final String DATA = "{\"status\":\"success\",\"data\":{"
            + "\"name\":\"#name\",\"city\":\"#city\",\"state\":\"#state\",\"country\":\"#country\","
            + "\"location\":{\"type\":\"Point\",\"coordinates\":[#lon,#lat]},"
            + "\"current\":{\"ts\":\"2024-01-01T00:00:00.000Z\",\"aqius\":72,\"aqicn\":38,\"mainus\":\"p2\",\"maincn\":\"p2\","
            + "\"tp\":24,\"pr\":1012,\"hu\":70,\"ws\":3,\"wd\":120,"
            + "\"p2\":{\"conc\":22.1,\"aqius\":72,\"aqicn\":31},\"p1\":{\"conc\":38,\"aqius\":35,\"aqicn\":38},"
            + "\"o3\":{\"conc\":61,\"aqius\":28,\"aqicn\":19},\"n2\":{\"conc\":18,\"aqius\":9,\"aqicn\":9},"
            + "\"s2\":{\"conc\":6,\"aqius\":4,\"aqicn\":2},\"co\":{\"conc\":0.5,\"aqius\":5,\"aqicn\":5}},"
            + "\"forecasts\":[" + forecast(72, 38) + "," + forecast(80, 41) + "," + forecast(95, 50) + ","
            + forecast(64, 33) + "," + forecast(58, 30) + "," + forecast(70, 36) + "],"
            + "\"forecasts_daily\":[" + forecast(75, 39) + "," + forecast(88, 46) + "," + forecast(60, 31) + ","
            + forecast(52, 27) + "," + forecast(67, 35) + "],"
            + "\"history\":{\"pollution\":[" + pollution("2024-01-01T00:00:00.000Z", 72, 38) + ","
            + pollution("2023-12-31T21:00:00.000Z", 65, 34) + "," + pollution("2023-12-31T18:00:00.000Z", 58, 30) + "]}"
            + "}}";
}
