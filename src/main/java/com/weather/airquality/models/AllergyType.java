/*
 * String constants naming two allergy kinds, ar and pollen.
 */
package com.weather.airquality.models;

public @interface AllergyType {
    String ar = "ar";
    String pollen = "pollen";
}
