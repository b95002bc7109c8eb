/*
 * Holds one moon phase sample, linked to its neighbouring phases; -1 marks unset numbers.
 */
package com.obralix.weather.data.models

import app.moonphase.MoonPhase

data class MoonPhaseData(
    var time: Long = -1L,
    var timeExactly: Long = -1L,
    var phaseName: MoonPhase.MoonPhaseName? = null,
    val phaseValue : Double = -1.0,
    val illumination: Double = -1.0,

    //logic
    var nextPhase: MoonPhaseData? = null,
    var previousPhase: MoonPhaseData? = null,
    var isSelected: Boolean = false
) {

    /**
     * Entries are equal when their times match, whatever the other fields hold, and hashCode
     * agrees by xor-folding the high and low 32 bits of time.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoonPhaseData) return false
        if (this.time != other.time) return false
        return true
    }

    override fun hashCode(): Int {
        return (time xor (time ushr 32)).toInt()
    }
}
