/*
 * Shows a titled card of health recommendations with a list and a more button. The constructor
 * inflates the layout, binds the three children and sets the fixed title. setData later fills the
 * list, and setShowMoreClickListener wires the more button.
 */
package app.home.customview

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ViewUtils
import app.ui.weather.HealthRecommendAdapter
import app.ui.binding.ViewHealthRecommendationsBinding
import com.obralix.weather.R
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.weather.airquality.models.aqi.detail.standards.HealthRecommendations

class HealthRecommendationsView(context: Context) : FrameLayout(context, null) {
    private val binding: ViewHealthRecommendationsBinding

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_health_recommendations,this,false)
        addView(rootView)
        // Lookups run in the order more button, list, title, and the first one that returns null
        // is named in the exception. The title text is set only once all three views exist.
        binding = run {
            // Id of the child view that could not be found, reported in the error below
            var missingId = R.id.bt_more
            val btMore = ViewBindings.findChildViewById<CommonMoreButtonView>(rootView, R.id.bt_more)
            if (btMore != null) {
                val root = rootView as LinearLayoutCompat
                val rvRecommendations = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_recommendations)
                if (rvRecommendations != null) {
                    val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_title)
                    if (title != null) {
                        val created = ViewHealthRecommendationsBinding(root, btMore, rvRecommendations, title)
                        title.text = context.getString(R.string.health_recommendations)
                        return@run created
                    }
                    missingId = R.id.tv_title
                } else {
                    missingId = R.id.rv_recommendations
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
    }

    fun setData(healthRecommendations: HealthRecommendations) {
        // Builds four rows in a fixed order, each pairing an icon resource with one text field:
        // general population, lung diseases, active people, heart diseases.
        val recommendations: MutableList<Pair<Int, String>> = mutableListOf(
            Pair(R.drawable.ic_face_24, healthRecommendations.generalPopulation),
            Pair(R.drawable.ic_people_24, healthRecommendations.lungDiseases),
            Pair(R.drawable.ic_run_outline_24, healthRecommendations.active),
            Pair(R.drawable.ic_heart_24, healthRecommendations.heartDiseases)
        )
        // Shows this view on every call, and a new adapter replaces any previous list each time
        // data is set.
        ViewUtils.show(this)
        binding.rvRecommendations.setAdapter(HealthRecommendAdapter(recommendations))
    }

    fun setShowMoreClickListener(clickListener: OnClickListener) {
        binding.btMore.setOnClickListener(clickListener)
    }
}
