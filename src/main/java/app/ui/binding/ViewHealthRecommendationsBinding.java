/*
 * Holds the four views of the health recommendations section in one object that ViewBinding code
 * can pass around by its root. Nothing is inflated or looked up here: the caller supplies every
 * view, and nothing checks that they sit inside the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.view.CommonMoreButtonView;

/**
 * Binding for view_health_recommendations: the title, the list of tips and the more button.
 * HealthRecommendationsView looks the views up itself and passes them here.
 */
public final class ViewHealthRecommendationsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final CommonMoreButtonView btMore;

    @NonNull
    public final RecyclerView rvRecommendations;

    @NonNull
    public final TextView title;

    /**
     * Stores each reference as given; rootView becomes the root field, which getRoot returns.
     */
    public ViewHealthRecommendationsBinding(@NonNull LinearLayoutCompat rootView, @NonNull CommonMoreButtonView btMore, @NonNull RecyclerView rvRecommendations, @NonNull TextView title) {
        this.root = rootView;
        this.btMore = btMore;
        this.rvRecommendations = rvRecommendations;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
