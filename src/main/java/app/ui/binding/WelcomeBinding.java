/*
 * Inflates or binds the first-run screen and checks that its two buttons and its text view exist.
 * inflate only inflates and optionally attaches, then hands the root to bind. Both paths therefore
 * run the same checks and fail the same way, with a NullPointerException naming the first id not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for settings_welcome, the first-run screen: two buttons and the "choose a city" link.
 */
public final class WelcomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView firstButton;
    @NonNull
    public final TextView secondButton;
    @NonNull
    public final TextView textView;

    public WelcomeBinding(@NonNull LinearLayout root, @NonNull TextView firstButton, @NonNull TextView secondButton,
                          @NonNull TextView textView) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.textView = textView;
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so parent only supplies LayoutParams; a null parent skips attaching
        // even when attachToParent is true.
        View root = inflater.inflate(R.layout.settings_welcome, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeBinding bind(@NonNull View rootView) {
        int id = R.id.first_button;
        TextView firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = R.id.second_button;
            TextView secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = R.id.text_view;
                TextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    // The cast requires the layout's root to be a LinearLayout.
                    return new WelcomeBinding((LinearLayout) rootView, firstButton, secondButton, textView);
                }
            }
        }
        // id is left at the lookup that failed, and getResourceName renders it as
        // package:type/name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
