/*
 * Drives location search. Text pushed into searchSubject is debounced and delivered on the Android
 * main thread. Geocode answers come back through the GeocodeCallback methods and are published as
 * LiveData only while they still match lastSearchText. A second init block loads the famous cities
 * on the IO dispatcher and flags those already saved as addresses, and saveAddress inserts a
 * chosen address through the repository's DAO session before posting the result to a callback on
 * the main dispatcher. Property initializers and init blocks run in source order, so the first
 * init block runs before repository and searchHelper are set.
 */
package app.search

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.util.MultiActionCallback
import app.weather.ui.BaseViewModel
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.FamousCity
import com.obralix.weathersdk.models.FamousCityDao
import com.obralix.weathersdk.models.search.AddressComponent
import app.weather.db.WeatherDataStore
import api.callback.GeocodeCallback
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.weather4.LocationSearchManager
import app.weather4.SearchMode
import app.weather.WeatherManager
import java.util.concurrent.TimeUnit

class SearchViewModel(context: Context) : BaseViewModel(), GeocodeCallback {
  var lastSearchText: String = ""
  val searchSubject = PublishProcessor.create<String>()
  val searchResults = MutableLiveData<Triple<String, ArrayList<AddressComponent>, SearchMode>>()
  val searchQuery = MutableLiveData<Pair<Int, String>>()
  val famousCities = MutableLiveData<List<FamousCity>>()

  init {
    // Search text is debounced before it reaches the search handler.
    val unit = TimeUnit.MILLISECONDS
    val debounceScheduler: Scheduler = Schedulers.computation()
    ObjectHelper.requireNonNull(unit, "unit is null")
    ObjectHelper.requireNonNull(debounceScheduler, "scheduler is null")
    // A burst of texts arriving within 300 ms yields only the last one; typing "a", "ab", "abc"
    // 100 ms apart emits just "abc", 300 ms after the last key.
    val debounced = searchSubject.debounce(300L, unit, debounceScheduler)
    val subscribeScheduler: Scheduler = Schedulers.io()
    ObjectHelper.requireNonNull(subscribeScheduler, "scheduler is null")
    // subscribeOn and observeOn only choose threads; because observeOn comes last, the handler
    // always runs on the Android main thread.
    val subscribed = debounced.subscribeOn(subscribeScheduler)
    val bufferSize = Flowable.bufferSize()
    ObjectHelper.verifyPositive(bufferSize, "bufferSize")
    // With delayError false, an upstream error is delivered ahead of any items still queued for
    // the main thread.
    val observed: Flowable<String> = subscribed.observeOn(AndroidSchedulers.mainThread(), false, bufferSize)
    // Requests an unbounded number of items; after the error consumer gets an error, no further
    // texts are delivered.
    val observer = LambdaSubscriber<String>(
        Consumer { text -> MultiActionCallback(this, 2).invoke(text) },
        Consumer { error -> ErrorLogger().invoke(error) }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
    observed.subscribe(observer)
    // Held in disposables, the same container that searchHelper receives.
    disposables.add(observer)
  }

  /**
   * Declared after the first init block, so it is not yet set while that block runs; the second
   * init block sits below it because it reads repository.
   */
  val repository: WeatherDataStore = WeatherManager.getInstance().getDataStore(context)
  val searchHelper: LocationSearchManager = LocationSearchManager(context, disposables, this)

  /**
   * Answers for an older query are dropped: if lastSearchText moved from "ab" to "abc", results
   * for "ab" post nothing. postValue may be called from any thread, and several posts made before
   * the main thread runs deliver only the last one.
   */
  override fun onAddressesFound(txtSearch: String, addressComponents: ArrayList<AddressComponent>, searchMode: SearchMode) {
    if (TextUtils.equals(txtSearch, lastSearchText)) {
      searchResults.postValue(Triple(txtSearch, addressComponents, searchMode))
      searchQuery.postValue(Pair<Int, String>(2, txtSearch))
    }
  }

  override fun onGeocodeError(txtSearch: String, searchMode: SearchMode) {
    if (TextUtils.equals(txtSearch, lastSearchText)) {
      // An error still posts an empty list, so observers see the query finish with no results.
      searchResults.postValue(Triple(txtSearch, ArrayList<AddressComponent>(), searchMode))
      searchQuery.postValue(Pair<Int, String>(2, txtSearch))
    }
  }

  companion object {

    // Stores the address unless one with the same name exists, then hands the stored one to the callback.
    @JvmStatic
    fun saveAddress(viewModel: SearchViewModel, address: Address, callback: (Address) -> Unit) {
      address.isActive = false
      val repository = viewModel.repository
      var newAddress = address

      // Without a DAO session nothing is stored, and the callback gets the address exactly as it
      // was passed in, not a stored one.
      repository.daoSession?.let { daoSession ->
        val addressDao = daoSession.addressDao
        // The match is by addressName alone; when one exists, the stored record is used and the
        // new object, with its coordinates, is not written.
        val oldAddress = repository.getAddressByName(address.addressName)
        if (oldAddress == null) {
          val addresses = repository.getAddresses(false)
          // Priority is raised only when the last address is above 2: a last priority of 5 gives
          // the new one 6, while 2 or less, or an empty list, keeps the priority the address came
          // with.
          if (addresses.isNotEmpty()) {
            val pos = addresses.size - 1
            val lastAddress = addresses[pos]
            if (lastAddress.priority > 2) {
              newAddress.priority = lastAddress.priority + 1
            }
          }
          newAddress.created = System.currentTimeMillis()
          addressDao.insert(newAddress)
          if (newAddress.isActive) {
            repository.selectFamousCity(newAddress.latitude, newAddress.longitude)
          }
        } else {
          newAddress = oldAddress
        }
      }
      // The callback runs through viewModelScope on mainDispatcher, so it does not run once that
      // scope has been cancelled.
      viewModel.viewModelScope.launch(viewModel.mainDispatcher) { callback(newAddress) }
    }
  }

  init {
    // Loads the famous cities sorted by name and marks those already saved as addresses.
    viewModelScope.launch(ioDispatcher) {
      (repository.daoSession?.famousCityDao?.run {
        val queryBuilder = queryBuilder()
        queryBuilder.orderAsc(FamousCityDao.Properties.Address_name)
        queryBuilder.build().list()
      } ?: ArrayList<FamousCity>()).apply {
        if (isNotEmpty()) {
          val addresses = repository.getAddresses(false)
          // Each city is compared by name against every saved address and stops at its first
          // match; the cost grows with cities times addresses, and selected is only ever set to
          // true here.
          for (city in this) {
            for (place in addresses) {
              if (TextUtils.equals(city.address_name, place.addressName)) {
                city.selected = true
                break
              }
            }
          }
        }
      }.let { famousCities.postValue(it) }

    }
  }
}
