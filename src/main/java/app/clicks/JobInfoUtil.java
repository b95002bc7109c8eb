package app.clicks;

import android.app.job.JobInfo;

// Sets whether the job requires the battery not to be low.
public final class JobInfoUtil {
    /**
     * setRequiresBatteryNotLow exists only from API 26, so callers must check the SDK level.
     */
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean enabled) {
        builder.setRequiresBatteryNotLow(enabled);
    }
}
