/*
 * Wraps one inflated moon phase day cell so an adapter can fill it through fields instead of
 * lookups. inflate creates the cell layout, optionally attaches it and resolves nine child views
 * by id. It passes them, together with the root, to the constructor, and a missing id throws
 * before any instance exists. rootView and itemContainer end up as the same LinearLayout, so a
 * change made through either shows on both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for home_moon_phase_item, one day of the moon phase calendar: date, moon icon,
 * illumination or phase name, the connector lines of its row and the selection mark.
 */
public final class MoonPhaseItemBinding implements ViewBinding {
    /**
     * The inflated root; inflate also passes this same object as itemContainer.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Not looked up by id: it is the root object itself, so anything set through it applies to
     * rootView and to what getRoot returns.
     */
    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final View leftLine;

    @NonNull
    public final View indicator;

    @NonNull
    public final View rightLine;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final AppCompatImageView moonImage;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView spareText;

    @NonNull
    public final View selectedMark;

    @NonNull
    public final View divider;

    /**
     * Stores the arguments without checks. Several parameters share the View or TextView type, so
     * a swapped argument compiles and binds the wrong view.
     */
    public MoonPhaseItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull View leftLine, @NonNull View indicator, @NonNull View rightLine, @NonNull TextView dateText, @NonNull AppCompatImageView moonImage, @NonNull TextView infoText, @NonNull TextView spareText, @NonNull View selectedMark, @NonNull View divider) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.leftLine = leftLine;
        this.indicator = indicator;
        this.rightLine = rightLine;
        this.dateText = dateText;
        this.moonImage = moonImage;
        this.infoText = infoText;
        this.spareText = spareText;
        this.selectedMark = selectedMark;
        this.divider = divider;
    }

    /**
     * Inflates detached and then adds the view itself, so that root is the cell and not the
     * parent, which the LinearLayout cast below relies on. When attachToParent is true, parent
     * must not be null, because addView is called on it directly.
     */
    @NonNull
    public static MoonPhaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_moon_phase_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id tracks the lookup in progress, so the exception names the first view that is missing.
        int id;
        // Each id is set before its lookup so that, on failure, the message names the missing
        // view. Lookups search only below the root.
        id = R.id.left_line;
        View leftLine = ViewBindings.findChildViewById(root, id);
        if (leftLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.indicator;
        View indicator = ViewBindings.findChildViewById(root, id);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.right_line;
        View rightLine = ViewBindings.findChildViewById(root, id);
        if (rightLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.date_text;
        TextView dateText = ViewBindings.findChildViewById(root, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.moon_image;
        AppCompatImageView moonImage = ViewBindings.findChildViewById(root, id);
        if (moonImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.info_text;
        TextView infoText = ViewBindings.findChildViewById(root, id);
        if (infoText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // spare_text is required like the others, so removing it from the layout makes every
        // inflate throw.
        id = R.id.spare_text;
        TextView spareText = ViewBindings.findChildViewById(root, id);
        if (spareText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.selected_mark;
        View selectedMark = ViewBindings.findChildViewById(root, id);
        if (selectedMark == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // root is passed twice, filling both rootView and itemContainer. The cast needs the
        // layout's top element to be a LinearLayout.
        return new MoonPhaseItemBinding((LinearLayout) root, (LinearLayout) root, leftLine, indicator, rightLine, dateText, moonImage, infoText, spareText, selectedMark, divider);
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
