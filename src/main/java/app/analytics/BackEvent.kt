package app.analytics

import app.events.MoreEventType

/**
 * Clicks on the moon phase detail screen.
 */
enum class BackEvent(
    override var eventName: String,
    override var screenName: String = "moonPhaseDetail",
    override val popupName: String = ""
) : MoreEventType {
    BACK("back"),
    PREVIOUS_MONTH("previousMonth"),
    SELECT_MONTH_YEAR("selectMonthYear"),
    SELECT_MONTH_YEAR_POPUP_OK("selectMonthYearPopupOk"),
    CLICK_ITEM_MOON_PHASE("itemMoonPhase")
}
