/*
 * Keeps the home grid's twelve detail tiles in named final fields, so callers pick a tile by name
 * rather than by id. There is no lookup here. The constructor receives views that were already
 * found and stores each one in the field of the same name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView;

/**
 * Binding for item_home_detail, the grid of detail tiles on the home page. HomeDetailLayout looks
 * the tiles up itself and passes them here in alphabetical order of their ids.
 */
public final class DetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * Fields are declared alphabetically, matching the constructor's parameter order. A new tile
     * goes in at its alphabetical position in the fields, the parameters and the caller's argument
     * list alike.
     */
    @NonNull
    public final ItemHomeDetailView itemCloudCover;

    @NonNull
    public final ItemHomeDetailView itemDewPoint;

    @NonNull
    public final ItemHomeDetailView itemHumidity;

    @NonNull
    public final ItemHomeDetailView itemOzone;

    @NonNull
    public final ItemHomeDetailView itemPrecipitation;

    @NonNull
    public final ItemHomeDetailView itemPressure;

    @NonNull
    public final ItemHomeDetailView itemRainProbability;

    @NonNull
    public final ItemHomeDetailView itemUvIndex;

    @NonNull
    public final ItemHomeDetailView itemVisibility;

    @NonNull
    public final ItemHomeDetailView itemWindChill;

    @NonNull
    public final ItemHomeDetailView itemWindDirection;

    @NonNull
    public final ItemHomeDetailView itemWindSpeed;

    /**
     * Twelve arguments share the ItemHomeDetailView type, so their position is all that tells them
     * apart.
     */
    public DetailsBinding(@NonNull LinearLayoutCompat rootView, @NonNull ItemHomeDetailView itemCloudCover, @NonNull ItemHomeDetailView itemDewPoint, @NonNull ItemHomeDetailView itemHumidity, @NonNull ItemHomeDetailView itemOzone, @NonNull ItemHomeDetailView itemPrecipitation, @NonNull ItemHomeDetailView itemPressure, @NonNull ItemHomeDetailView itemRainProbability, @NonNull ItemHomeDetailView itemUvIndex, @NonNull ItemHomeDetailView itemVisibility, @NonNull ItemHomeDetailView itemWindChill, @NonNull ItemHomeDetailView itemWindDirection, @NonNull ItemHomeDetailView itemWindSpeed) {
        // Each parameter goes to the field of the same name. A swapped call, for example passing
        // the wind speed tile as itemWindDirection, builds a binding whose itemWindDirection field
        // holds the speed tile, with no error at compile time or at run time.
        this.root = rootView;
        this.itemCloudCover = itemCloudCover;
        this.itemDewPoint = itemDewPoint;
        this.itemHumidity = itemHumidity;
        this.itemOzone = itemOzone;
        this.itemPrecipitation = itemPrecipitation;
        this.itemPressure = itemPressure;
        this.itemRainProbability = itemRainProbability;
        this.itemUvIndex = itemUvIndex;
        this.itemVisibility = itemVisibility;
        this.itemWindChill = itemWindChill;
        this.itemWindDirection = itemWindDirection;
        this.itemWindSpeed = itemWindSpeed;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
