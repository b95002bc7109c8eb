/*
 * When invoked, adds the given address in the fragment's lifecycle scope. Only when the search
 * started from the welcome screen does it also log an onboarding step.
 */
package app.search

import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsHelper
import com.obralix.firebase_events.models.OnboardingStepEv
import com.obralix.weathersdk.models.Address
import kotlinx.coroutines.launch

class ManualSearchCallback(val fragment: SearchFragment,
                      val popular: Boolean,
                      val address: Address) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch { fragment.AddLocationCoroutine(address) }
        if (fragment.isFromWelcomeScreen) {
            var param = "added"
            // For example, a non-popular address logs step 1 as "added", and a popular one as
            // "added_popular".
            if (popular) {
                param = "added_popular"
            }
            AnalyticsHelper.logEvent("onboarding_step", OnboardingStepEv("manualSearch", 1.toString(), param).toBundle(),
                AnalyticsHelper.eventConfigs.onboardingStepEvEnable
            )
        }
    }
}
