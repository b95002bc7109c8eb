/*
 * Inflates activity_main and binds its nested main_content layout through MainContentBinding,
 * keeping both the root and that child binding. getMainContent returns the same object as
 * contentView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.R;

/**
 * Binding of activity_main, the layout of MainActivity: a FrameLayout root around the main
 * content.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final MainContentBinding contentView;

    public ActivityMainBinding(@NonNull FrameLayout root, @NonNull MainContentBinding contentView) {
        this.root = root;
        this.contentView = contentView;
    }

    /**
     * The main content, as callers that name it mainContent read it.
     */
    @NonNull
    public MainContentBinding getMainContent() {
        return contentView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The view is inflated with no parent; the activity sets it as its content view.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_main, null, false);
        // findViewById searches the inflated tree, including the root itself, and returns null
        // when main_content is absent.
        View mainContent = rootView.findViewById(R.id.main_content);
        if (mainContent == null) {
            // The exception text carries the resource name of main_content, so the crash points at
            // the missing view.
            String missingId = rootView.getResources().getResourceName(R.id.main_content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to FrameLayout, so the layout's top element must be a FrameLayout or
        // the cast throws.
        return new ActivityMainBinding((FrameLayout) rootView, MainContentBinding.bind(mainContent));
    }
}
