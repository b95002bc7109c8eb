/*
 * Calls prepare on an AdHolder, then enables or disables it with a null argument, depending on the
 * flag fixed at construction.
 */
package ads.nativewrapper;

public final class ToggleRunnable implements Runnable {
    public final AdHolder target;
    public final boolean enabled;

    public ToggleRunnable(AdHolder target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        AdHolder holder = target;
        holder.prepare();
        if (enabled) {
            holder.enable(null);
        } else {
            holder.disable(null);
        }
    }
}
