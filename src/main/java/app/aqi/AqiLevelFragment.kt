/*
 * Shows a full-screen list of every AirState level under a toolbar. The toolbar's back arrow and
 * the system back button both remove this fragment. onCreateView builds a ListWithToolbarBinding
 * by numeric id lookups and stores it in mBinding, which onViewCreated relies on. onViewCreated
 * then registers the back callback, installs the toolbar as the action bar and attaches an
 * AqiLevelAdapter over AirState.entries.
 */
package app.aqi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseScreenFragment
import app.ui.binding.ListWithToolbarBinding
import com.obralix.weather.R
import com.weather.airquality.utils.AirState

class AqiLevelFragment : BaseScreenFragment() {
    /**
     * Reading this before onCreateView succeeds throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ListWithToolbarBinding
    /**
     * The callback is enabled from construction, so while it is registered it takes every back
     * press away from the activity's default handling.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val activity: FragmentActivity = requireActivity()
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(this@AqiLevelFragment)
            // The removal is committed allowing state loss, so a back press after the state has
            // been saved does not throw. In that case the removal may not survive a state restore.
            transaction.commitAllowingStateLoss()
            // The removal runs at once only while the activity is at least STARTED and the
            // manager's state is not saved. Otherwise it stays queued.
            if (activity.lifecycle.currentState
                    .isAtLeast(Lifecycle.State.STARTED) && !fragmentManager.isStateSaved
            ) {
                fragmentManager.executePendingTransactions()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_aqi_level, container, false)
        // missingId tracks the view being looked up, so the exception names the view that was
        // actually missing.
        var missingId = 2131297122
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131297122)
        if (recyclerView != null) {
            missingId = 2131297288
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131297288)
            if (toolbar != null) {
                mBinding = ListWithToolbarBinding(view as ConstraintLayout, recyclerView, toolbar)
                return mBinding.root
            }
        }
        // This is thrown if either the RecyclerView or the Toolbar is absent from the inflated
        // layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Add the callback for back button
        val act: ComponentActivity? = activity as ComponentActivity?
        if (act != null) {
            val dispatcher: OnBackPressedDispatcher? = act.onBackPressedDispatcher
            // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. The
            // next onViewCreated adds it again.
            dispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // Toolbar
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_back_black)
        (requireContext() as AppCompatActivity).setSupportActionBar(mBinding.toolbar)
        // The activity's onBackPressed goes through its dispatcher, which reaches
        // backPressedCallback while it is registered.
        mBinding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // List view
        val dataAdapter = AqiLevelAdapter(AirState.entries)
        mBinding.recyclerView.adapter = dataAdapter
    }

    override fun getScreenName(): String {
        // This fixed name identifies the screen to BaseScreenFragment.
        return "aqiLevelInfo"
    }
}
