/*
 * Turns a numeric AQI into a HealthRecommendations object that holds localized advice for seven
 * groups: the general population, the elderly, people with lung or heart disease, active people,
 * pregnant women and children. The value selects one of six bands, and every setter is filled from
 * the string resources for that band, so each returned object has all seven texts set.
 * HealthTipMenu then reads one of these fields for each menu entry.
 */
package com.weather.airquality.detail.healthtips;

import android.content.Context;

import com.weather.airquality.data.R;
import com.weather.airquality.models.aqi.detail.standards.HealthRecommendations;

public class HealthRecommendationsHelper {
    /**
     * Bands are tested in rising order with inclusive upper bounds: 0 to 50, 51 to 100, 101 to
     * 150, 151 to 200, 201 to 300, and above 300. For example, 150 lands in the third band and 151
     * in the fourth, while 300 uses the 201_300 strings and 301 falls to the final branch.
     * Negative values have no separate check and take the lowest band. Strings are resolved
     * through the given context, so they follow its current locale.
     */
    public static HealthRecommendations getHealthRecommendations(Context context, int aqi) {
        HealthRecommendations healthRecommendations = new HealthRecommendations();

        // Each branch calls the same seven setters, so adding a group means adding a setter call
        // to all six branches.
        if (aqi <= 50) {
            healthRecommendations.setGeneralPopulation(context.getString(R.string.health_general_population_0_50));
            healthRecommendations.setElderly(context.getString(R.string.health_elderly_0_50));
            healthRecommendations.setLungDiseases(context.getString(R.string.health_lung_diseases_0_50));
            healthRecommendations.setHeartDiseases(context.getString(R.string.health_heart_diseases_0_50));
            healthRecommendations.setActive(context.getString(R.string.health_active_0_50));
            healthRecommendations.setPregnantWomen(context.getString(R.string.health_pregnant_women_0_50));
            healthRecommendations.setChildren(context.getString(R.string.health_children_0_50));
        } else if (aqi <= 100) {
            healthRecommendations.setGeneralPopulation(context.getString(R.string.health_general_population_51_100));
            healthRecommendations.setElderly(context.getString(R.string.health_elderly_51_100));
            healthRecommendations.setLungDiseases(context.getString(R.string.health_lung_diseases_51_100));
            healthRecommendations.setHeartDiseases(context.getString(R.string.health_heart_diseases_51_100));
            healthRecommendations.setActive(context.getString(R.string.health_active_51_100));
            healthRecommendations.setPregnantWomen(context.getString(R.string.health_pregnant_women_51_100));
            healthRecommendations.setChildren(context.getString(R.string.health_children_51_100));
        } else if (aqi <= 150) {
            healthRecommendations.setGeneralPopulation(context.getString(R.string.health_general_population_101_150));
            healthRecommendations.setElderly(context.getString(R.string.health_elderly_101_150));
            healthRecommendations.setLungDiseases(context.getString(R.string.health_lung_diseases_101_150));
            healthRecommendations.setHeartDiseases(context.getString(R.string.health_heart_diseases_101_150));
            healthRecommendations.setActive(context.getString(R.string.health_active_101_150));
            healthRecommendations.setPregnantWomen(context.getString(R.string.health_pregnant_women_101_150));
            healthRecommendations.setChildren(context.getString(R.string.health_children_101_150));
        } else if (aqi <= 200) {
            healthRecommendations.setGeneralPopulation(context.getString(R.string.health_general_population_151_200));
            healthRecommendations.setElderly(context.getString(R.string.health_elderly_151_200));
            healthRecommendations.setLungDiseases(context.getString(R.string.health_lung_diseases_151_200));
            healthRecommendations.setHeartDiseases(context.getString(R.string.health_heart_diseases_151_200));
            healthRecommendations.setActive(context.getString(R.string.health_active_151_200));
            healthRecommendations.setPregnantWomen(context.getString(R.string.health_pregnant_women_151_200));
            healthRecommendations.setChildren(context.getString(R.string.health_children_151_200));
        } else if (aqi <= 300) {
            healthRecommendations.setGeneralPopulation(context.getString(R.string.health_general_population_201_300));
            healthRecommendations.setElderly(context.getString(R.string.health_elderly_201_300));
            healthRecommendations.setLungDiseases(context.getString(R.string.health_lung_diseases_201_300));
            healthRecommendations.setHeartDiseases(context.getString(R.string.health_heart_diseases_201_300));
            healthRecommendations.setActive(context.getString(R.string.health_active_201_300));
            healthRecommendations.setPregnantWomen(context.getString(R.string.health_pregnant_women_201_300));
            healthRecommendations.setChildren(context.getString(R.string.health_children_201_300));
        } else {
            healthRecommendations.setGeneralPopulation(context.getString(R.string.health_general_population_300));
            healthRecommendations.setElderly(context.getString(R.string.health_elderly_300));
            healthRecommendations.setLungDiseases(context.getString(R.string.health_lung_diseases_300));
            healthRecommendations.setHeartDiseases(context.getString(R.string.health_heart_diseases_300));
            healthRecommendations.setActive(context.getString(R.string.health_active_300));
            healthRecommendations.setPregnantWomen(context.getString(R.string.health_pregnant_women_300));
            healthRecommendations.setChildren(context.getString(R.string.health_children_300));
        }

        return healthRecommendations;
    }
}
