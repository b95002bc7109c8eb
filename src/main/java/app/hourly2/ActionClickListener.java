/*
 * Runs one of three click actions, chosen by the action code fixed at construction. Code 0 leaves
 * the hourly screen through the back dispatcher, code 1 opens a debug dialog for choosing the OPA
 * load wait, and any other code makes a RealtimeNotificationFragment validate its selection. The
 * fragment is kept as a BaseFragment and cast in onClick, so the code and the fragment type must
 * match or the cast throws ClassCastException.
 */
package app.hourly2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.debug.DebugSettingsFragment;
import app.debug.OpaTimingPrefs;
import app.listeners.RealtimeNotificationFragment;
import app.ui.base.BaseFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import dialogs.SingleChoiceCallback;

import kotlin.collections.CollectionsKt;
import transport.OpaWaitTimeApplyCallback;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final BaseFragment target;
    public ActionClickListener(BaseFragment baseFragment, int action) {
        this.action = action;
        this.target = baseFragment;
    }
    public final void onClick(View view) {
        BaseFragment baseFragment = this.target;
        switch (this.action) {
            case 0:
                HourlyFragment hourlyFragment = (HourlyFragment) baseFragment;
                hourlyFragment.trackButtonClick("back", "");
                // The click is tracked before the back press is dispatched, and requireActivity
                // throws if the fragment is detached.
                hourlyFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                DebugSettingsFragment debugSettingsFragment = (DebugSettingsFragment) baseFragment;
                FragmentActivity activity = debugSettingsFragment.getActivity();
                // If getActivity() returns null, the click does nothing and no dialog is shown.
                if (activity != null) {
                    List<Integer> secs = CollectionsKt.listOf(new Integer[]{0, 1, 2, 5, 10, 15, 30, 50, 100});

                    // The stored wait is turned from milliseconds into whole seconds by integer
                    // division and looked up among the choices. For example, 5000 ms gives 5 at
                    // index 3, 2500 ms gives 2 at index 2, and a value not in the list gives -1.
                    int indexOf = secs.indexOf(Integer.valueOf((int) (OpaTimingPrefs.INSTANCE.getOpaWaitingLoadMs(debugSettingsFragment.getContext()) / 1000)));
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                    // Cancelling and touching outside are both off, so only the Cancel or Apply
                    // button closes the dialog.
                    builder.cancelable(false);
                    builder.canceledOnTouchOutside(false);
                    builder.title("Thời gian chờ load OPA khi mở app (seconds)");
                    builder.items(secs);
                    SingleChoiceCallback choiceCallback = new SingleChoiceCallback();
                    builder.itemsCallbackSingleChoice(indexOf, choiceCallback);
                    builder.negativeText("Cancel");
                    builder.positiveText("Apply");
                    // Apply passes the choice list, activity and fragment on to
                    // OpaWaitTimeApplyCallback.
                    builder.onPositive(new OpaWaitTimeApplyCallback(secs, activity, debugSettingsFragment));
                    builder.show();
                }
                return;
            default:
                ((RealtimeNotificationFragment) baseFragment).validateSelection(false);
                return;
        }
    }
}
