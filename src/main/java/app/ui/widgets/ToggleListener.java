/*
 * A single-method interface, so callers can pass it as a lambda.
 */
package app.ui.widgets;

import android.view.View;

/**
 * Told when the user switches the toggle of a menu row; v is the row.
 */
public interface ToggleListener {
    void onToggle(View v, boolean enable);
}
