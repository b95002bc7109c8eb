/*
 * Shows the home-screen sections as rows that can be reordered and, for some of them, shown or
 * hidden. `homes` is the working list that both the rows and the drag callbacks read and change,
 * while `initialHomes` is a snapshot it is compared against. Reorders come in through
 * `onItemMoved` and end with `clearState`. Icon clicks go to `SubViewVisibilityListener`, which
 * flips the section and calls back into `updateVisibility`. After a reorder, a toggle or
 * `refreshItems`, the listener's action is enabled only while `homes` differs from the snapshot.
 */
package app.home.customize

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.analytics.ButtonClickTracker
import app.clicks.SwipeCallback
import app.events.LayoutAnalyticsEvent
import app.ui.base.BindingViewHolder
import app.ui.binding.ItemPanelBinding
import com.obralix.weather.ui.custom_layout_home.SubViewHome
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import app.home.customize.CustomizeHomeFragment.AlphaActionController

class HomeLayoutAdapter(
    @JvmField val context: Context,
    @JvmField val listener: AlphaActionController) : RecyclerView.Adapter<HomeLayoutAdapter.HomeViewHolder>(), SwipeCallback.SwipeListener {
    @JvmField
    val homes = ArrayList<SubViewHome>()
    @JvmField
    var initialHomes: List<SubViewHome> = ArrayList()
    @JvmField
    var itemTouchHelper: ItemTouchHelper? = null

    override fun getItemViewType(position: Int): Int {
        // Type 0 marks rows whose section has `canChangePosition`. `onCreateViewHolder` ignores
        // the type and inflates the same layout, so the type only keeps the two kinds in separate
        // recycling pools.
        return if (homes[position].canChangePosition) 0 else 1
    }

    override fun getItemCount(): Int {
        return homes.size
    }

    /**
     * Removing and then inserting at the target matches `notifyItemMoved` semantics. For example,
     * moving from 1 to 3 in [A,B,C,D] gives [A,C,D] and then [A,C,D,B]. Both holders must be
     * non-null or the `!!` throws.
     */
    override fun onItemMoved(source: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?) {
        val fromPosition = source!!.bindingAdapterPosition
        val toPosition = target!!.bindingAdapterPosition
        val home = homes.removeAt(fromPosition)
        homes.add(toPosition, home)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Looks up the four children in a fixed order. `missingId` always holds the id being sought,
     * so on failure the exception names the first child that is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(2131492979, parent, false)
        // Id of the first child view that could not be found
        var missingId = 2131296691
        val icon = ViewBindings.findChildViewById(view, 2131296691) as AppCompatImageView?
        if (icon != null) {
            missingId = 2131296698
            val touchArea = ViewBindings.findChildViewById(view, 2131296698) as AppCompatImageView?
            if (touchArea != null) {
                // The inflated root is itself the content row and is passed twice to the binding,
                // as root and as content.
                val content = view as LinearLayoutCompat
                missingId = 2131296802
                val background = ViewBindings.findChildViewById(view, 2131296802) as LinearLayoutCompat?
                if (background != null) {
                    missingId = 2131297405
                    val title = ViewBindings.findChildViewById(view, 2131297405) as TextView?
                    if (title != null) {
                        val binding = ItemPanelBinding(content, icon, touchArea, content, background, title)

                        return HomeViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name makes the message readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Logs the reorder and then compares the two lists element by element with `equals`. Order
     * matters, so moving a row away and back disables the action again.
     */
    override fun clearState() {
        ButtonClickTracker.logButtonClick(LayoutAnalyticsEvent.CUSTOM_LAYOUT_CHANGE_ORDER)
        val isModified = homes != initialHomes;
        listener.setActionEnabled(isModified)
    }

    /** Redraws every row and sets the action's state against the snapshot. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems() {
        notifyDataSetChanged()
        listener.setActionEnabled(homes != initialHomes)
    }

    /**
     * Inner class, so it reads the adapter's `homes` and `context` directly.
     */
    inner class HomeViewHolder(binding: ItemPanelBinding) : BindingViewHolder<ItemPanelBinding>(binding) {

        @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
        override fun bind(position: Int) {
            val subViewHome = homes[position]
            updateVisibility(subViewHome)
            // Unknown names fall back to the same string as `HOME_SCREEN_WIDGET`.
            val name: String = when (subViewHome.name) {
                "CURRENT" -> context.getString(2131821259)
                "HOURLY" -> context.getString(2131820829)
                "DAILY" -> context.getString(2131820790)
                "DETAIL" -> context.getString(2131820799)
                "SUN_MOON" -> context.getString(2131820891)
                "RADAR" -> context.getString(2131820866)
                "AIR_QUALITY" -> context.getString(2131820768)
                "HOME_SCREEN_WIDGET" ->
                    context.getString(2131821276)
                else -> context.getString(2131821276)
            }
            binding.title.text = name

            // Only these five names get an active row. `CURRENT`, `HOURLY`, `DAILY` and any other
            // name are dimmed to 0.5 with the icon and touch area disabled.
            if (TextUtils.equals(subViewHome.name, "DETAIL") || TextUtils.equals(
                    subViewHome.name,
                    "SUN_MOON"
                ) || TextUtils.equals(subViewHome.name, "RADAR")
                || TextUtils.equals(subViewHome.name, "AIR_QUALITY")
                || TextUtils.equals(subViewHome.name, "HOME_SCREEN_WIDGET")
            ) {
                binding.content.alpha = 1f
                binding.icon.isEnabled = true
                binding.touchArea.isEnabled = true
                // The touch listener gets the holder, the adapter and this row's section.
                binding.touchArea.setOnTouchListener(HomeTouchListener(this@HomeViewHolder, this@HomeLayoutAdapter, subViewHome))

                // Click on icon toggles visibility
                if (!TextUtils.equals(subViewHome.name, "DETAIL") && !TextUtils.equals(
                        subViewHome.name,
                        "SUN_MOON"
                    )
                ) {
                    binding.icon.alpha = 1f
                    binding.icon.isEnabled = true
                    binding.icon.setOnClickListener(SubViewVisibilityListener(this@HomeViewHolder, this@HomeLayoutAdapter, subViewHome))
                } else {
                    // Detail and sun/moon cannot be toggled
                    binding.icon.isEnabled = false
                    binding.icon.alpha = 0.5f
                }
            } else {
                binding.content.alpha = 0.5f
                binding.icon.isEnabled = false
                binding.touchArea.isEnabled = false
            }
        }

        /**
         * Sets both the icon and the row background from `isVisible`. `SubViewVisibilityListener`
         * calls it straight after a toggle, so the row updates without a rebind.
         */
        fun updateVisibility(subViewHome: SubViewHome) {
            binding.icon.setImageDrawable(
                if (subViewHome.isVisible) ContextCompat.getDrawable(
                    context,
                    2131231205
                ) else ContextCompat.getDrawable(
                    context,
                    2131231337
                )
            )
            val resDrawable: Int =
                if (subViewHome.isVisible) 2131230982 else 2131230983
            binding.background.setBackgroundResource(resDrawable)
        }
    }
}
