/*
 * Binds settings_search. inflate builds the layout and passes its root to bind, which looks up
 * thirteen views in a fixed order. bind either returns them all in one binding or throws, naming
 * the first one that is missing. The binding sets no listeners or state; the screen drives every
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;
import com.obralix.weather.ui.custom.EmptyAdView;

/**
 * Binding for settings_search, the search location screen: the search row, the result list, the
 * empty state, the suggested location slot and the famous cities.
 */
public final class ChartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView btnClear;
    @NonNull
    public final ImageView btnSettings;
    @NonNull
    public final ImageView btnToggle;
    @NonNull
    public final FrameLayout cardLocations;
    @NonNull
    public final EmptyAdView emptyAdView;
    @NonNull
    public final FrameLayout frSuggestedLocation;
    @NonNull
    public final LinearLayout layoutTextSearch;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * rvItems and rvLocations are separate RecyclerViews of the same type and sit next to each
     * other in the constructor, so swapping those two arguments compiles but puts each list in the
     * other's field.
     */
    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    public final RecyclerView rvLocations;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final TextView tvLocationsTitle;
    @NonNull
    public final TextView tvTitle;

    public ChartBinding(@NonNull LinearLayout root, @NonNull ImageView btnClear, @NonNull ImageView btnSettings,
                        @NonNull ImageView btnToggle, @NonNull FrameLayout cardLocations, @NonNull EmptyAdView emptyAdView,
                        @NonNull FrameLayout frSuggestedLocation, @NonNull LinearLayout layoutTextSearch,
                        @NonNull ProgressBar progressBar, @NonNull RecyclerView rvItems, @NonNull RecyclerView rvLocations,
                        @NonNull EditText searchInput, @NonNull TextView tvLocationsTitle, @NonNull TextView tvTitle) {
        this.root = root;
        this.btnClear = btnClear;
        this.btnSettings = btnSettings;
        this.btnToggle = btnToggle;
        this.cardLocations = cardLocations;
        this.emptyAdView = emptyAdView;
        this.frSuggestedLocation = frSuggestedLocation;
        this.layoutTextSearch = layoutTextSearch;
        this.progressBar = progressBar;
        this.rvItems = rvItems;
        this.rvLocations = rvLocations;
        this.searchInput = searchInput;
        this.tvLocationsTitle = tvLocationsTitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false gives the root the parent's
        // LayoutParams without adding it yet.
        View root = inflater.inflate(R.layout.settings_search, parent, false);
        // A null parent is tolerated here: attachToParent true with no parent simply skips the
        // add.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChartBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the throw below
        // reports the id that failed. For example, with btn_clear and btn_settings present but
        // btn_toggle missing, id still holds R.id.btn_toggle when control falls out of the
        // nesting.
        int id = R.id.btn_clear;
        // If the view under an id has a different class, a ClassCastException is thrown at the
        // assignment, before the null check.
        ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
        if (btnClear != null) {
            id = R.id.btn_settings;
            ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings != null) {
                id = R.id.btn_toggle;
                ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
                if (btnToggle != null) {
                    id = R.id.card_locations;
                    FrameLayout cardLocations = ViewBindings.findChildViewById(rootView, id);
                    if (cardLocations != null) {
                        id = R.id.empty_ad_view;
                        EmptyAdView emptyAdView = ViewBindings.findChildViewById(rootView, id);
                        if (emptyAdView != null) {
                            id = R.id.frSuggestedLocation;
                            FrameLayout frSuggestedLocation = ViewBindings.findChildViewById(rootView, id);
                            if (frSuggestedLocation != null) {
                                id = R.id.layout_text_search;
                                LinearLayout layoutTextSearch = ViewBindings.findChildViewById(rootView, id);
                                if (layoutTextSearch != null) {
                                    id = R.id.progress_bar;
                                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                    if (progressBar != null) {
                                        id = R.id.rv_items;
                                        RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
                                        if (rvItems != null) {
                                            id = R.id.rv_locations;
                                            RecyclerView rvLocations = ViewBindings.findChildViewById(rootView, id);
                                            if (rvLocations != null) {
                                                id = R.id.search_input;
                                                EditText searchInput = ViewBindings.findChildViewById(rootView, id);
                                                if (searchInput != null) {
                                                    id = R.id.tv_locations_title;
                                                    TextView tvLocationsTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvLocationsTitle != null) {
                                                        id = R.id.tv_title;
                                                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTitle != null) {
                                                            // All thirteen views are found. The root is cast to
                                                            // LinearLayout, so the layout must start with one,
                                                            // and the views are passed in constructor order.
                                                            return new ChartBinding((LinearLayout) rootView, btnClear, btnSettings,
                                                                    btnToggle, cardLocations, emptyAdView, frSuggestedLocation,
                                                                    layoutTextSearch, progressBar, rvItems, rvLocations, searchInput,
                                                                    tvLocationsTitle, tvTitle);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup reaches this throw. Only the first missing view is named, even when
        // several are absent, because later ids are never tried.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
