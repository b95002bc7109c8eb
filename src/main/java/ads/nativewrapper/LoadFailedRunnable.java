/*
 * Deferred task that hands a failed native ad load's context and error code to the owning
 * NativeAdViewWrapper's retryLoad.
 */
package ads.nativewrapper;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;

public final class LoadFailedRunnable implements Runnable {
    public final Context context;
    public final NativeAdViewWrapper owner;
    public final LoadAdError loadAdError;

    public LoadFailedRunnable(NativeAdViewWrapper owner, Context context, LoadAdError loadAdError) {
        this.owner = owner;
        this.context = context;
        this.loadAdError = loadAdError;
    }

    @Override
    public final void run() {
        this.owner.retryLoad(this.context, this.loadAdError.getCode());
    }
}
