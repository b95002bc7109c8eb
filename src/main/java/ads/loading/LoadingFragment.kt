/*
 * Fragment that shows a given view unchanged, used as the cover over the activity content while a
 * full-screen ad opens.
 */
package ads.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Cover put over the activity content while a full-screen ad is about to show; it displays the
 * view it is given.
 */
class LoadingFragment(private val contentView: View? = null) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without a view it shows an empty View. A given view must have no parent, since the
        // fragment system adds it to the container.
        return contentView ?: View(inflater.context)
    }
}
