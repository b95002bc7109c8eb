/*
 * Binds a settings layout that comes in two shapes. One has a ScrollView root with image and check
 * box views; the other has a LinearLayoutCompat root made of text views. Each constructor fixes
 * variant to match its root type, and getRoot casts by variant. inflate builds only the ScrollView
 * shape: it checks six children in order and throws with the id last tried.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsScrollBinding implements ViewBinding {
    // Selects the root layout type: 0 for ScrollView, otherwise LinearLayoutCompat.
    public final int variant;

    @NonNull
    public final ViewGroup root;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Typed as View, as labelText is typed as TextView, so that both constructors fit. One passes
     * image views and an AppCompatCheckBox; the other passes AppCompatTextView instances.
     */
    @NonNull
    public final View iconView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View arrowView;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView valueText;

    public SettingsScrollBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView iconView, @NonNull AppCompatTextView arrowView, @NonNull AppCompatTextView labelText) {
        // Fixed at 1, so getRoot takes the default branch and casts the root to
        // LinearLayoutCompat.
        this.variant = 1;
        this.root = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.labelText = labelText;
    }

    public SettingsScrollBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconView, @NonNull AppCompatCheckBox labelText, @NonNull AppCompatImageView arrowView, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText) {
        // Fixed at 0, so getRoot casts the root to ScrollView; tying variant to the constructor
        // keeps the cast matching the type actually stored.
        this.variant = 0;
        this.root = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.labelText = labelText;
        this.arrowView = arrowView;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @NonNull
    public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(2131492927, null, false);
        // id is set to each id before its lookup, and if the chain stops the throw below reports
        // that id. Example: a missing check box leaves id at the third id checked.
        int id = 2131296378;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131296378);
        if (titleText != null) {
            id = 2131296382;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296382);
            if (iconView != null) {
                id = 2131296423;
                AppCompatCheckBox labelText = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, 2131296423);
                if (labelText != null) {
                    // The root is cast only after three children are found, so a missing child
                    // among those three is reported before a wrong root type could raise
                    // ClassCastException.
                    ScrollView scrollView = (ScrollView) rootView;
                    id = 2131296693;
                    AppCompatImageView arrowView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296693);
                    if (arrowView != null) {
                        id = 2131297346;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131297346);
                        if (subtitleText != null) {
                            id = 2131297458;
                            AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131297458);
                            if (valueText != null) {
                                return new SettingsScrollBinding(scrollView, titleText, iconView, labelText, arrowView, subtitleText, valueText);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return (ScrollView) this.root;
            default:
                return (LinearLayoutCompat) this.root;
        }
    }
}
