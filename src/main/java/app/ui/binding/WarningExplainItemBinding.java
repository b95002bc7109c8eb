/*
 * Inflates one explain row of a warning scale and collects its views, stopping with a
 * NullPointerException that names the first child id not found. inflate is the only path that
 * checks the layout; the public constructor accepts views as given. The root view is stored twice,
 * as root and as card, so code that styles the card and code that needs the root reach the same
 * CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for home_item_warning_explain, one level of a warning's scale: the card (also the root)
 * with the level's icon, name, range and description.
 */
public final class WarningExplainItemBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView rangValue;

    @NonNull
    public final TextView description;

    public WarningExplainItemBinding(@NonNull CardView rootView, @NonNull CardView card, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView rangValue, @NonNull TextView description) {
        this.root = rootView;
        this.card = card;
        this.icon = icon;
        this.name = name;
        this.rangValue = rangValue;
        this.description = description;
    }

    @NonNull
    public static WarningExplainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent but not attached, so the root gets LayoutParams generated by
        // parent; it is attached by hand only when attachToParent is true.
        View rootView = inflater.inflate(R.layout.home_item_warning_explain, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id = R.id.icon;
        // findChildViewById searches the root's descendants, not the root itself, which is why the
        // card comes from rootView by cast rather than by lookup.
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                id = R.id.rang_value;
                TextView rangValue = ViewBindings.findChildViewById(rootView, id);
                if (rangValue != null) {
                    id = R.id.description;
                    TextView description = ViewBindings.findChildViewById(rootView, id);
                    if (description != null) {
                        // The card is the root itself.
                        return new WarningExplainItemBinding((CardView) rootView, (CardView) rootView, icon, name, rangValue, description);
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
