/*
 * Lists the seven health-tip groups a screen can offer, each tied to a label string and two icons,
 * one for the unselected and one for the selected state. Given a HealthRecommendations object,
 * such as the one HealthRecommendationsHelper builds for an AQI, each constant picks out the
 * advice text for its own group, so one object serves every entry. The declaration order is the
 * order in which values() returns the constants.
 */
package com.weather.airquality.detail.healthtips;

import com.weather.airquality.data.R;
import com.weather.airquality.models.aqi.detail.standards.HealthRecommendations;

/**
 * Each constant maps one-to-one onto a HealthRecommendations field. A new group needs a constant
 * here, a case in getHealthTipContent and matching setter calls in every band of
 * HealthRecommendationsHelper.
 */
public enum HealthTipMenu {
                GENERAL_POPULATION(R.string.lbl_health_tip_general,
                                                R.drawable.vector_health_tip_general_normal,
                                                R.drawable.vector_health_tip_general_active),
                CHILDREN(R.string.lbl_health_tip_children,
                                                R.drawable.vector_health_tip_children_normal,
                                                R.drawable.vector_health_tip_children_active),
                ELDERLY(R.string.lbl_health_tip_elderly,
                                                R.drawable.vector_health_tip_elderly_normal,
                                                R.drawable.vector_health_tip_elderly_active),
                PREGNANT_WOMEN(R.string.lbl_health_tip_pregnant,
                                                R.drawable.vector_health_tip_pregnant_women_normal,
                                                R.drawable.vector_health_tip_pregnant_women_active),
                LUNG_DISEASES(R.string.lbl_health_tip_lung_diseases,
                                                R.drawable.vector_health_tip_lung_diseases_normal,
                                                R.drawable.vector_health_tip_lung_diseases_active),
                ACTIVE(R.string.lbl_health_tip_active,
                                                R.drawable.vector_health_tip_active_normal,
                                                R.drawable.vector_health_tip_active_active),
                HEART_DISEASES(R.string.lbl_health_tip_heart,
                                                R.drawable.vector_health_tip_heart_diseases_normal,
                                                R.drawable.vector_health_tip_heart_diseases_active);

                /**
                 * These fields hold resource ids from the data module's R class, fixed for each
                 * constant when the enum is loaded.
                 */
                public final int labelRes;
                public final int normalStateDrawableRes;
                public final int selectedStateDrawableRes;

                HealthTipMenu(int labelRes,
                                                int normalStateDrawableRes,
                                                int selectedStateDrawableRes) {
                                this.labelRes = labelRes;
                                this.normalStateDrawableRes = normalStateDrawableRes;
                                this.selectedStateDrawableRes = selectedStateDrawableRes;
                }

                public int getLabelRes() {
                                return labelRes;
                }

                public int getNormalStateDrawableRes() {
                                return normalStateDrawableRes;
                }

                public int getSelectedStateDrawableRes() {
                                return selectedStateDrawableRes;
                }

                /**
                 * Returns "" when no recommendations exist, so callers can set the text without a
                 * null check. Otherwise the switch returns the field that matches this constant;
                 * for example, ELDERLY reads getElderly(). For objects from
                 * HealthRecommendationsHelper, that text is always one of the band strings.
                 */
                public String getHealthTipContent(HealthRecommendations healthTips) {
                                if (healthTips == null) {
                                                return "";
                                }
                                switch (this) {
                                                case GENERAL_POPULATION:
                                                                return healthTips.getGeneralPopulation();
                                                case CHILDREN:
                                                                return healthTips.getChildren();
                                                case ELDERLY:
                                                                return healthTips.getElderly();
                                                case PREGNANT_WOMEN:
                                                                return healthTips.getPregnantWomen();
                                                case LUNG_DISEASES:
                                                                return healthTips.getLungDiseases();
                                                case ACTIVE:
                                                                return healthTips.getActive();
                                                case HEART_DISEASES:
                                                                return healthTips.getHeartDiseases();
                                }
                                // Every constant returns inside the switch, so none of them
                                // reaches this line; the compiler still requires a return after a
                                // switch without a default.
                                return "";
                }
}
