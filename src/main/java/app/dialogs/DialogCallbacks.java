package app.dialogs;

/**
 * Hooks a dialog host implements for dismissal, primary and secondary actions, and a toggle.
 */
public interface DialogCallbacks {
    void onDismissed();

    void onPrimary();

    void onToggle(boolean enabled);

    void onSecondary();
}
