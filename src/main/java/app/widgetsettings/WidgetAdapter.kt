/*
 * Lists the widgets that can be added, one row per entry in WidgetUtils.widgetInfos, each showing
 * the entry's icon and name. Rows are built by hand from the widget_item layout. Binding a row
 * attaches a WidgetClickListener for that entry, which acts through this adapter's fragment.
 */
package app.widgetsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BindingViewHolder
import app.ui.binding.WidgetItemBinding
import app.widget2.WidgetUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.obralix.weather.R
import java.util.LinkedList

class WidgetAdapter(
    val context: Context,
    val fragment: WeatherWidgetsFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once when the adapter is built; the row count and each row come from this list, so it
     * should not change without notifying the adapter.
     */
    val widgets: LinkedList<WidgetUtils.WidgetInfo> = WidgetUtils.widgetInfos

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.widget_item, parent, false)
        val layout = view as ConstraintLayout

        // Looks up a child view that the layout must contain
        fun <V : View> findRequiredView(id: Int): V =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val ivWidget = findRequiredView<AppCompatImageView>(R.id.iv_widget)
        val tvWidgetName = findRequiredView<TextView>(R.id.tv_widget_name)
        val binding = WidgetItemBinding(layout, layout, ivWidget, tvWidgetName)
        // A missing id in widget_item makes findRequiredView throw before the holder is created.
        return WidgetViewHolder(binding)
    }

    /**
     * Every holder comes from onCreateViewHolder as a WidgetViewHolder, so this cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun getItemCount(): Int = widgets.size

    inner class WidgetViewHolder(
        binding: WidgetItemBinding
    ) : BindingViewHolder<WidgetItemBinding>(binding) {

        /**
         * Runs on every bind, recycled holders included, so the icon, the text and the click
         * listener are all replaced with the current entry's.
         */
        override fun bind(position: Int) {
            val widget = widgets[position]
            binding.apply {
                // Load icon from resource id with signature
                Glide.with(context)
                    .load(ContextCompat.getDrawable(context, widgets[position].iconResId))
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .signature(ObjectKey("1.53"))
                    .into(ivWidget)

                // Set text
                tvWidgetName.text = context.getString(widgets[position].nameResId)

                // Handle click
                clWidgetItem.setOnClickListener(WidgetClickListener(this@WidgetAdapter, widget))
            }
        }
    }
}
