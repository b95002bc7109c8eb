package app.main.callbacks;

import com.blankj.utilcode.util.KeyboardUtils;
import com.obralix.weather.ui.main.MainActivity;

import app.ui.base.BaseActivity2;

/** Soft-keyboard listener: hides the banner while the keyboard is open. */
public final class SoftInputListener implements KeyboardUtils.OnSoftInputChangedListener {

    private final MainActivity activity;

    public SoftInputListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftInputChanged(int height) {
        // A height above 100 counts as an open keyboard. Any smaller height, including 0, restores
        // the banner.
        if (height > 100) {
            // Keyboard opened - clear the banner container.
            activity.getBannerContainer().removeAllViews();
        } else {
            BaseActivity2.showBannerAd(activity.getBannerContainer());
        }
    }
}
