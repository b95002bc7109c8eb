/*
 * Receives the MobileAds initialization result. It marks the manager's ads state as completed and
 * reschedules the main activity's ads-ready runnable. It then logs how long initialization took,
 * measured from the start time given at construction.
 */
package ads;

import android.os.SystemClock;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obralix.ads.models.AdsState;
import com.obralix.weather.ui.main.MainActivity;

import app.clicks.CallbackAdapter;
import app.savedstate.DebugLog;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final AdManager2 manager;
    public final long startTime;

    public AdsInitListener(AdManager2 manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        AdManager2 m = this.manager;
        m.adsState = AdsState.COMPLETED;
        CallbackAdapter cb = m.initCallback;
        if (cb != null) {
            // The callback's target must be a MainActivity, or this cast throws.
            MainActivity activity = (MainActivity) cb.getTarget();
            // Removing before posting keeps one pending run, so a repeated completion restarts the
            // 2000 ms delay instead of queuing a second run.
            activity.getMainHandler().removeCallbacks(activity.adsReadyRunnable);
            activity.getMainHandler().postDelayed(activity.adsReadyRunnable, 2000L);
        }
        DebugLog.log("MobileAds initializationCompleted -> Take " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
