/*
 * Binds a header block built from images, a themed icon and four text views. bind walks a fixed
 * chain of lookups on an existing root, each nested inside the previous success, and records the
 * id before each one so that a failure reports it. Four layout lookups only check that the view is
 * present and are not stored. The getters below return the same fields under other names, and
 * getRoot returns the RelativeLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.weather.ui.custom.ImageViewCropTop;
import com.weathertheme.theme.customview.themeview.ThemeIconImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeatherHeaderBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageViewCropTop topImage;

    @NonNull
    public final AppCompatImageView primaryIcon;

    @NonNull
    public final AppCompatImageView secondaryIcon;

    @NonNull
    public final ThemeIconImageView themeIcon;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final TextView extraText;

    /**
     * container is a separate parameter, but bind passes the root for it, so when built that way
     * both fields refer to the same RelativeLayout.
     */
    public WeatherHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageViewCropTop topImage, @NonNull AppCompatImageView primaryIcon, @NonNull AppCompatImageView secondaryIcon, @NonNull ThemeIconImageView themeIcon, @NonNull RelativeLayout container, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView tertiaryText, @NonNull TextView extraText) {
        this.root = rootView;
        this.topImage = topImage;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.themeIcon = themeIcon;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.extraText = extraText;
    }

    /**
     * Works on a view the caller has already inflated; it inflates nothing itself. The required
     * children are looked up in a fixed order, and the first null ends the chain.
     */
    @NonNull
    public static WeatherHeaderBinding bind(@NonNull View rootView) {
        // Example: if the first four lookups succeed and the fifth returns null, id was set to
        // that fifth id just before the lookup, so the message names it.
        int id = 2131296683;
        ImageViewCropTop topImage = (ImageViewCropTop) ViewBindings.findChildViewById(rootView, 2131296683);
        if (topImage != null) {
            id = 2131296701;
            AppCompatImageView primaryIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296701);
            if (primaryIcon != null) {
                id = 2131296707;
                AppCompatImageView secondaryIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296707);
                if (secondaryIcon != null) {
                    id = 2131296754;
                    ThemeIconImageView themeIcon = (ThemeIconImageView) ViewBindings.findChildViewById(rootView, 2131296754);
                    if (themeIcon != null) {
                        id = 2131296785;
                        // These four layouts must exist, since a null still aborts with their id,
                        // but the views found are discarded; only their presence is enforced.
                        if ((RelativeLayout) ViewBindings.findChildViewById(rootView, 2131296785) != null) {
                            id = 2131296795;
                            if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131296795) != null) {
                                id = 2131296817;
                                if ((RelativeLayout) ViewBindings.findChildViewById(rootView, 2131296817) != null) {
                                    id = 2131296771;
                                    if ((RelativeLayout) ViewBindings.findChildViewById(rootView, 2131296771) != null) {
                                        // The cast happens only once every earlier child is found,
                                        // so a wrong root type shows up as ClassCastException only
                                        // for a layout that is otherwise complete.
                                        RelativeLayout root = (RelativeLayout) rootView;
                                        id = 2131297381;
                                        TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131297381);
                                        if (primaryText != null) {
                                            id = 2131297436;
                                            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131297436);
                                            if (secondaryText != null) {
                                                id = 2131297437;
                                                TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131297437);
                                                if (tertiaryText != null) {
                                                    id = 2131297479;
                                                    TextView extraText = (TextView) ViewBindings.findChildViewById(rootView, 2131297479);
                                                    if (extraText != null) {
                                                        return new WeatherHeaderBinding(root, topImage, primaryIcon, secondaryIcon, themeIcon, root, primaryText, secondaryText, tertiaryText, extraText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id holds the one that failed, and
        // getResourceName turns it into a resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    // The views under the names LocationCardView reads them by: the background, the current-place
    // and home marks, the address name, the temperature unit, the temperature, the summary and
    // the summary icon.

    @NonNull
    public ImageViewCropTop getIvBackground() { return topImage; }

    @NonNull
    public AppCompatImageView getIvLocation() { return primaryIcon; }

    @NonNull
    public AppCompatImageView getIvHome() { return secondaryIcon; }

    /**
     * The getter names do not follow the field names: getTemperatureText returns primaryText and
     * getLocationText returns tertiaryText, so check this mapping before renaming either side.
     */
    @NonNull
    public TextView getTemperatureText() { return primaryText; }

    @NonNull
    public TextView getConditionText() { return secondaryText; }

    @NonNull
    public TextView getLocationText() { return tertiaryText; }

    @NonNull
    public TextView getTimeText() { return extraText; }

    @NonNull
    public ThemeIconImageView getWeatherIcon() { return themeIcon; }
}
