/*
 * Creates the drawer's location list entirely in code, with no layout resource. It keeps the
 * FrameLayout root and the ListLocationViewNavigation inside it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.obralix.weather.ui.home.sub_view.navigation.ListLocationViewNavigation;

public final class NavigationBinding2 implements ViewBinding {
    public final FrameLayout rb;
    public final ListLocationViewNavigation viewListLocation;
    public NavigationBinding2(FrameLayout rb, ListLocationViewNavigation viewListLocation){
    this.rb=rb;
    this.viewListLocation=viewListLocation;
    }
    @Override
    public final View getRoot() {return rb;}

    /**
     * Builds the drawer's location list: a FrameLayout holding the list view. The root is added to
     * parent only when attachToParent is true.
     */
    public static NavigationBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater supplies only its context.
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Both the root and the list fill the width and wrap their height.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A null attribute set is passed, so the list gets no XML attributes.
        ListLocationViewNavigation list = new ListLocationViewNavigation(inflater.getContext(), null);
        root.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // A null parent is skipped even when attachToParent is true.
        if (parent != null && attachToParent) {
            parent.addView(root);
        }
        return new NavigationBinding2(root, list);
    }
}
