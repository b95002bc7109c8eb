/*
 * Shows FamousCity entries in a RecyclerView. Each row is inflated from a layout, checked for its
 * two text views and wrapped in a CityViewHolder, which fills them from the city at the bound
 * position. The caller owns and fills the cities list, a row click goes to clickListener, and a
 * selected city gets a highlight background.
 */
package app.ui.cities

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.search.FamousCityClickListener
import app.ui.base.BindingViewHolder
import app.ui.binding.FooterBinding
import com.obralix.weathersdk.models.FamousCity
import com.obralix.weather.R

class FamousCityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount reads this list's size directly, so the adapter must be notified after the list
     * changes.
     */
    val cities = ArrayList<FamousCity>()
    var clickListener: FamousCityClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131492985, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131297321
        // missingId moves forward before each lookup, so the exception names the first text view
        // that was not found.
        val textFirst = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297321)
        if (textFirst != null) {
            missingId = 2131297343
            val textSecond = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297343)
            if (textSecond != null) {
                return CityViewHolder(FooterBinding(view as FrameLayout, textFirst, textSecond))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bind(position)
    }

    override fun getItemCount(): Int {
        return cities.size
    }

    inner class CityViewHolder(binding: FooterBinding) : BindingViewHolder<FooterBinding>(binding) {
        override fun bind(position: Int) {
            // Binding is skipped when cities is empty. The background is set in both branches, so
            // a recycled row never keeps a previous highlight.
            if (cities.isNotEmpty()) {
                val city = cities[position]
                binding.textFirst.text = city.city_name
                val name = String.format("%s - %s", city.city_name, city.country_name)
                binding.textSecond.text = name
                if (city.selected) {
                    binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.city_item_selected_background
                        )
                    )
                } else {
                    binding.root.setBackgroundColor(Color.TRANSPARENT)
                }

                // The listener captures the city bound here and hands that object to
                // clickListener.
                binding.root.setOnClickListener { _: View ->
                    clickListener?.invoke(city)
                }
            }
        }

        init {
            // Both text views are marked selected once, when the holder is created, not on each
            // bind.
            binding.textFirst.isSelected = true
            binding.textSecond.isSelected = true
        }
    }

}
