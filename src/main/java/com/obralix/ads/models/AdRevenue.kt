/*
 * Holds one ad revenue record and turns it into an Android Bundle; precisionType stays empty until
 * precisionTypeToValue sets it.
 */
package com.obralix.ads.models

import android.os.Bundle

data class AdRevenue(
    val adUnitId: String,
    val adType: String,
    val currency: String,
    val revenue: Double
) {
    var country: String = ""
    val mediationNetwork: String = "GOOGLE_ADMOB"
    var precisionType: String = ""

    /**
     * Stores the label instead of returning it; for example, 3 gives "PRECISE", and 0 gives
     * "UNKNOWN".
     */
    fun precisionTypeToValue(type: Int) {
        precisionType = when (type) {
            1 -> "ESTIMATED"
            2 -> "PUBLISHER_PROVIDED"
            3 -> "PRECISE"
            else -> "UNKNOWN"
        }
    }

    /**
     * Writes only the three strings and precisionType, leaving revenue, country and
     * mediationNetwork out.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("ad_unit_id", adUnitId)
        putString("ad_type", adType)
        putString("currency", currency)
        putString("precision_type", precisionType)
    }

    override fun toString(): String {
        return "AdRevenue(adUnitId=$adUnitId, " +
                "adType=$adType, " +
                "currency=$currency, " +
                "revenue=$revenue)"
    }

    /**
     * Records that differ only in country or precisionType compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRevenue) return false

        if (adUnitId != other.adUnitId) return false
        if (adType != other.adType) return false
        if (currency != other.currency) return false
        // With compareTo, NaN equals NaN, but 0.0 and -0.0 are not equal.
        if (revenue.compareTo(other.revenue) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adUnitId.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + revenue.hashCode()
        return result
    }
}
