package ads.nativewrapper;

/**
 * Base callbacks with empty shown, hidden and reset hooks, so subclasses override only what they
 * need.
 */
public abstract class NoOpCallbacks {
    public void onShown() {
        /* no-op */
    }

    public void onHidden() {
        /* no-op */
    }

    public void onReset() {
        /* no-op */
    }
}
