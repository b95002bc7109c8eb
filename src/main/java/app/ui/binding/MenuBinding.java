/*
 * Stores exactly what its constructor receives and does no lookup or inflation of its own. Callers
 * therefore must find or create every view before building the binding, and then read the views
 * through public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.MenuItemView;

/**
 * Holds the views of the menu layout. getRoot() returns the root LinearLayout.
 */
public final class MenuBinding implements ViewBinding {
    public final LinearLayout rb;
    public final LinearLayoutCompat bannerContainer;
    public final MenuItemView menuAbout;
    public final MenuItemView menuAlerts;
    public final MenuItemView menuBackup;
    public final MenuItemView menuExit;
    public final MenuItemView menuFeedback;
    public final MenuItemView menuHelp;
    public final MenuItemView menuHome;
    public final MenuItemView menuHumidity;
    public final MenuItemView menuLanguage;
    public final MenuItemView menuLocations;
    public final MenuItemView menuMaps;
    public final MenuItemView menuMoon;
    public final MenuItemView menuNotifications;
    public final MenuItemView menuPressure;
    public final MenuItemView menuPrivacy;
    public final MenuItemView menuRadar;
    public final MenuItemView menuRain;
    public final MenuItemView menuRate;
    public final MenuItemView menuShare;
    public final MenuItemView menuSun;
    public final MenuItemView menuSync;
    public final MenuItemView menuTheme;
    public final MenuItemView menuUnits;
    public final MenuItemView menuUv;
    public final MenuItemView menuWidget;
    public final MenuItemView menuWind;
    /**
     * All fields are final, so the binding keeps these references for its whole life. Views that
     * are created again need a new binding.
     */
    public final FrameLayout tabFrame;
    public final TextView versionText;
    /**
     * The parameter order differs from the field order. tabFrame comes second, the menu items
     * follow alphabetically from menuAbout to menuWind, and bannerContainer and versionText come
     * last. The menu items all share the MenuItemView type, so passing two in swapped positions
     * compiles and silently ties each entry to the other's view.
     */
    public MenuBinding(LinearLayout rb, FrameLayout tabFrame, MenuItemView menuAbout, MenuItemView menuAlerts,
    MenuItemView menuBackup, MenuItemView menuExit, MenuItemView menuFeedback, MenuItemView menuHelp, MenuItemView menuHome,
    MenuItemView menuHumidity, MenuItemView menuLanguage, MenuItemView menuLocations, MenuItemView menuMaps, MenuItemView menuMoon,
    MenuItemView menuNotifications, MenuItemView menuPressure, MenuItemView menuPrivacy, MenuItemView menuRadar, MenuItemView menuRain,
    MenuItemView menuRate, MenuItemView menuShare, MenuItemView menuSun, MenuItemView menuSync, MenuItemView menuTheme,
    MenuItemView menuUnits, MenuItemView menuUv, MenuItemView menuWidget, MenuItemView menuWind, LinearLayoutCompat bannerContainer, TextView versionText) {
    this.rb=rb;
    this.bannerContainer=bannerContainer;
    this.menuAbout=menuAbout;
    this.menuAlerts=menuAlerts;
    this.menuBackup=menuBackup;
    this.menuExit=menuExit;
    this.menuFeedback=menuFeedback;
    this.menuHelp=menuHelp;
    this.menuHome=menuHome;
    this.menuHumidity=menuHumidity;
    this.menuLanguage=menuLanguage;
    this.menuLocations=menuLocations;
    this.menuMaps=menuMaps;
    this.menuMoon=menuMoon;
    this.menuNotifications=menuNotifications;
    this.menuPressure=menuPressure;
    this.menuPrivacy=menuPrivacy;
    this.menuRadar=menuRadar;
    this.menuRain=menuRain;
    this.menuRate=menuRate;
    this.menuShare=menuShare;
    this.menuSun=menuSun;
    this.menuSync=menuSync;
    this.menuTheme=menuTheme;
    this.menuUnits=menuUnits;
    this.menuUv=menuUv;
    this.menuWidget=menuWidget;
    this.menuWind=menuWind;
    this.tabFrame=tabFrame;
    this.versionText=versionText;
    }

    @Override
    public final View getRoot() { return rb; }
}
