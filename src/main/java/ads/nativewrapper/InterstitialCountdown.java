package ads.nativewrapper;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;

import com.obralix.weather.ui.main.MainActivity;

import app.savedstate.DebugLog;

/**
 * Countdown that makes sure the Interstitial is shown.
 * - If the Interstitial is loaded while counting (after stopCount ms have passed) and the Activity is started,
 * stop the counter and show the Interstitial immediately
 * - Otherwise show it when the counter finishes
 */
public final class InterstitialCountdown extends CountDownTimer {
    public final long totalMillis;
    public final long stopCountMilis;
    public final InterstitialAdManager2 owner;
    public final MainActivity activity;

    public InterstitialCountdown(long totalMillis, long stopCount, InterstitialAdManager2 owner, MainActivity activity) {
        // Ticks every 100 ms.
        super(totalMillis, 100);

        this.totalMillis = totalMillis;
        this.stopCountMilis = stopCount;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, total 5000 with 3800 remaining means 1200 ms have passed. With stopCount
        // 1000, an early show is then allowed.
        long passedTime = totalMillis - millisUntilFinished;
        if (passedTime < stopCountMilis) return;

        // An early show needs both a loaded ad and the activity at least STARTED.
        if (owner.interstitialAd != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

            DebugLog.logDebug(owner.logTag + "\nInterstitial loaded when counting -> stop counter and show immediate" + "\npassedTime: " + passedTime);

            owner.cancelCounter();
            owner.showInterstitial(activity);
        }
    }

    @Override
    public void onFinish() {
        DebugLog.logInfo(owner.logTag + "\nCounter FINISHED");
        // Shows through the owner on finish, whatever the load state or lifecycle.
        owner.showInterstitial(activity);
    }
}
