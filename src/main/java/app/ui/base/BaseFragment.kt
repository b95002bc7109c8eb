/*
 * Base for the app's fragments. onAttach applies the language and keeps the host when it is a
 * BaseActivity2, which lets onStop close that activity's progress dialog. Results, permission
 * results and configuration changes reach a fragment through the open hooks, which its host calls
 * on each attached BaseFragment.
 */
package app.ui.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.language.LanguageHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * Base class for the app's [Fragment]s.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Stays null when the host is not a BaseActivity2, and this class never clears it.
     */
    var baseActivity: BaseActivity2? = null
    val hostContext: Context
        get() = mContext

    /**
     * Set in onCreate, so reading hostContext before then throws.
     */
    lateinit var mContext: Context

    val disposables = CompositeDisposable()

    final override fun onAttach(context: Context) {
        // Apply localization
        LanguageHelper.applyLanguage(context)
        super.onAttach(context)
        if (context is BaseActivity2) {
            baseActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = requireContext()
    }

    override fun onStop() {
        baseActivity?.dismissProgressDialog()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared rather than disposed, so the same composite takes new subscriptions when the
        // view is created again.
        disposables.clear()
    }

    open fun dispatchRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    open fun onActivityResultReceived(requestCode: Int) {}

    /**
     * Call when device configuration changed.
     *
     * @param newConfig the new device configuration.
     */
    open fun dispatchConfigurationChanged(newConfig: Configuration) {
        // Recurses into child fragments so that nested BaseFragments get the change too.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseFragment) {
                fragment.dispatchConfigurationChanged(newConfig)
            }
        }
    }

    val isFragmentVisible: Boolean
        get() = isResumed && isAdded && isMenuVisible
}
