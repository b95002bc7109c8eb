/*
 * Lets the user reorder the home-screen sections and save that order. onCreateView inflates the
 * layout and builds a ContainerBinding from its required child views, failing with the missing
 * view's resource name. onViewCreated loads the saved section list from preferences, hands it to
 * HomeLayoutAdapter with an ItemTouchHelper driven by SwipeCallback, and keeps a cloned snapshot
 * in initialHomes. The done button starts disabled and dimmed; the adapter can toggle it through
 * AlphaActionController. Clicking done writes the adapter's list back as JSON, posts a
 * layout-change event and leaves the screen.
 */
package app.home.customize

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.clicks.SwipeCallback
import app.clicks.WeatherUtils
import app.events.DialogEvent
import app.events.LayoutChangeMessage
import app.prefs.AppPreferences
import app.style.NavigationClickListener
import app.ui.base.BaseScreenFragment
import app.ui.binding.ContainerBinding
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.custom_layout_home.SubViewHome
import com.weathertheme.theme.customview.themeview.ThemeBackgroundView
import org.greenrobot.eventbus.EventBus
import com.obralix.weather.R

class CustomizeHomeFragment : BaseScreenFragment(), View.OnClickListener {

    /**
     * Set only in onCreateView; later code casts its container, innerContainer and contentView to
     * RecyclerView, Toolbar and TextView, so those casts depend on how this binding was built.
     */
    private lateinit var binding: ContainerBinding //for viewBinding
    /**
     * Holds the list read from preferences; it is copied into adapter.homes, so edits happen on
     * the adapter's list, not here.
     */
    private var selectedSubViews = ArrayList<SubViewHome>()
    private lateinit var preferencesHelper: PreferencesHelper
    private lateinit var adapter: HomeLayoutAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_customize_home, container, false)
        // Tracks the view currently being looked up, so that if a lookup fails, the exception at
        // the end names the view that was missing.
        var id = R.id.background_view
        // The background view is only checked for presence; it is not kept in the binding.
        if (ViewBindings.findChildViewById<ThemeBackgroundView>(view, id) != null) {
            id = R.id.group_layout
            val groupLayout = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (groupLayout != null) {
                id = R.id.extra_layout
                val extraLayout = ViewBindings.findChildViewById<Toolbar>(view, id)
                if (extraLayout != null) {
                    id = R.id.divider_view
                    val dividerView = ViewBindings.findChildViewById<TextView>(view, id)
                    if (dividerView != null) {
                        // Assumes the layout's root is a RelativeLayout; any other root type
                        // throws a ClassCastException here.
                        val root = view as RelativeLayout
                        binding = ContainerBinding(root, groupLayout, extraLayout, dividerView, 0)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; id still holds that view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lazily creates the shared AppPreferences instance the first time any caller needs it.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val appPrefs = AppPreferences.instance!!
        preferencesHelper = appPrefs.getPreferencesHelper(requireContext())

        selectedSubViews.clear()
        // Parses the JSON list stored under PREF_LIST_VIEW_HOME and drops every RADAR entry;
        // orEmpty turns a null parse result into an empty list.
        val homes = GsonUtils.fromJson<List<SubViewHome>?>(
            preferencesHelper.sharedPreferences.getString(
                "PREF_LIST_VIEW_HOME",
                ""
            ),
            GsonUtils.getListType(SubViewHome::class.java)
        )?.filter { it.name != "RADAR" }.orEmpty()
        selectedSubViews.addAll(homes)

        (binding.innerContainer as Toolbar).setNavigationOnClickListener(
            NavigationClickListener(
                this,
                1
            )
        )
        (binding.contentView as TextView).isEnabled = false
        (binding.contentView as TextView).alpha = .5f
        (binding.contentView as TextView).setOnClickListener(this)

        // The controller lets the adapter enable or disable the done button by changing its alpha
        // and enabled flag together.
        adapter = HomeLayoutAdapter(
            requireContext(),
            AlphaActionController(binding)
        ).also {
            (binding.container as RecyclerView).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            (binding.container as RecyclerView).adapter = it

            ItemTouchHelper(SwipeCallback(it)).apply {
                attachToRecyclerView(binding.container as RecyclerView)
                // The adapter keeps a reference to the helper that is attached to its own
                // RecyclerView.
                it.itemTouchHelper = this
            }
        }
        // Replaces the adapter's contents with the loaded list and stores a separate clone of each
        // item as initialHomes, so later changes to homes are not made through the same object
        // references.
        adapter.homes.apply {
            clear()
            addAll(selectedSubViews)
            adapter.initialHomes = toList().map { it.clone() as SubViewHome }.toList()
        }
        adapter.refreshItems()
    }

    override fun getScreenName(): String = "customLayout"

    override fun onClick(v: View) {
        // Clicks within 300 ms of the last recorded click are ignored; the timestamp lives in
        // WeatherUtils and is shared with other code that uses it. For example, a previous click
        // at 10,000 ms followed by one at 10,200 ms gives 200 < 300, so the second click is
        // dropped.
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300) {
            return
        }
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
        val id = v.id
        when (id) {
            (binding.contentView as TextView).id -> {
                trackButtonClick("done", "")

                // Saves the current order under the same key that onViewCreated reads; RADAR
                // entries were filtered out on load, so they are absent from the saved list.
                preferencesHelper.putString(
                    "PREF_LIST_VIEW_HOME",
                    GsonUtils.toJson(adapter.homes)
                )
                // Lets EventBus subscribers know the home layout changed; they rebuild from the
                // saved preference.
                EventBus.getDefault().post(
                    LayoutChangeMessage(
                        DialogEvent.CHANGE_LAYOUT_HOME,
                        null
                    )
                )
                // Pops this screen first; the toast is shown afterwards and still appears after
                // navigation.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                ToastUtils.showShort(R.string.toast_saved)
            }
        }
    }

    /**
     * Ties the done button's look to its state: enabled gives full opacity, disabled gives 0.5,
     * matching the initial state set in onViewCreated.
     */
    class AlphaActionController(private val binding: ContainerBinding) {
        fun setActionEnabled(isEnabled: Boolean) {
            (binding.contentView as TextView).alpha = if (isEnabled) 1.0f else .5f
            (binding.contentView as TextView).isEnabled = isEnabled
        }
    }
}
