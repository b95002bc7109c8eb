/*
 * Three progress states a value can take: NONE, LOADING or COMPLETED.
 */
package com.gartevia.weatherforecast3.models;

public enum OPAStatus {
    NONE,
    LOADING,
    COMPLETED
}
