/*
 * Holds three views that the caller has already found. There is no inflate or bind here, so
 * whoever builds it must look the views up and pass them in; getRoot returns the LinearLayout
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The weather screen of the location search (layout fragment_weather): the location header and
 * the text under it.
 */
public final class ActivityHolder implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * The header arrives as its own binding, so its views are reached through it rather than
     * directly.
     */
    @NonNull
    public final WeatherHeaderBinding header;

    @NonNull
    public final AppCompatTextView textView;

    public ActivityHolder(@NonNull LinearLayout root, @NonNull WeatherHeaderBinding header, @NonNull AppCompatTextView textView) {
        this.root = root;
        this.header = header;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
