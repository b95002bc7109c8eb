/*
 * Carries two binding shapes in one class. Mode 0 wraps a DrawerLayout root with a content
 * binding, a drawer, a content frame and a navigation view; mode 1 wraps a LinearLayout root with
 * four radio buttons stored in the same fields.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

public final class NavigationBinding implements ViewBinding {
    /**
     * Fields are typed as Object or View so that both constructors can fill them. In mode 1 each
     * one holds a RadioButton whatever its name says, so read them according to mode.
     */
    public final Object contentView;
    public final View drawerLayout;
    public final View frameLayout;
    public final View navigationView;
    public final ViewGroup root;
    public final int mode;

    /* 0 */
    public NavigationBinding(
            DrawerLayout rootLayout,
            MainContentBinding contentBinding,
            DrawerLayout drawer,
            FrameLayout contentFrame,
            NavigationView navigation
    ) {
        mode = 0;
        root = rootLayout;
        contentView = contentBinding;
        drawerLayout = drawer;
        frameLayout = contentFrame;
        navigationView = navigation;
    }

    @NonNull
    @Override
    public View getRoot() {
        // mode picks the cast. Each constructor sets mode together with a root of the matching
        // class, so for instances built here these casts succeed.
        if (mode != 0) {
            return (LinearLayout) root;
        }
        return (DrawerLayout) root;
    }

    /* 1 */
    public NavigationBinding(
            LinearLayout rootLayout,
            RadioButton firstButton,
            RadioButton secondButton,
            RadioButton thirdButton,
            RadioButton fourthButton
    ) {
        mode = 1;
        root = rootLayout;
        drawerLayout = firstButton;
        contentView = secondButton;
        frameLayout = thirdButton;
        navigationView = fourthButton;
    }
}
