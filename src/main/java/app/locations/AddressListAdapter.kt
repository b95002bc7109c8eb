/*
 * Feeds a RecyclerView of saved addresses that has two kinds of row: the current-location entry,
 * built on AddressRowBinding, and ordinary addresses, built on AddressItemBinding, chosen per
 * position by getItemViewType. onCreateViewHolder inflates the layout for the type and checks that
 * every required child exists, and onBindViewHolder passes the position to the shared holder's
 * bind. bind sets icon visibility from editMode, marks the selected address with bindSelection,
 * fills the weather fields with bindWeather and attaches listeners with bindClickListeners.
 * setEditMode and updateCurrentLocation share removedAddress, wasEditMode and
 * currentLocationEnabled to take the current-location entry out of the list in edit mode and put
 * it back afterwards.
 */
package app.locations

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.analytics.ButtonClickTracker
import app.analytics.ViewUtils
import app.clicks.DateFormats
import app.clicks.SwipeCallback
import app.clicks.WeatherFormatter
import app.events.LocationEvent
import app.prefs.AppPreferences
import app.ui.base.BindingViewHolder
import app.ui.binding.AddressItemBinding
import app.ui.binding.AddressRowBinding
import com.google.android.material.imageview.ShapeableImageView
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.Currently
import com.weathertheme.theme.customview.themeview.ThemeIconImageView

/**
 * Implements the swipe listener, so drag callbacks arrive at onItemMoved and clearState, and both
 * change the same addresses list that the adapter draws.
 */
class AddressListAdapter(@JvmField val context: Context, @JvmField val callback: ManageLocationsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SwipeCallback.SwipeListener {

    /**
     * The current-location address that updateCurrentLocation(true) took out of addresses because
     * the preference was off. While it is non-null it waits to be put back at index 0 when edit
     * mode ends.
     */
    @JvmField var removedAddress: Address? = null
    /**
     * Set to true by clearState once more than one address exists, and nothing in this class sets
     * it back to false.
     */
    @JvmField var hasMultipleAddresses: Boolean = false
    @JvmField var pendingUpdate: Boolean = false
    /**
     * Controls whether the home and drag icons are visible, and in bindSelection it decides
     * whether savedAddressId can override currentAddressId.
     */
    @JvmField var editMode: Boolean = false
    @JvmField var itemTouchHelper: ItemTouchHelper? = null
    @JvmField var listener: MyLocationToggleListener? = null
    /**
     * Holds the value passed to the previous setEditMode call. updateCurrentLocation(false)
     * restores a removed row only when this is still true, which means edit mode is being left.
     */
    @JvmField var wasEditMode: Boolean = false
    /**
     * Copy of the preference, taken when updateCurrentLocation(true) ran. When it is false,
     * leaving edit mode puts the removed current-location row back.
     */
    @JvmField var currentLocationEnabled: Boolean = true

    /**
     * Backing list, where the list index equals the adapter position. onItemMoved and
     * updateCurrentLocation change it in place, so every change must be followed by a notify call.
     */
    @JvmField val addresses = ArrayList<Address>()
    /**
     * Address id mapped to rank, as filled in by clearState. setEditMode empties it on every
     * toggle.
     */
    @JvmField val order = HashMap<Long?, Int>()
    /**
     * Id of the address drawn as selected, with -1 meaning none. setEditMode reloads it from
     * preferences unless a positive savedAddressId is being committed.
     */
    @JvmField var currentAddressId: Long = -1L
    /**
     * Used only while it is positive. During edit mode bindSelection marks this id in place of
     * currentAddressId, and setEditMode(false) copies it into currentAddressId and resets it to
     * -1.
     */
    @JvmField var savedAddressId: Long = -1L
    /**
     * Read for isCurrentLocationEnabled on every bind of the current-location row and in
     * updateCurrentLocation.
     */
    @JvmField val preferences = PreferencesHelper(context)

    /**
     * Whether the list is in edit mode (drag handles, home and delete icons shown).
     */
    val isEditMode: Boolean
        get() = editMode

    /**
     * One holder type for both layouts. The binding is generic, so bind branches on its runtime
     * class.
     */
    internal open inner class AddressViewHolder<T : ViewBinding>(itemView: T) :
        BindingViewHolder<T>(itemView) {

        /**
         * Fills one row from addresses[position]. An index outside the list throws, so the list
         * must not change without a matching notify call.
         */
        @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
        public override fun bind(position: Int) {
            val address: Address = addresses[position]
            val b: T = binding
            if (b is AddressItemBinding) {
                val ivHome: AppCompatImageView = b.ivHomePage
                ViewUtils.setVisible(view = ivHome, visible = editMode)
                val ivDrag: AppCompatImageView = b.ivDrag
                ViewUtils.setVisible(view = ivDrag, visible = editMode)
                val ivDelete: AppCompatImageView = b.ivDelete
                // Delete visibility here does not depend on editMode. getItemViewType sends
                // current-address entries to the other layout, so in this branch the icon is
                // normally shown.
                ViewUtils.setVisible(view = ivDelete, visible = !address.isCurrentAddress)
                b.tvAddressName.text = address.addressName
                val ivHouse: AppCompatImageView = b.ivHouse
                bindSelection(ivHouse = ivHouse, ivHomePage = ivHome, address = address)
                val tvTime: TextView = b.tvTime
                val tvSummary: TextView = b.tvWeatherSummary
                val tvTemp: TextView = b.tvTemperature
                val ivWeather: ThemeIconImageView = b.ivWeatherSummary
                bindWeather(holder = this, tvTime = tvTime, tvSummary = tvSummary, tvTemp = tvTemp, ivWeather = ivWeather, address = address)
                val root: LinearLayoutCompat = b.rootView
                bindClickListeners(holder = this, root = root, ivDelete = ivDelete, ivHomePage = ivHome, ivDrag = ivDrag, address = address)
                // Returning here keeps the current-location branch from being tested on an item
                // binding.
                return
            }
            if (b is AddressRowBinding) {
                val lblAdded: TextView = b.lblAddedLocation
                // The label and switch appear only when there are other addresses, and the switch
                // is also hidden in edit mode. For example, with only the current location in the
                // list both are hidden.
                ViewUtils.setVisible(view = lblAdded, visible = addresses.size > 1)
                val sw: Switch = b.swEnableCurrentLocation
                ViewUtils.setVisible(view = sw, visible = addresses.size > 1 && !editMode)
                val ivHome: AppCompatImageView = b.ivHomePage
                ViewUtils.setVisible(view = ivHome, visible = editMode)
                val ivDrag: AppCompatImageView = b.ivDrag
                ViewUtils.setVisible(view = ivDrag, visible = editMode)
                val ivDelete: AppCompatImageView = b.ivDelete
                // The current-location row never offers delete, and its location icon is always
                // shown.
                ViewUtils.hide(view = ivDelete)
                val ivCurrent: AppCompatImageView = b.ivCurrentLocation
                ViewUtils.show(view = ivCurrent)
                val tvName: TextView = b.tvAddressName
                val name: String = address.addressName
                tvName.text = name
                // The switch shows the stored preference, and the row body and divider are visible
                // only while that preference is on.
                val checked: Boolean = preferences.isCurrentLocationEnabled
                sw.isChecked = checked
                val root: RelativeLayout = b.rootView
                ViewUtils.setVisible(view = root, visible = checked)
                val line: View = b.viewLine
                ViewUtils.setVisible(view = line, visible = checked)
                // The new listener is attached after isChecked is set, so the assignment above
                // does not reach it.
                sw.setOnCheckedChangeListener(
                    AddressActiveListener(address, b, this@AddressListAdapter)
                )
                val ivHouse: AppCompatImageView = b.ivHouse
                bindSelection(ivHouse = ivHouse, ivHomePage = ivHome, address = address)
                val tvTime: TextView = b.tvTime
                val tvSummary: TextView = b.tvWeatherSummary
                val tvTemp: TextView = b.tvTemperature
                val ivWeather: ThemeIconImageView = b.ivWeatherSummary
                bindWeather(holder = this, tvTime = tvTime, tvSummary = tvSummary, tvTemp = tvTemp, ivWeather = ivWeather, address = address)
                // Passing no drag handle means this row gets no reorder touch listener, even
                // though the handle's visibility follows editMode. The click target here is the
                // inner rootView, not the whole item.
                bindClickListeners(holder = this, root = root, ivDelete = ivDelete, ivHomePage = ivHome, ivDrag = null, address = address)
            }
        }

    }

    /**
     * Holder for ordinary saved addresses (ITEM_TYPE_LOCATION).
     */
    internal inner class AddressItemViewHolder(binding: AddressItemBinding) :
        AddressViewHolder<AddressItemBinding>(binding)

    /**
     * Holder for the current-location row (ITEM_TYPE_CURRENT_LOCATION).
     */
    internal inner class CurrentLocationViewHolder(binding: AddressRowBinding) :
        AddressViewHolder<AddressRowBinding>(binding)

    // ===== RecyclerView.Adapter =====

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Inflates the layout for viewType and looks up each required child in a fixed order. A
         * do/while(false) block acts as a block that can be left early: the first child that is
         * missing records its id and breaks out to the throw. Some children are only checked and
         * never stored, because the binding does not keep them.
         */
        val inflater = LayoutInflater.from(parent.context)
        // Resource id reported when a required child view is missing
        var missingId = 2131296754
        /**
         * Current-location layout, which adds the label, the switch, the divider and a separate
         * inner root.
         */
        if (viewType == ITEM_TYPE_CURRENT_LOCATION) {
            val view = inflater.inflate(2131492997, parent, false)
            do {
                val ivCurrentLocation = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296694)
                if (ivCurrentLocation == null) {
                    missingId = 2131296694
                    break
                }
                val ivDelete = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296696)
                if (ivDelete == null) {
                    missingId = 2131296696
                    break
                }
                val ivDrag = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296698)
                if (ivDrag == null) {
                    missingId = 2131296698
                    break
                }
                val ivHomePage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296702)
                if (ivHomePage == null) {
                    missingId = 2131296702
                    break
                }
                val ivHouse = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296703)
                if (ivHouse == null) {
                    missingId = 2131296703
                    break
                }
                val ivWeatherSummary = ViewBindings.findChildViewById<ThemeIconImageView>(view, 2131296754)
                if (ivWeatherSummary == null) {
                    missingId = 2131296754
                    break
                }
                // These children must be present but are not passed into the binding.
                if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131296785) == null) {
                    missingId = 2131296785
                    break
                }
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296795) == null) {
                    missingId = 2131296795
                    break
                }
                if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296817) == null) {
                    missingId = 2131296817
                    break
                }
                if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296819) == null) {
                    missingId = 2131296819
                    break
                }
                val lblAddedLocation = ViewBindings.findChildViewById<TextView>(view, 2131296834)
                if (lblAddedLocation == null) {
                    missingId = 2131296834
                    break
                }
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296835) == null) {
                    missingId = 2131296835
                    break
                }
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131296883) == null) {
                    missingId = 2131296883
                    break
                }
                val rootView = ViewBindings.findChildViewById<RelativeLayout>(view, 2131297118)
                if (rootView == null) {
                    missingId = 2131297118
                    break
                }
                val swEnableCurrentLocation = ViewBindings.findChildViewById<Switch>(view, 2131297216)
                if (swEnableCurrentLocation == null) {
                    missingId = 2131297216
                    break
                }
                val tvAddressName = ViewBindings.findChildViewById<TextView>(view, 2131297321)
                if (tvAddressName == null) {
                    missingId = 2131297321
                    break
                }
                val tvTemperature = ViewBindings.findChildViewById<TextView>(view, 2131297437)
                if (tvTemperature == null) {
                    missingId = 2131297437
                    break
                }
                val tvTime = ViewBindings.findChildViewById<TextView>(view, 2131297447)
                if (tvTime == null) {
                    missingId = 2131297447
                    break
                }
                val tvWeatherSummary = ViewBindings.findChildViewById<TextView>(view, 2131297479)
                if (tvWeatherSummary == null) {
                    missingId = 2131297479
                    break
                }
                val viewLine = ViewBindings.findChildViewById<View>(view, 2131297522)
                if (viewLine == null) {
                    missingId = 2131297522
                    break
                }
                // The cast requires the inflated root to be a LinearLayoutCompat, and any other
                // root throws ClassCastException.
                val binding = AddressRowBinding(
                    view as LinearLayoutCompat, ivCurrentLocation, ivDelete, ivDrag, ivHomePage, ivHouse,
                    ivWeatherSummary, lblAddedLocation, rootView, swEnableCurrentLocation, tvAddressName,
                    tvTemperature, tvTime, tvWeatherSummary, viewLine
                )
                return CurrentLocationViewHolder(binding)
            } while (false)
            // Reached only through a break, so missingId always names the child that was not
            // found. getResourceName turns it into a readable resource name.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
        /**
         * Any viewType other than current location falls through to the ordinary address layout.
         */
        val view = inflater.inflate(2131492998, parent, false)
        do {
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, 2131296683) == null) {
                missingId = 2131296683
                break
            }
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296694) == null) {
                missingId = 2131296694
                break
            }
            val ivDelete = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296696)
            if (ivDelete == null) {
                missingId = 2131296696
                break
            }
            val ivDrag = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296698)
            if (ivDrag == null) {
                missingId = 2131296698
                break
            }
            val ivHomePage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296702)
            if (ivHomePage == null) {
                missingId = 2131296702
                break
            }
            val ivHouse = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296703)
            if (ivHouse == null) {
                missingId = 2131296703
                break
            }
            val ivWeatherSummary = ViewBindings.findChildViewById<ThemeIconImageView>(view, 2131296754)
            if (ivWeatherSummary == null) {
                missingId = 2131296754
                break
            }
            if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131296785) == null) {
                missingId = 2131296785
                break
            }
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296795) == null) {
                missingId = 2131296795
                break
            }
            if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296817) == null) {
                missingId = 2131296817
                break
            }
            if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296819) == null) {
                missingId = 2131296819
                break
            }
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131296883) == null) {
                missingId = 2131296883
                break
            }
            // The inflated root itself serves as rootView. It is passed twice below, as the
            // binding root and as the clickable row.
            val rootView = view as LinearLayoutCompat
            val tvAddressName = ViewBindings.findChildViewById<TextView>(view, 2131297321)
            if (tvAddressName == null) {
                missingId = 2131297321
                break
            }
            val tvTemperature = ViewBindings.findChildViewById<TextView>(view, 2131297437)
            if (tvTemperature == null) {
                missingId = 2131297437
                break
            }
            val tvTime = ViewBindings.findChildViewById<TextView>(view, 2131297447)
            if (tvTime == null) {
                missingId = 2131297447
                break
            }
            val tvWeatherSummary = ViewBindings.findChildViewById<TextView>(view, 2131297479)
            if (tvWeatherSummary == null) {
                missingId = 2131297479
                break
            }
            val binding = AddressItemBinding(
                rootView, ivDelete, ivDrag, ivHomePage, ivHouse, ivWeatherSummary, rootView,
                tvAddressName, tvTemperature, tvTime, tvWeatherSummary
            )
            return AddressItemViewHolder(binding)
        } while (false)
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * The cast holds because each holder returned by onCreateViewHolder extends AddressViewHolder.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddressViewHolder<*>).bind(position)
    }

    /**
     * Only isCurrentAddress decides the layout, which ties each address's type to its flag rather
     * than to its position.
     */
    public override fun getItemViewType(position: Int): Int =
        if (addresses[position].isCurrentAddress) ITEM_TYPE_CURRENT_LOCATION else ITEM_TYPE_LOCATION

    public override fun getItemCount(): Int = addresses.size

    // ===== Public API =====

    public fun setEditMode(enabled: Boolean) {
        // Leaving edit mode with a positive savedAddressId commits it; for example, saved 42 gives
        // currentAddressId 42 and saved -1. Entering edit mode, or leaving it with nothing saved,
        // reloads the id from the AppPreferences singleton. After that, updateCurrentLocation adds
        // or removes the current-location row, and the whole list is redrawn if it reports no
        // change.
        editMode = enabled
        if (!enabled && savedAddressId > 0) {
            currentAddressId = savedAddressId
            savedAddressId = -1L
        } else {
            // The shared instance is created lazily, so the line below can dereference it.
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            val appPreferences = AppPreferences.instance!!
            currentAddressId = appPreferences.getPreferencesHelper(context).currentAddressId
        }

        // Ensure current location row reflects new state; if no change, update explicitly
        if (!updateCurrentLocation(enabled)) {
            // Redraws so that icon visibility follows the new editMode even when no row was added
            // or removed.
            notifyDataSetChanged()
        }

        // Recorded only after updateCurrentLocation so that call still sees the previous mode.
        wasEditMode = enabled
        // The rank snapshot no longer matches after a mode change, so it is dropped.
        order.clear()
    }

    public override fun clearState() {
        // Takes a rank snapshot only when more than one address exists. The current location gets
        // 0 and every other address gets its index plus 1. For example, [current id 7, A id 3, B
        // id 9] gives {7:0, 3:2, 9:3}.
        if (addresses.size > 1) {
            hasMultipleAddresses = true
            var i = 0
            val n = addresses.size
            while (i < n) {
                val addr = addresses[i]
                order[addr.id] = if (addr.isCurrentAddress) 0 else (i + 1)
                i++
            }
        }
    }
    public override fun onItemMoved(
        source: RecyclerView.ViewHolder?,
        target: RecyclerView.ViewHolder?
    ) {
        // Every move is logged, so one drag across several rows logs several events.
        ButtonClickTracker.logButtonClick(LocationEvent.MANAGE_LOCATION_CHANGE_ORDER)

        // The !! throws if the helper passes a null holder.
        val from = source!!.adapterPosition
        val to = target!!.adapterPosition

        // Remove and then insert, which shifts the rows between the two positions. For example,
        // moving from 1 to 3 turns [a,b,c,d] into [a,c,d,b].
        val moved = addresses.removeAt(from)
        addresses.add(to, moved)

        notifyItemMoved(from, to)
    }

    // ===== Updates / binds =====

    @SuppressLint("NotifyDataSetChanged")
    public fun updateCurrentLocation(modeChanged: Boolean): Boolean {
        // The argument is the new edit-mode value. With false, a row removed during the last edit
        // session is put back at index 0 when the preference was off and the list does not already
        // start with a current address; it is then cleared, the list is redrawn and true is
        // returned. With true, the first current address has its preference reread and is removed
        // and stored when the preference is off. The result reports whether an address is waiting
        // in removedAddress.
        if (!modeChanged) {
            if (wasEditMode) {
                val removed = removedAddress
                if (removed != null) {
                    if (!currentLocationEnabled) {
                        val first = addresses.firstOrNull()
                        // Keeps the current-location row from appearing twice if something else
                        // already put it back.
                        if (first == null || !first.isCurrentAddress) {
                            addresses.add(0, removed)
                        }
                    }
                    removedAddress = null
                    notifyDataSetChanged()
                    return true
                }
            }
            return false
        }

        // Only the first address flagged as current is considered.
        var currentLocation: Address? = null
        for (a in addresses) {
            if (a.isCurrentAddress) {
                currentLocation = a
                break
            }
        }
        currentLocation?.let {
            currentLocationEnabled = preferences.isCurrentLocationEnabled
            if (!currentLocationEnabled) {
                addresses.remove(it)
                removedAddress = it
            }
            notifyDataSetChanged()
        }
        // This can also be true because of a removal left over from an earlier call.
        return removedAddress != null
    }

    /**
     * Writes time, summary, temperature and icon from the address's weatherEntity. Every branch
     * sets each of the four views, so a recycled row never keeps another address's weather.
     */
    private fun bindWeather(
        holder: AddressViewHolder<*>,
        tvTime: TextView,
        tvSummary: TextView,
        tvTemp: TextView,
        ivWeather: ThemeIconImageView,
        address: Address
    ) {
        val weather = address.weatherEntity
        // Without weather data, the time and summary are cleared, the icon is hidden and the
        // temperature gets the "--" placeholder.
        if (weather != null) {
            // The time is formatted with the weather entity's offsetMillis, so it does not depend
            // on the offset of the device alone.
            tvTime.text = DateFormats.formatCurrentTime(
                context = holder.itemView.context,
                offset = weather.offsetMillis
            )
            val currently: Currently? = weather.currently
            // With weather but no current conditions, the time is updated and the rest is cleared.
            if (currently != null) {
                tvSummary.text = WeatherFormatter.translateSummary(
                    context = holder.itemView.context,
                    summary = currently.summary
                )
                tvTemp.text = WeatherFormatter.formatTemperatureWithUnit(
                    context = holder.itemView.context,
                    value = currently.temperature
                )
                ivWeather.setWeatherStatus(currently.icon)
            } else {
                tvSummary.text = ""
                tvTemp.text = "--"
            }
            // The icon is shown only when current conditions exist, which matches the branch
            // above.
            ViewUtils.setVisible(view = ivWeather, visible = currently != null)
        } else {
            tvTime.text = ""
            tvSummary.text = ""
            tvTemp.text = "--"
            ViewUtils.hide(view = ivWeather)
        }
    }

    /**
     * Attaches selection to the row body, a delete action, a home-page action and, when a handle
     * exists, a drag touch listener. Each listener captures this row's address at bind time, so
     * rebinding replaces all of them.
     */
    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    private fun bindClickListeners(
        holder: AddressViewHolder<*>,
        root: ViewGroup,
        ivDelete: AppCompatImageView,
        ivHomePage: AppCompatImageView,
        ivDrag: AppCompatImageView?,
        address: Address
    ) {
        root.setOnClickListener(
            AddressSelectListener(this, address)
        )
        // Delete
        ivDelete.setOnClickListener(ActionClickListener(0, this, address))
        ivHomePage.setOnClickListener(OptionClickListener(this, address, 0))
        // Re-order
        ivDrag?.setOnTouchListener(DragTouchListener(this, address, holder))
    }

    /**
     * Shows the house marker and picks one of two drawables for the home icon, depending on
     * whether this address is the selected one. For example, with editMode on, savedAddressId 12
     * and currentAddressId 5, only 12 is marked. With editMode off, or with saved at -1 or below,
     * 5 is marked.
     */
    public fun bindSelection(
        ivHouse: AppCompatImageView,
        ivHomePage: AppCompatImageView,
        address: Address
    ) {
        val shouldSelectAddress =
            if (editMode && savedAddressId > 0) address.id == savedAddressId
            else address.id == currentAddressId

        ViewUtils.setVisible(view = ivHouse, visible = shouldSelectAddress)
        ivHomePage.setImageResource(
            if (shouldSelectAddress) 2131231208 else 2131231207
        )
    }

    // ===== Constants =====

    companion object {
        /**
         * Values returned by getItemViewType and compared in onCreateViewHolder.
         */
        private const val ITEM_TYPE_LOCATION = 2
        private const val ITEM_TYPE_CURRENT_LOCATION = 1
    }
}
