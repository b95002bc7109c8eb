/*
 * Loads and shows one banner placement, trying each ad id in turn. load builds a new AdView for
 * the current id and hands results to a listener. On failure onFailed moves to the next id or,
 * past the last id, starts the index over and reports the failure. showAd puts the loaded view
 * into the container. release detaches and destroys the view, and every new load does this first.
 */
package ads.nativewrapper;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obralix.ads.models.AdsType;

import java.util.List;

import ads.AdManager2;
import ads.AdViewUtils;
import app.savedstate.DebugLog;

/**
 * Banner of one placement: Size.NORMAL a banner along the screen edge, Size.MEDIUM a medium
 * rectangle for dialogs. Its ids are tried in order, and the loaded banner goes into the container
 * it was given.
 */
public class AdHolder extends BaseBannerAd {

    public enum Size {
        NORMAL,
        MEDIUM
    }

    /**
     * Decides the banner's size, its listener and the type reported with paid impressions.
     */
    public final Size bannerType;
    public AdView mAdView;

    public AdHolder(Context context, List<String> adIds, Size bannerType) {
        super(context, adIds);
        this.bannerType = bannerType;
    }

    /**
     * Adopts container when one is given, then loads a banner for it. A banner already shown is
     * put back in the container instead (see canLoad).
     */
    public void load(ViewGroup container) {
        // The retry from onFailed passes null, so it reuses the container from the first call.
        if (container != null) this.container = container;
        String adId = nextAdId();
        if (!canLoad()) return;
        // The loading flag is set before any old view is destroyed, and onFailed clears it.
        setLoading(true);
        // Each holder keeps at most one AdView. The previous one is detached and destroyed before
        // the new one is made.
        release();
        boolean adaptive = bannerType == Size.NORMAL;
        mAdView = new AdView(getContext());
        mAdView.setAdUnitId(adId);
        // NORMAL uses the fixed BANNER size with AdaptiveBannerListener and the BANNER_BOTTOM
        // type. MEDIUM uses MEDIUM_RECTANGLE with MediumAdListener and the BANNER_EXIT_DIALOG
        // type.
        mAdView.setAdSize(adaptive ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdListener(adaptive ? new AdaptiveBannerListener(adId, this) : new MediumAdListener(adId, this));
        AdsType type = adaptive ? AdsType.BANNER_BOTTOM : AdsType.BANNER_EXIT_DIALOG;
        mAdView.setOnPaidEventListener(AdManager2.getInstance().createPaidEventListener(adId, type.toString()));
        DebugLog.d(getLogTag() + " load " + bannerType + " banner, id: " + adId);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showAd() {
        // With no container yet, attach does nothing and the banner stays detached.
        if (mAdView != null) AdViewUtils.attach(container, mAdView);
    }

    @Override
    public void release() {
        if (mAdView != null) {
            ViewParent parent = mAdView.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(mAdView);
            // destroy() frees the AdView's resources. The field is cleared, so a later showAd does
            // nothing until the next load.
            mAdView.destroy();
            mAdView = null;
        }
    }

    /**
     * After a failed load the banner is dropped and the next id is tried. After the last id the
     * index starts over and the failure is reported to the registered views.
     */
    public static void onFailed(AdHolder holder, boolean adaptive, int errorCode) {
        DebugLog.d(holder.getLogTag() + (adaptive ? " AdaptiveBanner" : " MediumAdView") + " failed, errorCode: " + errorCode);
        holder.release();
        holder.setLoading(false);
        // Example with 3 ids: a failure at index 0 moves to 1 and loads again. A failure at index
        // 2 resets to 0 and reports. With an empty list, 0 < -1 is false, so it reports at once.
        if (holder.getCurrentIndex() < holder.getAdIds().size() - 1) {
            holder.setCurrentIndex(holder.getCurrentIndex() + 1);
            holder.load(null);
        } else {
            holder.setCurrentIndex(0);
            holder.onLoadFailed(errorCode);
        }
    }
}
