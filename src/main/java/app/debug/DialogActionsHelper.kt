/*
 * Bridges the language picker to the drawer menu fragment, so each tapped row is logged through
 * that fragment's click tracking.
 */
package app.debug

/**
 * Ties the language picker opened from the drawer menu to that menu: the picker reaches the
 * menu's preferences and host through [fragment] and reports each row tapped.
 */
class DialogActionsHelper(val fragment: NavMenuFragment) {

    /**
     * A language row was tapped.
     */
    fun onAction() {
        fragment.trackButtonClick("selectLanguage", "language")
    }
}
