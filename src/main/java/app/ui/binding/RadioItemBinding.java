/*
 * Wraps one row of a single-choice list. inflate creates the row, optionally attaches it, then
 * looks up four required children in order and returns a binding only when all are present. A
 * missing child stops the search and raises a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for settings_radio_item: one choice of a single-choice list (SingleChoiceAdapter).
 */
public final class RadioItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final View viewDivider;

    public RadioItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout itemLayout, @NonNull RadioButton radioButton,
                           @NonNull TextView title, @NonNull View viewDivider) {
        this.root = root;
        this.itemLayout = itemLayout;
        this.radioButton = radioButton;
        this.title = title;
        this.viewDivider = viewDivider;
    }

    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent sizes the row with the parent's layout params, while false keeps the
        // returned view the row itself. With attachToParent true and a null parent, the row stays
        // unattached.
        View rootView = inflater.inflate(R.layout.settings_radio_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(rootView);
        }
        // id tracks the lookup in progress. For example, if item_layout and radio_button are found
        // but title is not, id is title when the chain falls through to the throw, and
        // view_divider is never looked up.
        int id = R.id.item_layout;
        LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
        if (itemLayout != null) {
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = R.id.view_divider;
                    View viewDivider = ViewBindings.findChildViewById(rootView, id);
                    if (viewDivider != null) {
                        // The row root must be a LinearLayout. It is a separate object from
                        // itemLayout, which is found beneath it.
                        return new RadioItemBinding((LinearLayout) rootView, itemLayout, radioButton, title, viewDivider);
                    }
                }
            }
        }
        // getResourceName turns the failed id into its full resource name, so the message
        // identifies the view even though id is only an int.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
