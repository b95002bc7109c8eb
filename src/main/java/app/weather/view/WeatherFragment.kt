/*
 * Inflates the weather layout, binds its header and text view, gets a WeatherViewModel from this
 * fragment's ViewModelStore, and shows both views once the view model posts a pair with a non-null
 * address. onCreateView must run before onViewCreated, which relies on the binding and view model
 * it sets. Both views start hidden, and the load is requested only after the observer is
 * registered.
 */
package app.weather.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseFragment
import app.ui.binding.ActivityHolder
import app.ui.binding.WeatherHeaderBinding
import androidx.lifecycle.ViewModelProvider
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

/**
 * Fragment showing the weather header of the current location.
 */
class WeatherFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so later uses go through safe calls.
     */
    private var binding: ActivityHolder? = null
    private var viewModel: WeatherViewModel? = null
    private var address: Address? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131492955, container, false)

        // Bind the layout's views, failing when a required view is missing
        var missingId = 2131296609
        // missingId starts as the header's ID and is switched to the text view's ID only after the
        // header is found, so the exception names whichever lookup failed.
        val headerView = ViewBindings.findChildViewById<View>(view, 2131296609)
        if (headerView != null) {
            val header = WeatherHeaderBinding.bind(headerView)
            val root = view as LinearLayout
            val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297432)
            if (textView != null) {
                binding = ActivityHolder(root, header, textView)

                // Initialize ViewModel
                val provider = ViewModelProvider(
                    viewModelStore,
                    WeatherViewModelFactory(requireContext())
                )
                val modelClass = WeatherViewModel::class
                // qualifiedName is null for local and anonymous classes, which cannot form the
                // key.
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key uses the default-key prefix plus the qualified name, so later calls
                // against the same store return the stored instance, and the factory runs only
                // when none is stored.
                viewModel = provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java
                )

                return binding!!.root
            }
            missingId = 2131297432
        }
        // Reached when either lookup returns null; it carries the resource name of the missing
        // view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed view hierarchy while the fragment itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observe ViewModel data
        viewModel?.weatherData?.observe(viewLifecycleOwner, object : Observer<Pair<Address?, WeatherEntity?>?> {
            override fun onChanged(newData: Pair<Address?, WeatherEntity?>?) {
                // A null pair is ignored; views are shown only when the pair carries a non-null
                // address.
                newData?.let {
                    val addr = newData.first


                    // Only the address is checked; a pair whose weather entity is null still makes
                    // the views visible.
                    if (addr != null) {
                        binding?.let { b ->
                            b.textView.visibility = View.VISIBLE
                            b.header.primaryText.visibility = View.VISIBLE
                        }
                    }

                }
            }
        })

        // Hides both views until the observer sees an address. The click listener set on the title
        // is empty.
        binding?.let { b ->
            b.textView.visibility = View.GONE
            val title = b.header.primaryText
            title.visibility = View.GONE
            title.setOnClickListener { }
        }

        // The result arrives asynchronously through weatherData.
        viewModel?.loadWeather()
    }


}
