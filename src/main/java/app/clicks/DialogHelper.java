package app.clicks;

import android.app.Dialog;

/**
 * The one confirmation dialog shown at a time, and whether an action was taken from it; its cancel
 * listener skips its own action once one was.
 */
public final class DialogHelper {
    public static Dialog dialog;
    public static boolean actionTaken;
}
