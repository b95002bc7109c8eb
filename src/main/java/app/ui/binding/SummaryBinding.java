/*
 * Holds a summary layout's root LinearLayout, a toolbar layout and two text views, and returns the
 * root from getRoot. It does no view lookup of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class SummaryBinding implements ViewBinding {
    public final LinearLayout rb;
    public final LinearLayoutCompat toolbarLayout;
    public final TextView firstText;
    public final TextView secondText;
    public SummaryBinding(LinearLayout rb, LinearLayoutCompat toolbarLayout,
    TextView firstText, TextView secondText) {
    this.rb=rb;
    this.toolbarLayout=toolbarLayout;
    this.firstText=firstText;
    this.secondText=secondText;
    }
    @Override
    public final View getRoot() {return rb;}
}
