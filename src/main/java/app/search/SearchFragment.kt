/*
 * Search screen where typed text drives address lookups and a picked address is passed back as a
 * fragment result. Each edit switches between the suggestions list and the
 * famous-cities/suggested-location panel, and non-empty text is pushed into the view model's
 * searchSubject. Query state, results and famous cities come back through view model LiveData that
 * the handler objects observe. finishWithAddress and AddLocationCoroutine both go through
 * sendAddressResult, which sets hasAddressSelected; onDestroy reads that flag to decide whether to
 * log a closed onboarding step. One main-thread handler carries the delayed progress updates and
 * is cleared on every edit and on destroy.
 */
package app.search

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import app.analytics.isActivityActive
import app.analytics.makeFullScreen
import app.analytics.show
import app.analytics.hide
import app.analytics.toUnderlined
import app.analytics2.AnalyticsHelper
import app.feature.MultiCallbackAdapter
import app.reminders.AddressListCallback
import app.clicks.ActionHandler as ActionClickListener2
import androidx.fragment.app.setFragmentResult
import app.ui.base.BaseScreenFragment
import app.ui.binding.ChartBinding
import app.ui.chart.ActionHandler
import app.ui.cities.FamousCityAdapter
import app.ui.detail.WeatherDetailFragment
import app.dialogs.BaseDialog
import app.weather.ui.DividerItemDecoration
import app.weather.view.WeatherFragment
import app.widgetsettings.ActionClickListener
import app.listeners.SettingsClickListener
import app.listeners.TomorrowToggleOrClearListener
import app.weather4.SearchMode
import ads.AdManager2

import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.search.AddressComponent

import kotlinx.coroutines.delay

class SearchFragment : BaseScreenFragment() {

  /**
   * Set in onCreateView; every later use null-checks it, so methods called without a view do
   * nothing to the UI.
   */
  var binding: ChartBinding? = null
  var suggestionAdapter: AddressAdapter? = null
  var locationAdapter: FamousCityAdapter? = null
  /**
   * Holds the untrimmed text last passed to search(); the trimmed form goes to the view model.
   */
  var searchQuery: String = ""
  /**
   * Three states here: null after the input is emptied, true once a non-empty edit has been
   * queued.
   */
  var searching: Boolean? = null
  var addLocationTask: WeatherDetailFragment? = null
  /**
   * Trimmed copy of the latest input, refreshed on every afterTextChanged.
   */
  var searchText: String = "null"
  /**
   * Bound to the main looper, so posted runnables touch views on the UI thread; callers clear all
   * of its callbacks before posting, so at most the latest delayed update is pending.
   */
  val handler = Handler(Looper.getMainLooper())
  var isFromWelcomeScreen = false
  var hasAddressSelected = false

  /**
   * Scoped to this fragment and built by the factory that ContextProviderFactory(this) returns.
   */
  val viewModel: SearchViewModel by viewModels {
        ContextProviderFactory(this).invoke()
    }

  /**
   * Packs the three flags into the arguments bundle; with every default false, Factory() gives a
   * plain search screen named "searchLocation".
   */
  object Factory {
        operator fun invoke(
            suggestLocation: Boolean = false,
            fromWelcomeScreen: Boolean = false,
            ignoreLogFocusFirstTime: Boolean = false
        ): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_SUGGEST_LOCATION, suggestLocation)
            args.putBoolean(EXTRA_FROM_WELCOME_SCREEN, fromWelcomeScreen)
            args.putBoolean(EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME, ignoreLogFocusFirstTime)
            fragment.arguments = args
            return fragment
        }
    }

  override fun onDestroy() {
        super.onDestroy()
        // Drops pending progress runnables so none run against a destroyed fragment.
        handler.removeCallbacksAndMessages(null)

        // Counts as an abandoned onboarding search only when opened from the welcome screen and
        // sendAddressResult never received a non-null id.
        if (isFromWelcomeScreen && !hasAddressSelected) {
            val event = OnboardingStepEv("manualSearch", 0.toString(), "closed")
            AnalyticsHelper.logEvent("onboarding_step", event.toBundle(), AnalyticsHelper.eventConfigs.onboardingStepEvEnable)
        }
    }

  override fun getScreenName(): String {
        // Missing arguments fall back to "searchLocation".
        return if (arguments != null && arguments!!.getBoolean(EXTRA_FROM_WELCOME_SCREEN)) "manualSearch" else "searchLocation"
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
        val fragmentBinding = ChartBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { b ->
            // Setup address suggestions RecyclerView
            b.rvItems.let { recyclerView ->
                val dividerDrawable = ContextCompat.getDrawable(
                    recyclerView.context,
                    R.drawable.obralix_widget_divider
                )
                // Divider drawable is assigned directly to the decoration's field before the
                // decoration is attached.
                val dividerItemDecoration = DividerItemDecoration()
                dividerItemDecoration.mDivider = dividerDrawable

                recyclerView.addItemDecoration(dividerItemDecoration)
                suggestionAdapter = AddressAdapter(this)
                recyclerView.adapter = suggestionAdapter
            }
        }

        locationAdapter = FamousCityAdapter()
        binding?.rvLocations?.adapter = locationAdapter

        binding?.let { b ->
            // Setup search edit text
            b.searchInput.let { searchEditText ->
                searchEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Example: typing "  Paris " sets searchText to "Paris", shows the results
                    // list and hides the empty view. The raw, untrimmed text is still what goes to
                    // searchSubject. Deleting everything gives "", which hides the list and shows
                    // famous cities if any are loaded.
                    override fun afterTextChanged(s: Editable?) {
                        s?.let { text ->
                            searchText = text.trim().toString()
                            val isActive = searchText.isNotEmpty()

                            binding?.apply {
                                if (isActive) {
                                    updateSuggestionVisibility(false)
                                    rvItems.show()
                                    frSuggestedLocation.hide()
                                    emptyAdView.onHidden()
                                    emptyAdView.hide()
                                } else {
                                    updateSuggestionVisibility(true)
                                    rvItems.hide()
                                    frSuggestedLocation.show()
                                }
                            }

                            // Cleared before either branch, so a delayed progress update from an
                            // earlier edit cannot fire after this one.
                            handler.removeCallbacksAndMessages(null)
                            if (!isActive) {
                                b.progressBar.hide()
                                b.layoutTextSearch.hide()
                                searching = null
                                // Queues a 50 ms hide of the progress, replacing anything still
                                // pending.
                                showProgressDelayed(show = false)
                                // isEmpty false only hides the empty view; hasInternet is ignored
                                // in that branch.
                                updateEmptyState(isEmpty = false, hasInternet = false)
                            } else {
                                searching = true
                                viewModel.searchSubject.onNext(s.toString())
                            }
                        }
                    }
                })

                searchEditText.setOnEditorActionListener(EditorActionHandler(this, b))
                searchEditText.setOnTouchListener(SearchTouchListener(this))

                // Focus is requested through the view's post queue 300 ms later, not at once.
                searchEditText.postDelayed(FocusSearchTask(this, b), 300L)
            }

            val settingsClickListener = SettingsClickListener(1, this, b)
            b.btnSettings.setOnClickListener(settingsClickListener)

            val title = requireContext().getString(R.string.txt_search_location)
            b.tvTitle.text = title.toUnderlined()

            val clearSearchListener = ClearSearchListener(this, b)
            b.btnClear.setOnClickListener(clearSearchListener)

            val tomorrowToggleOrClearListener = TomorrowToggleOrClearListener(1, this, b)
            b.btnToggle.setOnClickListener(tomorrowToggleOrClearListener)
        }

        binding?.emptyAdView?.run {
            setTextColor(Color.WHITE)
            val actionString = getString(R.string.txt_retry)
            val actionClickListener = ActionClickListener(this@SearchFragment, 2)
            mBtnAction.text = actionString
            mBtnAction.setOnClickListener(actionClickListener)
        }

          val args = arguments
            // The suggested-location child fragment exists only when EXTRA_SUGGEST_LOCATION is
            // true. Its "suggested_location_result" is handled by MultiCallbackAdapter and is tied
            // to the view lifecycle.
            if (args != null && args.getBoolean(EXTRA_SUGGEST_LOCATION)) {
                FragmentUtils.add(
                    childFragmentManager,
                    WeatherFragment().apply { arguments = Bundle() },
                    R.id.frSuggestedLocation,
                    false,
                    false
                )
                // Listen for suggested location result
                childFragmentManager.setFragmentResultListener(
                    "suggested_location_result",
                    viewLifecycleOwner,
                    MultiCallbackAdapter(this)
                )
            }

        // Observers use viewLifecycleOwner, so they detach when the view is destroyed, even though
        // the fragment lives on.
        viewModel.searchQuery.observe(viewLifecycleOwner, Observer(ActionHandler(this, 5)::invoke))
        viewModel.searchResults.observe(viewLifecycleOwner, Observer(ActionClickListener2(this, 2)::invoke))
        viewModel.famousCities.observe(viewLifecycleOwner, Observer(AddressListCallback(this, 1)::invoke))

        locationAdapter?.clickListener = FamousCityClickListener(this)

        val args2 = arguments
            val isFromWelcome = (args2 != null && args2.getBoolean(EXTRA_FROM_WELCOME_SCREEN, false))
            // Read by onDestroy; it stays false if the view was never created.
            this.isFromWelcomeScreen = isFromWelcome
    }

  /**
   * Example: "  " trims to "", so empty results with SearchMode.ONLINE are published together with
   * Pair(2, ""). "Rome " publishes Pair(0, "Rome") and hands "Rome" to searchHelper.
   */
  fun search(text: String) {
        searchQuery = text
        val query = text.trim()
        viewModel.lastSearchText = query
        val isEmpty = TextUtils.isEmpty(query)
        if (isEmpty) {
            viewModel.searchResults.value = Triple(query, ArrayList<AddressComponent>(), SearchMode.ONLINE)
            viewModel.searchQuery.value = Pair(2, query)
        } else {
            viewModel.searchQuery.value = Pair(0, query)
            viewModel.searchHelper.search(query)
        }
    }

  fun finishWithAddress(addressId: Long?) {
        // The result is set before the back press, while the fragment is still added; reversing
        // the order could let the isAdded check drop it.
        sendAddressResult(addressId)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

  fun sendAddressResult(addressId: Long?) {
        when (addressId) {
            // A null id leaves hasAddressSelected false and sends nothing.
            null -> return
            else -> {
                // Set before the isAdded check, so a detached fragment still counts as having a
                // selection in onDestroy.
                hasAddressSelected = true
                val bundle = Bundle().apply { putLong("address_id", addressId) }
                if (!isAdded) return
                setFragmentResult("search_location_result", bundle)
            }
        }
    }

  fun updateSuggestionVisibility(shouldShow: Boolean) {
        if (binding == null) return

        // Famous cities appear only when asked for and the loaded list is non-empty; a null or
        // empty list hides both views.
        if (shouldShow && !viewModel.famousCities.value.isNullOrEmpty()) {
            binding?.tvLocationsTitle?.show()
            binding?.cardLocations?.show()
        } else {
            binding?.tvLocationsTitle?.hide()
            binding?.cardLocations?.hide()
        }
    }

  fun showProgressDelayed(show: Boolean) {
        // Clearing first collapses rapid calls, so only the last show/hide value runs 50 ms later.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(RealtimeNotificationHelper(this, show), 50L)
    }

  suspend fun AddLocationCoroutine(address: Address) {
        // Waits 5 ms on the coroutine, then sends the id and goes back.
        delay(5)
        finishWithAddress(address.id)
    }

  fun showAddLocationDialog(address: Address, isFromSuggestion: Boolean) {
        val context = requireActivity()
        // Built with the activity, the address, the current screen name and visibleDuration. It is
        // kept in addLocationTask and given a ManualSearchCallback carrying the suggestion flag.
        // It is also registered for network status changes.
        val fragment = WeatherDetailFragment(context, address, getScreenName(), visibleDuration).apply {
                addLocationTask = this
                presenter = ManualSearchCallback(this@SearchFragment, isFromSuggestion, address)
                NetworkUtils.registerNetworkStatusChangedListener(this)
            }

        // The non-cancelable full-screen dialog is handed to the fragment before anything is
        // shown.
        Dialog(context).apply {
                setCancelable(false)
                makeFullScreen()
                fragment.setupDialog(this)
                fragment.dialog = this
            }

        // Showing is skipped when the activity is not active; the dialog is still built and
        // attached.
        if (context.isActivityActive()) {
            fragment.showDialog()
            fragment.showPopup()
        }
    }

  fun updateEmptyState(isEmpty: Boolean, hasInternet: Boolean) {
        binding?.emptyAdView?.apply {
            if (isEmpty) {
                visibility = View.VISIBLE
                // The retry button appears only with internet; without it, the message joins the
                // no-connection text and the description on two lines.
                mBtnAction.visibility = if (hasInternet) View.VISIBLE else View.GONE
                val message = if (hasInternet) {
                    getString(R.string.no_address_found)
                } else {
                    "%s\n%s".format(
                        getString(R.string.no_internet_connection),
                        getString(R.string.no_address_found_description)
                    )
                }
                setMessage(message)
                onShown()
            } else {
                visibility = View.GONE
                mBtnAction.visibility = View.GONE
                onHidden()
            }
        }
    }

  override fun onPause() {
        super.onPause()
        // Ad pause and resume are skipped once the view binding is gone.
        if (binding == null) return
        AdManager2.getInstance().adHolder?.mAdView?.pause()
    }

  override fun onResume() {
        super.onResume()

        // Registered on every resume with this fragment as owner. The dispatcher removes it when
        // the fragment is destroyed. Back then pops the activity's support fragment manager.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (activity == null) return
                    FragmentUtils.pop(activity!!.supportFragmentManager)
                }
            }
        )

        if (binding == null) return
        AdManager2.getInstance().adHolder?.mAdView?.resume()
    }

  companion object {
        /**
         * Only the ignore-focus key is public; the other two are read just inside this class.
         */
        private const val EXTRA_SUGGEST_LOCATION = "EXTRA_SUGGEST_LOCATION"
        private const val EXTRA_FROM_WELCOME_SCREEN = "EXTRA_FROM_WELCOME_SCREEN"
        const val EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME: String = "EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME"
    }
}
