/*
 * Holds the views of a day item: a root layout, a content layout, and title and subtitle texts.
 * getRoot returns rb.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DayItemBinding3 implements ViewBinding {
    public final RelativeLayout rb;
    public final RelativeLayout contentLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    // The two image views are part of the layout but not kept
    public DayItemBinding3(RelativeLayout rb, AppCompatImageView imageView,
    AppCompatImageView imageView2, RelativeLayout contentLayout, AppCompatTextView subtitleText,
    AppCompatTextView titleText){
    // The subtitle comes before the title among the parameters. Both are AppCompatTextView, so
    // swapping them compiles and shows each text in the other's view.
    this.rb=rb;
    this.contentLayout=contentLayout;
    this.subtitleText=subtitleText;
    this.titleText=titleText;
    }
    @Override
    public final View getRoot() {return rb;}
}
