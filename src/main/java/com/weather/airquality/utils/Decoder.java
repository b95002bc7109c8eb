/*
 * Turns a comma list into (index, value) pairs and can shift each index into a time stamp, one
 * hour per step. decode keeps each entry's position even when earlier entries are empty or
 * unreadable, so a pair's index always equals its place in the list. decodePm25 and decodeWind
 * differ only in name.
 */
package com.weather.airquality.utils;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the series of the older answer format: comma-separated readings, one an hour, where an
 * empty entry is an hour without a reading.
 */
public class Decoder {

    /**
     * Pairs of (hour index, value), e.g. "12,,15" gives (0, 12) and (2, 15).
     */
    public static List<Pair<Integer, Double>> decode(String data) {
        List<Pair<Integer, Double>> result = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        String[] parts = data.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.isEmpty()) {
                continue;
            }
            // A non-numeric entry such as "n/a" is skipped like an empty one, but it still takes
            // up its position.
            try {
                result.add(new Pair<>(i, Double.parseDouble(part)));
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * Pairs of (epoch seconds, value), the n-th reading being n hours after startTime.
     */
    public static List<Pair<Integer, Double>> decodePm25(String data, int startTime) {
        return toTimes(decode(data), startTime);
    }

    public static List<Pair<Integer, Double>> decodeWind(String data, int startTime) {
        return toTimes(decode(data), startTime);
    }

    private static List<Pair<Integer, Double>> toTimes(List<Pair<Integer, Double>> hours, int startTime) {
        List<Pair<Integer, Double>> result = new ArrayList<>();
        for (Pair<Integer, Double> hour : hours) {
            // E.g. startTime 1000 and index 2 give 1000 + 2 * 3600 = 8200.
            result.add(new Pair<>(startTime + hour.first * 3600, hour.second));
        }
        return result;
    }
}
