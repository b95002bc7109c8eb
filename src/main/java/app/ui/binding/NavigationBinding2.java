package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.obralix.weather.ui.home.sub_view.navigation.ListLocationViewNavigation;

/**
 * Wraps a FrameLayout root and the location navigation view inside it.
 */
public final class NavigationBinding2 implements ViewBinding {
    public final FrameLayout rb;
    public final ListLocationViewNavigation locationNavigation;
    public NavigationBinding2(FrameLayout rb, ListLocationViewNavigation locationNavigation){
    this.rb=rb;
    this.locationNavigation=locationNavigation;
    }
    @Override
    public final View getRoot() {return rb;}
}
