/*
 * Inflates or binds the manage locations screen and exposes its toolbar, the save and add buttons,
 * the address list with its pull-to-refresh wrapper, and two optional texts. inflate only inflates
 * and optionally attaches, then hands off to bind. bind looks up each required view in a nested
 * chain and the two optional ones without a check. A missing required view throws a
 * NullPointerException naming it, while a missing optional one leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for settings_manage_locations: toolbar with the edit/save button, the address list and
 * the add button. hintText and emptyText are optional.
 */
public final class ManageLocationItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView btnSave;
    @NonNull
    public final TextView buttonAddLocation;
    /**
     * emptyText and hintText are null when the layout lacks those ids, so callers must check both
     * before use.
     */
    @Nullable
    public final TextView emptyText;
    @Nullable
    public final TextView hintText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;

    public ManageLocationItemBinding(@NonNull LinearLayout root, @NonNull TextView btnSave, @NonNull TextView buttonAddLocation,
                                     @Nullable TextView emptyText, @Nullable TextView hintText, @NonNull RecyclerView recyclerView,
                                     @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
        this.root = root;
        this.btnSave = btnSave;
        this.buttonAddLocation = buttonAddLocation;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ManageLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_manage_locations, parent, false);
        // A null parent skips attaching even when attachToParent is true, so the returned view may
        // be unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManageLocationItemBinding bind(@NonNull View rootView) {
        int id = R.id.btn_save;
        TextView btnSave = ViewBindings.findChildViewById(rootView, id);
        if (btnSave != null) {
            id = R.id.button_add_location;
            TextView buttonAddLocation = ViewBindings.findChildViewById(rootView, id);
            if (buttonAddLocation != null) {
                // The optional views are looked up without updating id, so the exception below
                // never names them and their absence does not stop the chain.
                TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
                TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.swipe_refresh_layout;
                    SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (swipeRefreshLayout != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // The root of settings_manage_locations must be a LinearLayout, or the
                            // cast throws ClassCastException.
                            return new ManageLocationItemBinding((LinearLayout) rootView, btnSave, buttonAddLocation,
                                    emptyText, hintText, recyclerView, swipeRefreshLayout, toolbar);
                        }
                    }
                }
            }
        }
        // id names the required lookup that failed, for example swipe_refresh_layout when
        // recycler_view was found but it was not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
