/*
 * Inflates the list guide layout without a parent and resolves its child views one by one, nesting
 * each lookup inside the success of the previous one. An id variable records which lookup is in
 * progress, so when any of them returns null, control drops to a single throw that names that
 * view's resource. The root is cast to LinearLayout before any lookup, and the constructor only
 * stores the results.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for common_list_guide_layout: a list plus three guide texts, and the add-location row,
 * panel, progress and option views that the location pickers hide. Instances come from inflate
 * only after all eight lookups succeed.
 */
public final class ListScreenBinding implements ViewBinding {
    /**
     * Refers to the same LinearLayout as root, because inflate passes the root for both of those
     * constructor arguments.
     */
    @NonNull
    public final LinearLayout layoutList;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView addLocationView;
    @NonNull
    public final LinearLayout panel;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final View optionView;

    /**
     * firstText, secondText and thirdText go to textOne, textTwo and textThree. The constructor
     * checks nothing, so the NonNull contracts on the fields hold only because inflate passes
     * non-null views.
     */
    public ListScreenBinding(@NonNull final LinearLayout rootLayout, @NonNull final LinearLayout listLayout,
                                       @NonNull final RecyclerView recyclerView,
                                       @NonNull final TextView firstText, final TextView secondText,
                                       @NonNull final TextView thirdText, @NonNull final TextView addLocation,
                                       @NonNull final LinearLayout panelLayout, @NonNull final ProgressBar progressBar,
                                       @NonNull final View option) {
        root = rootLayout;
        layoutList = listLayout;
        recyclerList = recyclerView;
        textOne = firstText;
        textTwo = secondText;
        textThree = thirdText;
        addLocationView = addLocation;
        panel = panelLayout;
        progress = progressBar;
        optionView = option;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // With a null parent the root's own layout_ attributes are not turned into layout params;
        // whoever adds this root to a container supplies them.
        final View rootView = layoutInflater.inflate(R.layout.common_list_guide_layout, null, false);
        // The cast happens before any lookup, so a layout whose root is not a LinearLayout fails
        // with ClassCastException instead of the missing-view message.
        final LinearLayout rootLayout = (LinearLayout) rootView;
        // id always holds the id of the lookup under way; each success moves it on to the next id
        // before that lookup runs.
        int id = R.id.recycler_list;
        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_list);
        if (recyclerView != null) {
            id = R.id.text_guide_one;
            @Nullable final TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_guide_one);
            if (textOne != null) {
                id = R.id.text_guide_two;
                @Nullable final TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_guide_two);
                if (textTwo != null) {
                    id = R.id.text_guide_three;
                    @Nullable final TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_guide_three);
                    if (textThree != null) {
                        id = R.id.add_location_view;
                        @Nullable final TextView addLocation = (TextView) ViewBindings.findChildViewById(rootView, R.id.add_location_view);
                        if (addLocation != null) {
                            id = R.id.panel;
                            @Nullable final LinearLayout panelLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.panel);
                            if (panelLayout != null) {
                                id = R.id.progress;
                                @Nullable final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
                                if (progressBar != null) {
                                    id = R.id.option_view;
                                    // Kept as a plain View with no cast, so any view class
                                    // carrying option_view passes this check.
                                    @Nullable final View option = ViewBindings.findChildViewById(rootView, R.id.option_view);
                                    if (option != null) {
                                        return new ListScreenBinding(rootLayout, rootLayout, recyclerView, textOne, textTwo,
                                                textThree, addLocation, panelLayout, progressBar, option);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if recycler_list and all three guide texts resolve but add_location_view does
        // not, id was last set to R.id.add_location_view, that null check fails, every enclosing
        // block ends, and the message ends with the full resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
