/*
 * Inflates one icon pack row with no parent and exposes its nine sample icons, the selection mark
 * and the name. inflate finds the icons in a loop over an id array, then finds the two remaining
 * views in a nested chain. It passes the icon array to the constructor, which unpacks it by
 * position. Any missing view throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding for settings_item_icon_pack: nine sample icons of an icon theme, its name and check mark.
 */
public final class ItemIconPackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView ivIcon1;
    @NonNull
    public final ImageView ivIcon2;
    @NonNull
    public final ImageView ivIcon3;
    @NonNull
    public final ImageView ivIcon4;
    @NonNull
    public final ImageView ivIcon5;
    @NonNull
    public final ImageView ivIcon6;
    @NonNull
    public final ImageView ivIcon7;
    @NonNull
    public final ImageView ivIcon8;
    @NonNull
    public final ImageView ivIcon9;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final TextView tvName;

    /**
     * icons must hold at least nine entries in iv_icon1 to iv_icon9 order: index 0 becomes ivIcon1
     * and index 8 becomes ivIcon9. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    public ItemIconPackBinding(@NonNull LinearLayout root, @NonNull ImageView[] icons, @NonNull ImageView ivSelect,
                               @NonNull TextView tvName) {
        this.root = root;
        this.ivIcon1 = icons[0];
        this.ivIcon2 = icons[1];
        this.ivIcon3 = icons[2];
        this.ivIcon4 = icons[3];
        this.ivIcon5 = icons[4];
        this.ivIcon6 = icons[5];
        this.ivIcon7 = icons[6];
        this.ivIcon8 = icons[7];
        this.ivIcon9 = icons[8];
        this.ivSelect = ivSelect;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemIconPackBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached, so the caller adds getRoot to its container
        // itself.
        View rootView = inflater.inflate(R.layout.settings_item_icon_pack, null, false);
        int[] iconIds = {R.id.iv_icon1, R.id.iv_icon2, R.id.iv_icon3, R.id.iv_icon4, R.id.iv_icon5, R.id.iv_icon6,
                R.id.iv_icon7, R.id.iv_icon8, R.id.iv_icon9};
        ImageView[] icons = new ImageView[iconIds.length];
        // id tracks the lookup in progress for both the loop and the chain below, so each throw
        // names the view just missed. Its starting 0 is always overwritten before use, because the
        // id array is non-empty.
        int id = 0;
        for (int i = 0; i < iconIds.length; i++) {
            id = iconIds[i];
            icons[i] = ViewBindings.findChildViewById(rootView, id);
            if (icons[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        id = R.id.iv_select;
        ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
        if (ivSelect != null) {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName != null) {
                return new ItemIconPackBinding((LinearLayout) rootView, icons, ivSelect, tvName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
