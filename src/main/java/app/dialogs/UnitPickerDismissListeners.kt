/*
 * Defines five stateless SingleChoiceDialog.Callback implementations whose onCancel does nothing.
 * Each is passed as the cancel callback of one unit picker, so a cancel there leaves the settings
 * untouched.
 */
package app.dialogs

/*
 * Cancel callbacks of the unit pickers opened from the unit settings dialog. Cancelling a picker
 * keeps the value chosen so far (or the stored one), so there is nothing more to do.
 */

class WindSpeedDismissListener : SingleChoiceDialog.Callback {
    override fun onCancel() {
    }
}

class VisibilityDismissListener : SingleChoiceDialog.Callback {
    override fun onCancel() {
    }
}

class PressureDismissListener : SingleChoiceDialog.Callback {
    override fun onCancel() {
    }
}

class PrecipitationDismissListener : SingleChoiceDialog.Callback {
    override fun onCancel() {
    }
}

class DateFormatDismissListener : SingleChoiceDialog.Callback {
    override fun onCancel() {
    }
}
