/*
 * Runnable with two jobs picked by kind. The target is cast to PermissionRequestHolder or
 * RadarFragment only inside the chosen branch, so it must be built with a matching kind.
 */
package app.clicks;

import app.radar.RadarFragment;

import app.ui.binding.FragmentRadarBinding;

// kind 0 refreshes the permission holder's UI; other kinds show the radar controls
// and update the layer title.
public final class ViewRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewRefreshTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((PermissionRequestHolder) target).updateUi();
                return;
            }
            default: {
                RadarFragment fragment = (RadarFragment) target;
                FragmentRadarBinding binding = fragment.getBinding();
                // With a null binding, no view is shown and the layer title is not updated either.
                if (binding != null) {
                    // 0 is View.VISIBLE; all three views are made visible before the title is
                    // refreshed.
                    binding.playStopView.setVisibility(0);
                    binding.progressView.setVisibility(0);
                    binding.legendView.setVisibility(0);
                    fragment.updateLayerTitle();
                }
                return;
            }
        }
    }
}
