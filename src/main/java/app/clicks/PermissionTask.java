/*
 * Runnable carrying three unrelated jobs selected by kind. The target is cast to
 * PermissionRequestHolder, NewsPresenter or x4.d_2 only inside the matching branch. The picker
 * branch stores the new pickerState and timePickerDialog on the presenter before showing the
 * dialog. The last branch reads a value under a shared lock and picks one of two refresh paths by
 * its status. It then reports the outcome through h or i, and also calls j when the new status is
 * REGISTERED.
 */
package app.clicks;

import app.analytics.ButtonClickTracker;

import app.events.AnalyticsScreen;

import app.reminders.NewsPresenter;
import app.reminders.TimeSelectedAction;
import app.reminders.TimeSetForwarder;

import android.app.TimePickerDialog;

import java.io.IOException;
import java.util.Calendar;

import kotlin.NoWhenBranchMatchedException;

// Runnable whose job is chosen by kind:
//   0 - logs the event and stores that the user agreed to enable background running;
//   1 - opens the start or end time picker, depending on the presenter's picker state;
//   other - runs one pass of the Firebase installation registration and reports the outcome.
public final class PermissionTask implements Runnable {
    public final int kind;
    public final Object target;

    public PermissionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ButtonClickTracker.logButtonClick(AnalyticsScreen.HOME_RUNNING_BACKGROUND_PERMISSION_ENABLE);
                ((PermissionRequestHolder) target).preferences.putBoolean("PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION", true);
                break;
            }
            case 1: {
                NewsPresenter presenter = (NewsPresenter) target;
                // Switch on the enum ordinal. 0 opens the picker on startTime and sets START. 1
                // opens it on endTime and sets END. 2 does nothing, and any other ordinal throws
                // NoWhenBranchMatchedException.
                switch (presenter.pickerState.ordinal()) {
                    case 0: {
                        presenter.pickerState = NewsPresenter.PickerState.START;
                        Calendar cal = presenter.startTime;
                        // The dialog opens on the stored hour and minute, and the false argument
                        // makes it a 12-hour picker rather than a 24-hour one.
                        int hour = cal.get(Calendar.HOUR_OF_DAY);
                        int minute = cal.get(Calendar.MINUTE);
                        TimeSelectedAction cb = new TimeSelectedAction(presenter, 0);
                        // Each run builds a new dialog and overwrites the presenter's previous
                        // reference. The forwarder wrapping cb is passed as the dialog's time-set
                        // listener.
                        presenter.timePickerDialog = new TimePickerDialog(presenter.X(), 2131886909, new TimeSetForwarder(cb), hour, minute, false);
                        TimePickerDialog dlg = presenter.timePickerDialog;
                        if (dlg != null) {
                            dlg.show();
                        }
                        break;
                    }
                    case 1: {
                        presenter.pickerState = NewsPresenter.PickerState.END;
                        // Same steps as the start branch, but seeded from endTime.
                        Calendar cal = presenter.endTime;
                        int hour = cal.get(Calendar.HOUR_OF_DAY);
                        int minute = cal.get(Calendar.MINUTE);
                        TimePickedAction cb = new TimePickedAction(presenter, 1);
                        presenter.timePickerDialog = new TimePickerDialog(presenter.X(), 2131886909, new TimeSetForwarder(cb), hour, minute, false);
                        TimePickerDialog dlg = presenter.timePickerDialog;
                        if (dlg != null) {
                            dlg.show();
                        }
                        break;
                    }
                    // This state opens no picker and leaves pickerState unchanged.
                    case 2: {
                        break;
                    }
                    default: throw new NoWhenBranchMatchedException();
                }
                break;
            }
            default: {
                x4.d_2 ctx = (x4.d_2) target;
                z4.a_2 prefs;
                // The lock is on the static x4.d_2.m, so this read is serialized across all
                // instances. fid is obtained before the read, and its c() runs in finally whenever
                // fid is non-null, even if the read throws.
                synchronized (x4.d_2.m) {
                    S3.f_2 api = ctx.a;
                    api.a();
                    f4.s_2 fid = f4.s_2.b(api.a);
                    try {
                        prefs = ctx.c.c();
                    } finally {
                        if (fid != null) {
                            fid.c();
                        }
                    }
                }
                z4.c_2.a_2 errorStatus;
                z4.a_2 result;
                try {
                    z4.c_2.a_2 status = prefs.f();
                    // The same REGISTER_ERROR value is used again after the try to detect a failed
                    // result.
                    errorStatus = z4.c_2.a_2.REGISTER_ERROR;
                    // Status is read once per comparison. A value in REGISTER_ERROR or
                    // UNREGISTERED goes down the g path; any other status goes down the c path.
                    boolean needUpdate = status == errorStatus || prefs.f() == z4.c_2.a_2.UNREGISTERED;
                    if (needUpdate) {
                        result = ctx.g(prefs);
                    } else {
                        // When d.a returns false, the run ends without calling d, k or any result
                        // method.
                        if (!ctx.d.a(prefs)) {
                            return;
                        }
                        result = ctx.c(prefs);
                    }
                } catch (x4.f_2 ex) {
                    ctx.h(ex);
                    return;
                }
                // d and k run for every result that gets this far, before any status check.
                ctx.d(result);
                ctx.k(prefs, result);
                // A REGISTERED result also goes to j with its b field, and the checks below still
                // run for it.
                if (result.f() == z4.c_2.a_2.REGISTERED) {
                    ctx.j(result.b);
                }
                // An errored result is reported to h with a new x4.f_2 and stops here, so i is
                // never reached for it.
                if (result.f() == errorStatus) {
                    ctx.h(new x4.f_2());
                    break;
                }
                // Any other result reaches i, unless its c field is NOT_GENERATED or
                // ATTEMPT_MIGRATION; in that case h receives an IOException instead.
                if (result.c != z4.c_2.a_2.NOT_GENERATED && result.c != z4.c_2.a_2.ATTEMPT_MIGRATION) {
                    ctx.i(result);
                    break;
                }
                ctx.h(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                break;
            }
        }
    }
}
