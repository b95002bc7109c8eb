/*
 * Groups the drawer menu's views into final fields: a LinearLayout root, the location list frame,
 * twenty-six MenuItemView rows, the premium row and a version text. Only the constructor fills
 * them, and it does no lookups and no checks. The caller must therefore find every view first and
 * pass each in its exact position, since this class cannot tell a missing or misplaced view from a
 * correct one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.MenuItemView;

/**
 * Binding of the drawer menu layout (R.layout.menu) as NavMenuFragment builds it: the location
 * list frame, one MenuItemView per menu row, the premium row and the version text. The
 * parameters follow the order of the fields.
 */
public final class NavigationMenuBinding implements ViewBinding {
    /**
     * getRoot returns this field.
     */
    @NonNull
    public final LinearLayout rb;

    /**
     * A plain FrameLayout; nothing in this class puts content into it.
     */
    @NonNull
    public final FrameLayout containerListLocation;

    /**
     * The MenuItemView fields run in alphabetical order. A new row belongs in its alphabetical
     * slot in the fields, the constructor parameters and the assignments alike, since all three
     * lists follow the same order.
     */
    @NonNull
    public final MenuItemView itemBackgroundDetectLocation;

    @NonNull
    public final MenuItemView itemBackgroundLocationPermission;

    @NonNull
    public final MenuItemView itemBadWeatherWarning;

    @NonNull
    public final MenuItemView itemCustomLayout;

    @NonNull
    public final MenuItemView itemDarkBackground;

    @NonNull
    public final MenuItemView itemHome;

    @NonNull
    public final MenuItemView itemLanguage;

    @NonNull
    public final MenuItemView itemLockScreen;

    @NonNull
    public final MenuItemView itemManageLocation;

    @NonNull
    public final MenuItemView itemMiuiPermission;

    @NonNull
    public final MenuItemView itemMoreApp;

    @NonNull
    public final MenuItemView itemNotification;

    @NonNull
    public final MenuItemView itemPrivacyPolicy;

    @NonNull
    public final MenuItemView itemRate;

    @NonNull
    public final MenuItemView itemRealtimeNotification;

    @NonNull
    public final MenuItemView itemReportProblem;

    @NonNull
    public final MenuItemView itemRunningBackgroundPermission;

    @NonNull
    public final MenuItemView itemSerevelWeatherAlert;

    @NonNull
    public final MenuItemView itemShare;

    @NonNull
    public final MenuItemView itemSoundNotification;

    @NonNull
    public final MenuItemView itemStyle;

    @NonNull
    public final MenuItemView itemUnitSetting;

    @NonNull
    public final MenuItemView itemWeatherNews;

    @NonNull
    public final MenuItemView itemWeatherRadar;

    @NonNull
    public final MenuItemView itemWeatherSite;

    @NonNull
    public final MenuItemView itemWidget;

    /**
     * The only row typed LinearLayoutCompat instead of MenuItemView, so it is not interchangeable
     * with the other rows.
     */
    @NonNull
    public final LinearLayoutCompat layoutUpgradePremium;

    /**
     * A plain TextView; this class sets no text on it.
     */
    @NonNull
    public final TextView tvVersion;

    public NavigationMenuBinding(@NonNull LinearLayout rb, @NonNull FrameLayout containerListLocation,
            @NonNull MenuItemView itemBackgroundDetectLocation,
            @NonNull MenuItemView itemBackgroundLocationPermission,
            @NonNull MenuItemView itemBadWeatherWarning,
            @NonNull MenuItemView itemCustomLayout,
            @NonNull MenuItemView itemDarkBackground,
            @NonNull MenuItemView itemHome,
            @NonNull MenuItemView itemLanguage,
            @NonNull MenuItemView itemLockScreen,
            @NonNull MenuItemView itemManageLocation,
            @NonNull MenuItemView itemMiuiPermission,
            @NonNull MenuItemView itemMoreApp,
            @NonNull MenuItemView itemNotification,
            @NonNull MenuItemView itemPrivacyPolicy,
            @NonNull MenuItemView itemRate,
            @NonNull MenuItemView itemRealtimeNotification,
            @NonNull MenuItemView itemReportProblem,
            @NonNull MenuItemView itemRunningBackgroundPermission,
            @NonNull MenuItemView itemSerevelWeatherAlert,
            @NonNull MenuItemView itemShare,
            @NonNull MenuItemView itemSoundNotification,
            @NonNull MenuItemView itemStyle,
            @NonNull MenuItemView itemUnitSetting,
            @NonNull MenuItemView itemWeatherNews,
            @NonNull MenuItemView itemWeatherRadar,
            @NonNull MenuItemView itemWeatherSite,
            @NonNull MenuItemView itemWidget,
            @NonNull LinearLayoutCompat layoutUpgradePremium, @NonNull TextView tvVersion) {
        // Assignments follow the parameter order one to one, and each field receives the parameter
        // of the same name.
        this.rb = rb;
        this.containerListLocation = containerListLocation;
        this.itemBackgroundDetectLocation = itemBackgroundDetectLocation;
        this.itemBackgroundLocationPermission = itemBackgroundLocationPermission;
        this.itemBadWeatherWarning = itemBadWeatherWarning;
        this.itemCustomLayout = itemCustomLayout;
        this.itemDarkBackground = itemDarkBackground;
        this.itemHome = itemHome;
        this.itemLanguage = itemLanguage;
        this.itemLockScreen = itemLockScreen;
        this.itemManageLocation = itemManageLocation;
        this.itemMiuiPermission = itemMiuiPermission;
        this.itemMoreApp = itemMoreApp;
        this.itemNotification = itemNotification;
        this.itemPrivacyPolicy = itemPrivacyPolicy;
        this.itemRate = itemRate;
        this.itemRealtimeNotification = itemRealtimeNotification;
        this.itemReportProblem = itemReportProblem;
        this.itemRunningBackgroundPermission = itemRunningBackgroundPermission;
        this.itemSerevelWeatherAlert = itemSerevelWeatherAlert;
        this.itemShare = itemShare;
        this.itemSoundNotification = itemSoundNotification;
        this.itemStyle = itemStyle;
        this.itemUnitSetting = itemUnitSetting;
        this.itemWeatherNews = itemWeatherNews;
        this.itemWeatherRadar = itemWeatherRadar;
        this.itemWeatherSite = itemWeatherSite;
        this.itemWidget = itemWidget;
        this.layoutUpgradePremium = layoutUpgradePremium;
        this.tvVersion = tvVersion;
    }

    /**
     * Returns the first constructor argument, the view through which the whole menu is attached or
     * detached.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rb;
    }
}
