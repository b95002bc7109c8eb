/*
 * Four constants cover every combination of two default flags: A turns on neither, B only the
 * bad-weather warning, C only the realtime notification, and D both. Each constant stores its pair
 * in final fields read through getters, and getEntries returns a list built once from values().
 */
package com.obralix.weather.helper;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationAbTestHelper$NotificationDefaultValueOption {
    A(false, false),
    B(true, false),
    C(false, true),
    D(true, true),
    ;

    /**
     * Built once when the class loads, so each getEntries call returns this same list in
     * declaration order, A to D.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean badWeatherWarningEnable;
    private final boolean realtimeNotificationEnable;

    NotificationAbTestHelper$NotificationDefaultValueOption(
            boolean badWeatherWarningEnable,
            boolean realtimeNotificationEnable) {
        this.badWeatherWarningEnable = badWeatherWarningEnable;
        this.realtimeNotificationEnable = realtimeNotificationEnable;
    }

    public static EnumEntries<NotificationAbTestHelper$NotificationDefaultValueOption> getEntries() {
        return $ENTRIES;
    }

    public final boolean getBadWeatherWarningEnable() {
        return badWeatherWarningEnable;
    }

    public final boolean getRealtimeNotificationEnable() {
        return realtimeNotificationEnable;
    }
}
