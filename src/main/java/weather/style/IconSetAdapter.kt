/*
 * Shows a list of drawable resource ids as images in a RecyclerView, building each row's binding
 * by hand from image_row. iconIds must be assigned before the adapter is used, since getItemCount
 * reads the lateinit list.
 */
package weather.style

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BindingViewHolder
import app.ui.binding.ImageRowBinding
import com.obralix.weather.R

class IconSetAdapter : RecyclerView.Adapter<IconSetAdapter.IconViewHolder>() {
    lateinit var iconIds: ArrayList<Int>

    override fun getItemCount(): Int = iconIds.size

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        // With an empty list getItemCount is 0, so this guard only matters if the list is emptied
        // without a notify call.
        if (iconIds.isNotEmpty()) {
            holder.itemBinding.imageView.setImageResource(iconIds[position])
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): IconViewHolder {
        // Inflating with a null parent means the row root's layout_ attributes from XML are not
        // applied.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.image_row, null, false)
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.iconView)
            )
        return IconViewHolder(
            ImageRowBinding(view as RelativeLayout, iconView)
        )
    }

    class IconViewHolder(var itemBinding: ImageRowBinding) :
        BindingViewHolder<ImageRowBinding>(itemBinding)
}
