/*
 * Handles the allow button: the click is tracked on every version, but the settings request is
 * sent only on SDK 31 and later, so older versions just record the click. The owner's launcher is
 * preferred, and the activity's startActivityForResult is the fallback when there is none.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import app.clicks.PermissionHelper;
import androidx.activity.result.ActivityResultLauncher;

/* Opens the exact alarm permission screen on Android 12 and later. */
public final class ExactAlarmClickListener implements DialogInterface.OnClickListener {
    public final ExactAlarmDialog owner;
    public final FragmentActivity activity;

    public ExactAlarmClickListener(ExactAlarmDialog owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ExactAlarmDialog alarmDialog = owner;
        alarmDialog.trackButtonClick("allow");
        if (Build.VERSION.SDK_INT >= 31) {
            Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            ActivityResultLauncher<Intent> activityLauncher = alarmDialog.getLauncher();
            if (activityLauncher != null) {
                // The launcher carries no request code, so 105 is stored in the shared
                // PermissionHelper.pendingRequestCode before launching; the fallback below passes
                // the same 105 directly.
                PermissionHelper.pendingRequestCode = 105;
                activityLauncher.launch(intent);
            } else {
                activity.startActivityForResult(intent, 105);
            }
        }
    }
}
