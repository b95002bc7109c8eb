/*
 * Moves address search results between ResultSearch, AddressComponent and stored
 * SearchAddressEntity rows. addToResults turns one stored entity back into a component keyed by
 * address name. wrapSearch guards the input and wraps a save in an RxJava Single. saveSearch
 * converts each result and writes a SearchAddress parent plus its entities through the DaoSession
 * of a WeatherDataStore.
 */
package app.weather2;

import app.toasts.AppLogger;
import app.weather.db.WeatherDataStore;
import com.obralix.weathersdk.models.DaoSession;
import com.obralix.weathersdk.models.location.SearchAddress;
import com.obralix.weathersdk.models.location.SearchAddressEntity;
import com.obralix.weathersdk.models.search.AddressComponent;
import com.obralix.weathersdk.models.search.ResultSearch;
import org.greenrobot.greendao.AbstractDao;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SearchAddressHelper {
    public static void addToResults(SearchAddressEntity searchAddressEntity, HashMap hashMap) {
        String address_name = searchAddressEntity.getAddress_name();
        AddressComponent addressComponent = new AddressComponent();
        addressComponent.formatted_address = address_name;
        addressComponent.insertLocation(searchAddressEntity.getLatitude(), searchAddressEntity.getLongitude());
        addressComponent.insertComponents(searchAddressEntity);
        // A null name is never added, and the first entity with a given name wins, so later
        // duplicates are ignored.
        if (address_name != null && !hashMap.containsKey(address_name)) {
            hashMap.put(address_name, addressComponent);
        }
    }

    public static Single wrapSearch(String key, ResultSearch resultSearch) {
        // Returns null instead of a Single for a null or empty key or missing results, so callers
        // must check before subscribing.
        if (key == null || key.isEmpty() || resultSearch.results == null) {
            return null;
        }
        return Single.create(new SaveSearchSource(key, resultSearch));
    }

    public static void saveSearch(ResultSearch resultSearch, String key, WeatherDataStore weatherDataStore) {
        SearchAddress searchAddress = new SearchAddress();
        searchAddress.setKey(key);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < resultSearch.results.size(); i++) {
            try {
                // A result that fails to convert is logged and skipped, so one bad entry does not
                // drop the rest.
                arrayList.add(SearchAddressEntity.fromAddressComponent(resultSearch.results.get(i)));
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
        // When nothing converted, not even the parent SearchAddress is saved.
        if (arrayList.isEmpty()) {
            return;
        }
        DaoSession daoSession = weatherDataStore.daoSession;
        // Without a DaoSession the save is silently skipped.
        if (daoSession != null) {
            try {
                // The parent is saved first so its id exists before it is copied into each child
                // entity below.
                daoSession.getSearchAddressDao().save(searchAddress);
                if (!arrayList.isEmpty()) {
                    AbstractDao searchAddressEntityDao = daoSession.getSearchAddressEntityDao();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        SearchAddressEntity searchAddressEntity = (SearchAddressEntity) it.next();
                        searchAddressEntity.setSearchAddressId(searchAddress.getId());
                        searchAddressEntityDao.save(searchAddressEntity);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged, not rethrown, so the caller is not told that the save
                // stopped.
                AppLogger.logException(e);
            }
        }
    }
}
