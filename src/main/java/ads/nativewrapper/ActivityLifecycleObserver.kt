/*
 * Tears down the interstitial manager when the activity it tracks is destroyed, unregistering
 * itself first so each lifecycle triggers it only once.
 */
package ads.nativewrapper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ActivityLifecycleObserver(val manager: InterstitialAdManager2) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        val hash = owner.lifecycle.hashCode()
        // Only the lifecycle whose hash the manager recorded clears the activity and releases the
        // manager.
        if (hash == manager.lifecycleHash) {
            manager.activity = null
            manager.release()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
