/*
 * Builds a d_2 exception whose message names the fragment and the container k.
 */
package u0

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class c_2(
    fragment: Fragment,
    @JvmField val k: ViewGroup?
) : d_2(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $k"
)
