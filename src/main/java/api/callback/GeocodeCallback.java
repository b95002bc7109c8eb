/*
 * Receives either the address components found or a geocoding error message, each passed along
 * with a string and the SearchMode in effect.
 */
package api.callback;

import app.weather4.SearchMode;

import com.obralix.weathersdk.models.search.AddressComponent;

import java.util.ArrayList;

public interface GeocodeCallback extends ResultCallback {
    void onAddressesFound(String str, ArrayList<AddressComponent> arrayList, SearchMode searchMode);

    void onGeocodeError(String str, SearchMode searchMode);
}
