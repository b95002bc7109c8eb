/*
 * Inflates the webhook dialog's form and holds its root and three text fields. inflate passes the
 * new tree to bind, which looks up the fields in nested order and builds the binding only if all
 * three are present. The constructor stores what it gets, so bind is where presence is enforced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.R;

/**
 * Binding of dialog_edittext_webhook, the custom view of the debug settings' webhook dialog: the
 * group name, user name and password fields.
 */
public final class DialogEdittextWebhookBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final EditText etGroupName;

    @NonNull
    public final EditText etApiName;

    @NonNull
    public final EditText etApiKey;

    /**
     * The three EditText parameters share a type, so only their order keeps each field on its own
     * input.
     */
    public DialogEdittextWebhookBinding(@NonNull RelativeLayout root, @NonNull EditText etGroupName,
            @NonNull EditText etApiName, @NonNull EditText etApiKey) {
        this.root = root;
        this.etGroupName = etGroupName;
        this.etApiName = etApiName;
        this.etApiKey = etApiKey;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The view is inflated with no parent; the dialog takes it as its custom view.
     */
    @NonNull
    public static DialogEdittextWebhookBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflation and binding are separate steps, so bind can also be applied to a tree that was
        // inflated elsewhere.
        return bind(inflater.inflate(R.layout.dialog_edittext_webhook, null, false));
    }

    @NonNull
    public static DialogEdittextWebhookBinding bind(@NonNull View rootView) {
        int id = R.id.et_group_name;
        EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
        if (etGroupName != null) {
            id = R.id.et_api_name;
            EditText etApiName = ViewBindings.findChildViewById(rootView, id);
            if (etApiName != null) {
                id = R.id.et_api_key;
                EditText etApiKey = ViewBindings.findChildViewById(rootView, id);
                if (etApiKey != null) {
                    // The root is cast after the three lookups, so a root that is not a
                    // RelativeLayout throws ClassCastException only once all fields have been
                    // found.
                    return new DialogEdittextWebhookBinding((RelativeLayout) rootView, etGroupName, etApiName, etApiKey);
                }
            }
        }
        // id names the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
