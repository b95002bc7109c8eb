/*
 * Holds one advice text per audience, which Gson reads from snake_case keys such as
 * "general_population" into camelCase fields. Each field is null until the answer or a setter
 * gives it a value. The setters let code fill or replace a text after parsing, so the getters
 * return whatever was set last.
 */
package com.weather.airquality.models.aqi.detail.standards;

import com.google.gson.annotations.SerializedName;

/**
 * The health advice for one AQI value, one text for each audience.
 */
public class HealthRecommendations {
    @SerializedName("active")
    private String active;

    @SerializedName("children")
    private String children;

    @SerializedName("elderly")
    private String elderly;

    /**
     * From here down the key and the field name differ, so a field can be renamed only while its
     * SerializedName keeps the server's key.
     */
    @SerializedName("general_population")
    private String generalPopulation;

    @SerializedName("heart_diseases")
    private String heartDiseases;

    @SerializedName("lung_diseases")
    private String lungDiseases;

    @SerializedName("pregnant_women")
    private String pregnantWomen;

    public String getActive() {
        return active;
    }

    public String getChildren() {
        return children;
    }

    public String getElderly() {
        return elderly;
    }

    public String getGeneralPopulation() {
        return generalPopulation;
    }

    public String getHeartDiseases() {
        return heartDiseases;
    }

    public String getLungDiseases() {
        return lungDiseases;
    }

    public String getPregnantWomen() {
        return pregnantWomen;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setElderly(String elderly) {
        this.elderly = elderly;
    }

    public void setGeneralPopulation(String generalPopulation) {
        this.generalPopulation = generalPopulation;
    }

    public void setHeartDiseases(String heartDiseases) {
        this.heartDiseases = heartDiseases;
    }

    public void setLungDiseases(String lungDiseases) {
        this.lungDiseases = lungDiseases;
    }

    public void setPregnantWomen(String pregnantWomen) {
        this.pregnantWomen = pregnantWomen;
    }
}
