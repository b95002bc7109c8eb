/*
 * Receives a loaded month of moon phases and hands it to the fragment's adapter with the
 * fragment's calendar. On the fragment's first load only, it finds the item at today's local
 * midnight, shows it, writes its illumination into the header text and scrolls to it. Later loads
 * scroll back to the top.
 */
package app.moonphase

import app.ui.binding.MoonPhaseDetailBinding
import com.obralix.weather.R
import com.obralix.weather.data.models.MoonPhaseData
import java.util.Calendar
import kotlin.math.round

class MoonPhaseListCallback(
    private val owner: MoonPhaseDetailFragment,
    private val binding: MoonPhaseDetailBinding
) : (List<MoonPhaseData>) -> Unit {
    override fun invoke(moonPhases: List<MoonPhaseData>) {
        owner.adapter?.setMoonPhases(moonPhases, owner.calendar)
        // The flag is cleared at once, so a month with no item for today never retries the
        // selection.
        if (owner.isFirstLaunch) {
            owner.isFirstLaunch = false
            var moonPhaseSelected: MoonPhaseData? = null
            val currentCal = Calendar.getInstance(owner.calendar.timeZone)
            currentCal[Calendar.HOUR_OF_DAY] = 0
            currentCal[Calendar.MINUTE] = 0
            currentCal[Calendar.SECOND] = 0
            currentCal[Calendar.MILLISECOND] = 0
            for (moonPhase in moonPhases) {
                if (moonPhase.time == currentCal.timeInMillis) {
                    moonPhaseSelected = moonPhase
                    break
                }
            }
            if (moonPhaseSelected != null) {
                owner.showMoonPhase(moonPhaseSelected)
                val topBinding = owner.binding
                if (topBinding != null) {
                    val tempUnit = owner.requireContext().getString(R.string.txt_illumination)
                    val text = "$tempUnit: ${round(round(moonPhaseSelected.illumination * 100) / 100 * 100)}%"
                    topBinding.temperatureText.text = text
                    // The index in the unpadded list equals the adapter position because padding
                    // is only appended at the end.
                    topBinding.forecastList.scrollToPosition(moonPhases.indexOf(moonPhaseSelected))
                }
            }
        } else {
            binding.forecastList.scrollToPosition(0)
        }
    }
}
