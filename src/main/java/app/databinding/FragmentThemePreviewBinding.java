/*
 * Inflates the settings_theme_preview layout and holds typed references to its toolbar, apply and
 * theme-name texts and page pager, so callers never look views up themselves. inflate is the only
 * way the binding is built from a layout: it inflates the layout, optionally attaches it, then
 * looks up each child by ID in a fixed order and fails on the first one it cannot find. The root
 * view must be a RelativeLayout, since the constructor and getRoot hand it out as that type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.obralix.weather.R;

/**
 * Binding for settings_theme_preview: the pages of one background theme and its apply button.
 */
public final class FragmentThemePreviewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView tvApply;
    @NonNull
    public final AppCompatTextView tvThemeName;
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentThemePreviewBinding(@NonNull RelativeLayout rootLayout, @NonNull Toolbar toolbar,
                                       @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvThemeName,
                                       @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.tvApply = tvApply;
        this.tvThemeName = tvThemeName;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentThemePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params fitting that parent;
        // attachToParent false here means the view is added in the next step, and only when the
        // caller asked for it.
        View rootView = inflater.inflate(R.layout.settings_theme_preview, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        // id always holds the ID currently being searched, so when a lookup returns null the
        // exception below can name exactly that view.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.tv_apply;
            AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
            if (tvApply != null) {
                id = R.id.tv_theme_name;
                AppCompatTextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
                if (tvThemeName != null) {
                    id = R.id.view_pager;
                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // RelativeLayout.
                        return new FragmentThemePreviewBinding((RelativeLayout) rootView, toolbar, tvApply, tvThemeName, viewPager);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, with tv_apply missing, id is
        // still R.id.tv_apply and the message ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
