package app.main.callbacks;

import com.obralix.weather.ui.main.MainActivity;

import ads.AdManager2;

/** Creates the ad holder when ads can be requested, runs the deferred tasks and loads ads. */
public final class PostResumeRunnable implements Runnable {

    private final MainActivity activity;

    public PostResumeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Create the ad holder only once.
        if (activity.canRequestAds() && activity.adHolder == null) {
            activity.adHolder = AdManager2.getInstance().getAdHolder();
            // load runs only when the holder is first obtained. Later runs skip it because
            // adHolder is already set.
            if (activity.adHolder != null) activity.adHolder.load(null);
        }
        // Deferred tasks run on every call, whether or not ads can be requested.
        activity.runDeferredTasks();
        if (activity.canRequestAds()) AdManager2.getInstance().loadAds(null);
    }
}
