/*
 * Copies each checked-state change into the GPS dialog's pendingNeverShow field as a boxed
 * Boolean, so the last toggle before that field is read is the one that counts.
 */
package app.dialogs;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final EnableGpsDialog owner;

    public CheckedChangeListener(EnableGpsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        owner.pendingNeverShow = Boolean.valueOf(isChecked);
    }
}
