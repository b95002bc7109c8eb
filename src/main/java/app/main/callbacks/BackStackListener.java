/*
 * Keeps the main activity in step with its fragment back stack each time the stack changes. It
 * compares the new entry count with activity.lastBackStackCount, the count seen on the previous
 * call, to tell a push from a pop, so that field must stay unchanged until the end of the method.
 * At the root it resumes the radar location callback and the web radar and marks home active.
 * Above the root it pauses them and reports screen analytics.
 */
package app.main.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;
import com.obralix.weather.ui.main.MainActivity;

import ads.ConsentManager;
import ads.ConsentStatus;
import app.home.HomeFragment;
import app.home.HomePagerAdapter;
import app.radar.LocationCallback;
import app.radar.RadarFragment;
import app.ui.base.BaseScreenFragment;

import java.util.List;

/** Fragment back-stack listener of {@link MainActivity}. */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    private final MainActivity activity;

    public BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // The count is read once and used by every branch below; zero means the root.
        int backStackCount = activity.getSupportFragmentManager().getBackStackEntryCount();
        // Back at the root: apply a pending navigation.
        if (backStackCount == 0 && activity.navMenuFragment != null && activity.navMenuFragment.pendingNavigation) {
            activity.applyPendingNavigation();
        }
        // Returned to home from another screen while page 3 is selected: update it again.
        if (backStackCount == 0 && activity.lastBackStackCount > 0) {
            HomeFragment home = (activity.homeFragment instanceof HomeFragment) ? (HomeFragment) activity.homeFragment : null;
            if (home != null && home.getBinding() != null && home.getBinding().viewPager.getCurrentItem() == 3) {
                home.updateChart(3, true);
            }
        }
        // Start the radar location callback at the root, stop it otherwise.
        if (activity.homeFragment != null) {
            boolean atRoot = backStackCount <= 0;
            HomePagerAdapter pagerAdapter = activity.homeFragment.getPagerAdapter();
            if (pagerAdapter != null) {
                RadarFragment radarFragment = pagerAdapter.getWeatherFragment();
                if (radarFragment != null) {
                    LocationCallback locationCallback = radarFragment.getRadarController();
                    if (locationCallback != null) {
                        if (atRoot) locationCallback.resume();
                        else locationCallback.pause();
                    }
                }
            }
        }
        // A screen was popped: show the consent form if it is required.
        if (backStackCount < activity.lastBackStackCount
                && !(activity.permissionRequestHolder != null && !activity.permissionRequestHolder.finished)
                && activity.shouldShowConsentForm()) {
            // This is reached only on a pop, and only when there is no permission request holder
            // or it has finished. The status becomes SHOWING only if showConsentForm reports that
            // the form appeared.
            ConsentManager consentManager = ConsentManager.Companion.getInstance(activity);
            if (consentManager.showConsentForm(activity, new MainFormCallback(activity))) {
                activity.consentStatus = ConsentStatus.SHOWING;
            }
        }
        if (backStackCount > 0) {
            if (activity.homeFragment != null) activity.homeFragment.pauseWebRadar();
            activity.setHomeScreenActive(false);
            // On the first push from the root (0 to 1), only the home page is hidden and no screen
            // analytics are sent.
            if (activity.lastBackStackCount == 0 && backStackCount == 1) {
                if (activity.homeFragment != null) activity.homeFragment.setCurrentPageVisible(false);
            } else {
                List<Fragment> fragments = FragmentUtils.getFragmentsInStack(activity.getSupportFragmentManager());
                int size = fragments.size();
                if (size > 0) {
                    // In the push case, going from 2 to 3 entries with 3 fragments passes 1 <= 2
                    // <= 3 and 2 < 3, so the fragment at index 1 gets reportScreenEnd. The bounds
                    // check keeps the index inside the list.
                    if ((1 <= activity.lastBackStackCount && activity.lastBackStackCount <= size) && activity.lastBackStackCount < backStackCount) {
                        // Report the end of the screen that is now covered.
                        Fragment f = fragments.get(activity.lastBackStackCount - 1);
                        if (f != null) {
                            BaseScreenFragment bsf = (f instanceof BaseScreenFragment) ? (BaseScreenFragment) f : null;
                            if (bsf != null) bsf.reportScreenEnd();
                        }
                    } else {
                        // In the pop case, going from 3 to 2 entries fails last < count. With at
                        // least 2 fragments, the one at index 1 restarts its tracker screen, and
                        // size >= backStackCount keeps the index in range.
                        if (size >= backStackCount) {
                            // Screen now on top of the stack.
                            Fragment f = fragments.get(backStackCount - 1);
                            if (f != null) {
                                BaseScreenFragment bsf = (f instanceof BaseScreenFragment) ? (BaseScreenFragment) f : null;
                                if (bsf != null) bsf.getTracker().startScreen(null);
                            }
                        }
                    }
                }
            }
            // This is stored only after the comparisons above, which all need the old value.
            activity.lastBackStackCount = backStackCount;
        } else {
            // In the root branch the counter is reset to zero, so the next push is seen as
            // starting from the root.
            if (activity.homeFragment != null) activity.homeFragment.resumeWebRadar();
            // Reset values.
            activity.lastBackStackCount = 0;
            activity.subScreenShown = false;
            activity.setHomeScreenActive(true);
            if (activity.homeFragment != null) activity.homeFragment.setCurrentPageVisible(true);
        }
    }
}
