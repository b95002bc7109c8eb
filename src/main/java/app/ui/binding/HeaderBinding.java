/*
 * Holds a header's root layout, an icon and two text views, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
    public final LinearLayoutCompat rb;
    public final AppCompatImageView iconView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * The title comes before the subtitle here, unlike the field order. Both share a type, so
     * swapping them compiles and puts each text in the wrong view.
     */
    public HeaderBinding(LinearLayoutCompat rb, AppCompatImageView iconView,
    AppCompatTextView titleText, AppCompatTextView subtitleText) {
    this.rb=rb;
    this.iconView=iconView;
    this.titleText=titleText;
    this.subtitleText=subtitleText;
    }
    @Override
    public final View getRoot(){return rb;}
}
