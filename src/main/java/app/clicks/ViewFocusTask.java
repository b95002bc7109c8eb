package app.clicks;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.analytics.ButtonClickTracker;

import app.events.AnalyticsScreen;

import app.dialogs.BaseDialog;

import app.home.HomeViewModel;

import app.home.customview.CustomLayoutView;

// Runnable whose job is chosen by kind:
//   0 - logs the cancel event and refreshes the permission holder's UI;
//   1 - marks the dialog as attached and registers it with its activity's lifecycle;
//   2 - posts 1 or 0 to the view model's live data, depending on the preference;
//   other - asks the view's parent to give focus to the view.
public final class ViewFocusTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewFocusTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0: {
                // The cancel event is logged before the UI is refreshed.
                ButtonClickTracker.logButtonClick(AnalyticsScreen.HOME_RUNNING_BACKGROUND_PERMISSION_CANCEL);
                ((PermissionRequestHolder) target).updateUi();
                break;
            }
            case 1: {
                BaseDialog dialog = (BaseDialog) target;
                // attached is set first, so it stays true even if registering with the lifecycle
                // throws.
                try {
                    dialog.attached = true;
                    androidx.activity.ComponentActivity activity = dialog.activity;
                    if (activity != null) {
                        Lifecycle lifecycle = activity.getLifecycle();
                        // With no activity or no lifecycle, the dialog is only marked as attached.
                        if (lifecycle != null) {
                            lifecycle.addObserver(dialog);
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
                break;
            }
            case 2: {
                HomeViewModel vm = (HomeViewModel) target;
                // Posts 1 when refresh is enabled, otherwise 0; a value is always posted.
                if (vm.preferencesHelper.isLockScreenEnabled()) {
                    vm.getLockScreenRoute().postValue(1);
                } else {
                    vm.getLockScreenRoute().postValue(0);
                }
                break;
            }
            default: {
                CustomLayoutView view = (CustomLayoutView) target;
                android.view.ViewParent parent = view.getParent();
                // With no parent, or a parent that is not a ViewGroup, focus is left unchanged.
                ViewGroup vg = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (vg != null) {
                    // The view is passed as both child and focused view, since it is the parent's
                    // direct child.
                    vg.requestChildFocus(view, view);
                    break;
                }
                break;
            }
        }
    }
}
