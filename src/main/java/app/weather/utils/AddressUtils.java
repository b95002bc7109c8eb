/*
 * Static helpers that turn location data into Address objects and display labels, and pick a
 * fallback saved address from the WeatherManager data store. Parsing and label building log any
 * exception through AppLogger and return null or the formatted address instead of throwing. They
 * share no state.
 */
package app.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obralix.weathersdk.models.Address;
import com.weather.airquality.models.address_info.AddressLocation;
import com.obralix.weathersdk.models.search.Components;

import java.util.ArrayList;

import org.json.JSONObject;

import app.toasts.AppLogger;
import app.weather.WeatherManager;

public final class AddressUtils {
	public static Address parseAddress(String str) {
		// The substring test is only a quick pre-filter. A string that merely mentions both keys
		// still goes to the JSON parser, and the catch below handles its failures.
		if (TextUtils.isEmpty(str) || !str.contains("latitude") || !str.contains("longitude")) {
			return null;
		}
		try {
			Address address = new Address();
			JSONObject jSONObject = new JSONObject(str);
			// Both coordinates are required: getDouble throws when either is missing or not
			// numeric, and the method then returns null.
			double latitude = jSONObject.getDouble("latitude");
			double longitude = jSONObject.getDouble("longitude");
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			if (jSONObject.has("country")) {
				String string = jSONObject.getString("country");
				address.setCountry(string);
				// The country is used as the display name until a non-empty city replaces it.
				address.setAddressName(string);
			}
			if (jSONObject.has("country_code")) {
				address.setCountry_code(jSONObject.getString("country_code"));
			}
			if (jSONObject.has("city")) {
				String string2 = jSONObject.getString("city");
				address.setCity(string2);
				if (!TextUtils.isEmpty(string2)) {
					// For example, country France and city Lyon give "Lyon, France".
					address.setAddressName(string2 + ", " + address.getCountry());
				}
			}
			if (jSONObject.has("timezone")) {
				address.setTimezone(jSONObject.getString("timezone"));
			}
			return address;
		} catch (Exception e) {
			AppLogger.logError(e);
			return null;
		}
	}

	public static String joinLongNames(AddressLocation addressLocation) {
		try {
			StringBuilder sb = new StringBuilder();
			ArrayList<Components> arrayList = addressLocation.address_components;
			for (int i = 0; i < arrayList.size(); i++) {
				try {
					// A separator is added only after something has been written, so the label
					// never starts with a comma. A component that throws is skipped.
					if (!sb.toString().isEmpty()) {
						sb.append(", ");
					}
					sb.append(arrayList.get(i).long_name);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return sb.toString().trim();
		} catch (Exception e2) {
			AppLogger.logError(e2);
			// Reached when the component list itself cannot be read, for example when it is null.
			return addressLocation.formatted_address;
		}
	}

	// Keeps the first and last 512 frames of stack traces longer than 1024 frames.
	public StackTraceElement[] a(StackTraceElement[] stackTraceElementArr) {
		if (stackTraceElementArr.length <= 1024) {
			return stackTraceElementArr;
		}
		StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[1024];
		System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, 512);
		// The tail copy starts at length minus 512. For 2000 frames that is index 1488, and it
		// fills slots 512 to 1023.
		System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - 512, stackTraceElementArr2, 512, 512);
		return stackTraceElementArr2;
	}

	public static String getRegionAndCountry(AddressLocation addressLocation) {
		try {
			StringBuilder sb = new StringBuilder();
			ArrayList<Components> arrayList = addressLocation.address_components;
			for (int i = 0; i < arrayList.size(); i++) {
				// A region is appended bare and a country is prefixed with ", ", so Bavaria
				// followed by Germany gives "Bavaria, Germany". A country with no region before it
				// keeps a leading ", ", because trim removes only whitespace.
				if (arrayList.get(i).types.contains("administrative_area_level_1")) {
					sb.append(arrayList.get(i).long_name);
				}
				if (arrayList.get(i).types.contains("country")) {
					sb.append(", ");
					sb.append(arrayList.get(i).long_name);
				}
			}
			return sb.toString().trim();
		} catch (Exception e) {
			AppLogger.logError(e);
			return addressLocation.formatted_address;
		}
	}

	/**
	 * The address to switch to when the one with addressId is deleted: the first, by priority, of
	 * the other saved addresses that are active or the current location. Null when there is none.
	 */
	public static Address findOtherAddress(Context context, long addressId) {
		for (Address address : WeatherManager.getInstance().getDataStore(context).getAddresses(true)) {
			// The null check comes first because getId() is unboxed to compare it with the long
			// id.
			if (address.getId() != null && address.getId() != addressId
					&& (address.isCurrentAddress() || address.getIsActive())) {
				return address;
			}
		}
		return null;
	}
}
