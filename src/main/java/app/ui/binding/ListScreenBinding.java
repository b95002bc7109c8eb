package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for common_list_guide_layout: a list plus three guide texts. Instances come from inflate
 * only after all four lookups succeed.
 */
public final class ListScreenBinding implements ViewBinding {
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

    public ListScreenBinding(@NonNull final LinearLayout rootLayout, @NonNull final LinearLayout listLayout,
                                       @NonNull final RecyclerView recyclerView,
                                       @NonNull final TextView firstText, final TextView secondText,
                                       @NonNull final TextView thirdText) {
        root = rootLayout;
        layoutList = listLayout;
        recyclerList = recyclerView;
        textOne = firstText;
        textTwo = secondText;
        textThree = thirdText;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root's layout_ attributes are not applied until a
        // caller attaches it.
        final View rootView = layoutInflater.inflate(R.layout.common_list_guide_layout, null, false);
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException first.
        final LinearLayout rootLayout = (LinearLayout) rootView;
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
                        // rootLayout fills both root and layoutList, so the two fields are the
                        // same object.
                        return new ListScreenBinding(rootLayout, rootLayout, recyclerView, textOne, textTwo, textThree);
                    }
                }
            }
        }
        // id names the first lookup that returned null. For example, a missing text_guide_two
        // gives a message ending in ":id/text_guide_two".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
