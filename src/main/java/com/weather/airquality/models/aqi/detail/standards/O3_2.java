package com.weather.airquality.models.aqi.detail.standards;

import P4.b_2;

/**
 * Read-only holder for one pollutant's nested sections. With no setters or constructor, each field
 * stays null unless filled from outside.
 */
public class O3_2 {
    @b_2("aqi_information")
    private AqiInformation aqiInformation;

    @b_2("concentration")
    private Concentration concentration;

    @b_2("display_name")
    private String displayName;

    @b_2("full_name")
    private String fullName;

    @b_2("sources_and_effects")
    private SourcesAndEffects sourcesAndEffects;

    public AqiInformation getAqiInformation() {
        return aqiInformation;
    }

    public Concentration getConcentration() {
        return concentration;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public SourcesAndEffects getSourcesAndEffects() {
        return sourcesAndEffects;
    }
}
