/*
 * Dispatches clicks by kind. Kind 0 logs a close click on a SettingsItemView and dismisses the
 * given Dialog. Any other kind selects a MoonPhaseData item in a MoonPhaseAdapter. When a listener
 * is attached, its fragment stores, logs and shows the phase. The selected flag is then cleared on
 * every phase and set on the clicked one before the list redraws.
 */
package app.dialogs

import android.app.Dialog
import android.view.View
import app.analytics.BackEvent
import app.moonphase.MoonPhase.MoonPhaseName
import app.moonphase.MoonPhaseAdapter
import com.obralix.weather.data.models.MoonPhaseData

class ClickHandler(
    private val kind: Int,
    private val host: Any,
    private val extra: Any
) : View.OnClickListener {

    override fun onClick(p0: View) {
        when (this.kind) {
            0 -> {
                (host as SettingsItemView).trackButtonClick("close")
                (this.extra as Dialog).dismiss()
            }

            else -> {
                val mooPhaseData = this.extra as MoonPhaseData
                host as MoonPhaseAdapter
                host.selectedMoonPhase = mooPhaseData

                val colorSelectedListener = host.listener
                if (colorSelectedListener != null) {
                    val fragment = colorSelectedListener.fragment
                    fragment.moonPhase = mooPhaseData
                    val backEvent = BackEvent.CLICK_ITEM_MOON_PHASE
                    val moonPhaseName = mooPhaseData.phaseName

                    // Maps the phase to the event-name suffix. For example, WANING_GIBBOUS yields
                    // itemMoonPhaseWaningGibbous, and any phase not listed yields the bare
                    // itemMoonPhase.
                    val name = when (moonPhaseName) {
                        MoonPhaseName.FIRST_QUARTER -> {
                            "FirstQuarter"
                        }
                        MoonPhaseName.WAXING_CRESCENT -> {
                            "WaxingCrescent"
                        }
                        MoonPhaseName.NEW_MOON -> {
                            "NewMoon"
                        }
                        MoonPhaseName.WANING_CRESCENT -> {
                            "WaningCrescent"
                        }
                        MoonPhaseName.THIRD_QUARTER -> {
                            "ThirdQuarter"
                        }
                        MoonPhaseName.WANING_GIBBOUS -> {
                            "WaningGibbous"
                        }
                        MoonPhaseName.WAXING_GIBBOUS -> {
                            "WaxingGibbous"
                        }
                        else -> ""
                    }

                    val finalEvent = ("itemMoonPhase$name")
                    backEvent.eventName = finalEvent

                    fragment.trackButtonClick(finalEvent, "")
                    fragment.showMoonPhase(mooPhaseData)
                }

                // Runs whether or not a listener exists, so the adapter's selection still moves
                // without a fragment.
                val moonPhaseList = host.moonPhases
                for (mPhase in moonPhaseList) {
                    mPhase.isSelected = false
                }

                // Because the flag is set after the reset loop, the clicked item ends up as the
                // one marked selected when notifyDataSetChanged redraws every row.
                mooPhaseData.isSelected = true
                host.notifyDataSetChanged()
            }
        }
    }
}
