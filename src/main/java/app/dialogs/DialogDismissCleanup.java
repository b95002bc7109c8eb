/*
 * Undoes the wiring held by an AdLifecycleObserver in three independent steps: lifecycle
 * observation, the registry entry for its listener, and the ad holder. Each step checks its own
 * nulls, so an observer that was only partly set up is still cleaned as far as its fields allow.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import ads.nativewrapper.AdHolder;
import ads.nativewrapper.AdViewRegistry;
import ads.nativewrapper.NoOpCallbacks;

import java.util.HashMap;

/* On dismiss: detaches the observer from the activity lifecycle, drops its
   registered ad listener and releases the ad view. */
public final class DialogDismissCleanup implements DialogInterface.OnDismissListener {
    public final AdLifecycleObserver owner;

    public DialogDismissCleanup(AdLifecycleObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AdLifecycleObserver lifecycleObserver = owner;
        ComponentActivity componentActivity = lifecycleObserver.activity;
        if (componentActivity != null) {
            Lifecycle lifecycle = componentActivity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(lifecycleObserver);
            }
        }
        AdViewRegistry adViewRegistry = lifecycleObserver.adView;
        if (adViewRegistry != null) {
            NoOpCallbacks noOpCallbacks = lifecycleObserver.adListener;
            if (noOpCallbacks != null) {
                // The key is rebuilt from the listener's hashCode as a decimal string, e.g. hash
                // 42 gives "42"; an entry stored under any other key stays in the map.
                String key = String.valueOf(noOpCallbacks.hashCode());
                HashMap<String, NoOpCallbacks> hashMap = adViewRegistry.adViews;
                if (hashMap.containsKey(key)) {
                    hashMap.remove(key);
                }
            }
        }
        // The holder is released only when an ad container is set; it is read from the same adView
        // field used for the registry step above.
        if (lifecycleObserver.adContainer != null) {
            AdHolder adHolder = lifecycleObserver.adView;
            if (adHolder != null) {
                adHolder.release();
            }
        }
    }
}
