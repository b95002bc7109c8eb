/*
 * Lists three fixed notification styles, each pairing a style value from listNotificationStyle
 * with a name and light and dark preview icons. Rows are inflated from item_select_auto_analytics
 * and wrapped in a ManageLocationsScreen binding. Each bind reads the selected style from the
 * "pref_notification_style" int preference, defaulting to 1, so the checked radio button always
 * follows the stored value. Each row's click listener receives the style value that was current
 * when the row was bound.
 */
package app.notification.style

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.prefs.AppPreferences
import com.obralix.weather.R
import app.ui.base.BindingViewHolder
import app.ui.binding.ManageLocationsScreen
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.imageview.ShapeableImageView
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.listNotificationStyle

class NotificationStyleAdapter(
    private val context: Context,
    val fragment: NotificationLayoutFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<StyleItem>()
    val preferencesHelper: PreferencesHelper

    init {
        // Reuses the AppPreferences singleton, creating and storing one when getInstance returns
        // null.
        val appPrefs = AppPreferences.getInstance() ?: AppPreferences().also { AppPreferences.instance = it }
        preferencesHelper = appPrefs.getPreferencesHelper(context)

        // Needs at least three entries in listNotificationStyle, or construction fails on
        // indexing.
        items.add(StyleItem(
            listNotificationStyle[0].toInt(),
            R.string.oss_default,
            R.drawable.ic_style_default_white, R.drawable.ic_style_default_dark
        ))
        items.add(StyleItem(
            listNotificationStyle[1].toInt(),
            R.string.simple,
            R.drawable.ic_style_simple_white, R.drawable.ic_style_simple_dark
        ))
        items.add(StyleItem(
            listNotificationStyle[2].toInt(),
            R.string.compact,
            R.drawable.ic_style_compact_white, R.drawable.ic_style_compact_dark
        ))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_auto_analytics, parent, false)
        // Id of the first required child view that is missing
        var missingId = 2131296683
        val imageLight = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131296683)
        if (imageLight != null) {
            missingId = 2131296717
            val imageDark = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296717)
            if (imageDark != null) {
                missingId = 2131296801
                // This child is only checked for presence and is not passed to the binding.
                if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296801) != null) {
                    missingId = 2131297091
                    val radioButton = ViewBindings.findChildViewById<RadioButton>(view, 2131297091)
                    if (radioButton != null) {
                        val root = view as ConstraintLayout
                        missingId = 2131297268
                        val title = ViewBindings.findChildViewById<TextView>(view, 2131297268)
                        if (title != null) {
                            // root is passed in two positions of the binding.
                            val binding = ManageLocationsScreen(root, imageLight, imageDark, radioButton, root, title)
                            return StyleViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class StyleViewHolder(binding: ManageLocationsScreen) :
        BindingViewHolder<ManageLocationsScreen>(binding) {

        @SuppressLint("NotifyDataSetChanged")
        override fun bind(position: Int) {
            val item = items[position]
            // Read on every bind, so after a click stores a new value and notifyDataSetChanged
            // rebinds, every row recomputes its checked state and listener.
            val currentStyle = preferencesHelper.sharedPreferences.getInt("pref_notification_style", 1)
            val ctx = context
            val b = binding

            // The fixed ObjectKey signature becomes part of Glide's cache key, so changing the
            // string invalidates images cached under the old one.
            Glide.with(ctx).load(item.lightIconRes).signature(ObjectKey("1.53")).into(b.imageLight)

            Glide.with(ctx).load(item.darkIconRes).signature(ObjectKey("1.53")).into(b.imageDark)

            b.title.setText(ctx.getString(item.nameRes))
            b.container.setOnClickListener(StyleClickListener(this@NotificationStyleAdapter, item, currentStyle))
            // Example: with stored style 1, only the item whose style equals 1 is checked; if no
            // item matches, no button is checked.
            b.radioButton.setChecked(item.style == currentStyle)
        }
    }
}
