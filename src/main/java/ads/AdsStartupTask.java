package ads;

import android.app.Application;
import android.os.SystemClock;

import com.google.android.gms.ads.MobileAds;

import app.ui.binding.ChartBinding2;
import hourly.adapter.HourlyChartAdapter;

/**
 * Runnable with two jobs, chosen by kind.
 * kind 0: initializes MobileAds and mutes ad audio.
 * kind 1: stores the chart's content height in the adapter.
 */
public final class AdsStartupTask implements Runnable {
    /**
     * Any kind other than 0 takes the chart branch, so target and arg must match the kind or the
     * casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;  // AdManager2 (kind 0) or HourlyChartAdapter (kind 1)
    public final Object arg;     // Application (kind 0) or ChartViewHolder (kind 1)

    public AdsStartupTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AdManager2 manager = (AdManager2) target;
            // Taken before initialize so the listener can log how long initialization took.
            long startTimeInMillis = SystemClock.elapsedRealtime();
            MobileAds.initialize((Application) arg, new AdsInitListener(manager, startTimeInMillis));
            MobileAds.setAppMuted(true);
            MobileAds.setAppVolume(0f);
        } else {
            HourlyChartAdapter adapter = (HourlyChartAdapter) target;
            HourlyChartAdapter.ChartViewHolder vh = (HourlyChartAdapter.ChartViewHolder) arg;
            // Room left for chart content: root height minus bottom bar, e.g. 600 - 120 = 480 px.
            // Both read 0 before layout.
            int contentHeight = ((ChartBinding2) vh.getBinding()).root.getHeight() - ((ChartBinding2) vh.getBinding()).layoutBottom.getHeight();
            adapter.contentHeight = contentHeight;
        }
    }
}
