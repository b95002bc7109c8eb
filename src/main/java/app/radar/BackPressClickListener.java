/*
 * Click listener that makes a view act like the system back button for the radar fragment by
 * forwarding the click to the host activity's back-press dispatcher. Nothing happens while the
 * fragment has no activity.
 */
package app.radar;

import android.view.View;

import androidx.activity.OnBackPressedDispatcher;

public final class BackPressClickListener implements View.OnClickListener {
    public final RadarFragment fragment;

    public BackPressClickListener(RadarFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.onBackPressed();
            }
        }
    }
}
