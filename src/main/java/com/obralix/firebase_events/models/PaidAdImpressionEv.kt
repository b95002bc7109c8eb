/*
 * Builds its Bundle only by delegating to AdRevenue.toBundle.
 */
package com.obralix.firebase_events.models

import android.os.Bundle

import com.obralix.ads.models.AdRevenue

data class PaidAdImpressionEv(private val adRevenue: AdRevenue) {

    fun toBundle(): Bundle = adRevenue.toBundle()
}
