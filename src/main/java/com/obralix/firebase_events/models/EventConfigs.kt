package com.obralix.firebase_events.models

import com.google.gson.annotations.SerializedName

/**
 * Which analytics events are sent, read from the remote config "firebase_events_config" and kept
 * in firebase_prefs "event_config". A key missing from the JSON leaves its event on.
 */
data class EventConfigs(
    @SerializedName("time_open_app_ev_enable") val timeOpenAppEvEnable: Boolean = true,
    @SerializedName("screen_view_ev_enable") val screenViewEvEnable: Boolean = true,
    @SerializedName("click_btn_ev_enable") val clickBtnEvEnable: Boolean = true,
    @SerializedName("app_exit_ev_enable") val appExitEvEnable: Boolean = true,
    @SerializedName("onboarding_step_enable") val onboardingStepEvEnable: Boolean = true,
    @SerializedName("paid_ad_impression_ev_enable") val paidAdImpressionEvEnable: Boolean = true
)
