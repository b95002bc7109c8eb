/*
 * Integer codes for two settings: unit system (metric 0, imperial 1) and AQI index scale (us 0, cn
 * 1). The annotations are kept only in source.
 */
package com.weather.airquality.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingConstants {
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitSystem {
        int metric = 0;
        int imperial = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AQIIndex {
        int us = 0;
        int cn = 1;
    }
}
