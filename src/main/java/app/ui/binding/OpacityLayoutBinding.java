/*
 * Has no inflate or bind method, so every reference is exactly what the constructor was given, and
 * nothing here checks that the views exist or share one tree. The fields keep the constructor's
 * parameter order, with the root first, and getRoot hands back that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for opacity_layout (OpacitySettingsFragment, which looks the views up itself): the widget
 * preview over a wallpaper, the opacity seek bar and the apply button.
 */
public final class OpacityLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatImageView ivWallpaper;

    @NonNull
    public final AppCompatImageView ivWidgetBackground;

    @NonNull
    public final ShapeableImageView ivPreviewFrame;

    @NonNull
    public final AppCompatImageView ivWidget;

    @NonNull
    public final LinearLayout lllContainerControls;

    @NonNull
    public final LinearLayout lllParent;

    @NonNull
    public final RelativeLayout lllContainerPreview;

    @NonNull
    public final SeekBar sbOpacity;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvApply;

    /**
     * Parameter order matters because same-typed neighbours sit together. ivWallpaper and
     * ivWidgetBackground are both AppCompatImageView, and lllContainerControls and lllParent are
     * both LinearLayout, so swapping either pair would compile and silently bind the wrong view.
     */
    public OpacityLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivWallpaper, @NonNull AppCompatImageView ivWidgetBackground, @NonNull ShapeableImageView ivPreviewFrame, @NonNull AppCompatImageView ivWidget, @NonNull LinearLayout lllContainerControls, @NonNull LinearLayout lllParent, @NonNull RelativeLayout lllContainerPreview, @NonNull SeekBar sbOpacity, @NonNull Toolbar toolbar, @NonNull TextView tvApply) {
        this.root = rootView;
        this.ivWallpaper = ivWallpaper;
        this.ivWidgetBackground = ivWidgetBackground;
        this.ivPreviewFrame = ivPreviewFrame;
        this.ivWidget = ivWidget;
        this.lllContainerControls = lllContainerControls;
        this.lllParent = lllParent;
        this.lllContainerPreview = lllContainerPreview;
        this.sbOpacity = sbOpacity;
        this.toolbar = toolbar;
        this.tvApply = tvApply;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the LinearLayout given as rootView, the top of the opacity screen's view tree.
        return this.root;
    }
}
