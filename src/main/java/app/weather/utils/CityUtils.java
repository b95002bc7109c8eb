/*
 * Independent static helpers for place names, locale, location services and bundled city lists.
 * They share no state. Most of them answer bad input or a failure with a fallback (an empty
 * string, the input itself or the default locale) instead of throwing.
 */
package app.weather.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.obralix.weather.BaseApplication;
import com.obralix.weathersdk.models.search.Components;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

import app.toasts.AndroidUtils;
import app.toasts.AppLogger;

public final class CityUtils {

	public static String getAdministrativeArea(List<Components> list) {
		if (!list.isEmpty()) {
			for (Components components : list) {
				// Components without types are skipped. The first level-1 area found wins, and an
				// empty string means none was found.
				if (!AndroidUtils.isCollectionEmpty(components.types) && components.types.contains("administrative_area_level_1")) {
					return components.long_name;
				}
			}
		}
		return "";
	}

	public static String getLastSegment(String text) {
		if (!TextUtils.isEmpty(text) && text.contains(".")) {
			String[] split = text.split("\\.");
			// The scan runs from the end, so "com.example.City" gives "City". split drops trailing
			// empty pieces, so a trailing dot is ignored.
			for (int length = split.length - 1; length >= 0; length--) {
				if (!split[length].isEmpty()) {
					return split[length];
				}
			}
		}
		// Text with no dot, or with only dots, is returned unchanged.
		return text;
	}

	public static String getLanguageCode(Context context) {
		if (context != null) {
			try {
				Configuration configuration = context.getResources().getConfiguration();
				Locale locale;
				// From API 24 the configuration holds a locale list, and its first entry is the
				// primary locale.
				if (Build.VERSION.SDK_INT >= 24) {
					locale = configuration.getLocales().get(0);
				} else {
					locale = configuration.locale;
				}
				if (locale != null) {
					String language = locale.getLanguage();
					// Language codes longer than two letters are cut to their first two
					// characters.
					return (!TextUtils.isEmpty(language) && language.length() > 2) ? language.substring(0, 2) : language;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Used when the context is null, the locale is missing or the lookup throws.
		return Locale.getDefault().getLanguage();
	}

	public static boolean isGpsEnabled(Context context) {
		return ((LocationManager) context.getSystemService("location")).isProviderEnabled("gps");
	}

	public static String readCityFile(BaseApplication baseApplication, String fileName) {
		BufferedReader bufferedReader = null;
		try {
			// The file name is the country string, so Brazil opens cities/Brazil.txt, decoded as
			// UTF-8.
			bufferedReader = new BufferedReader(new InputStreamReader(baseApplication.getAssets().open("cities/" + fileName + ".txt"), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			while (true) {
				String readLine = bufferedReader.readLine();
				if (readLine == null) {
					// Lines are joined with no separator, so entries must carry their own
					// delimiters.
					return sb.toString().trim();
				}
				sb.append(readLine);
			}
		} catch (IOException e) {
			AppLogger.logError(e);
			// A missing or unreadable asset gives an empty string, which insertLocalCities treats
			// as nothing to insert.
			return "";
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static String removeAccents(String text) {
		try {
			// NFD splits accented letters into a base letter plus combining marks, which the later
			// patterns remove. The two d-with-stroke letters have no decomposition, so they are
			// mapped by hand before non-ASCII characters are dropped.
			String normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
					.replaceAll("\u0111", "d")
					.replaceAll("\u0110", "D")
					.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "")
					.replaceAll("[^\\p{ASCII}]", "")
					.replaceAll("\\p{M}", "");
			// If nothing ASCII remains, as with text written wholly in another script, the
			// original text is returned.
			return TextUtils.isEmpty(normalized) ? text : normalized;
		} catch (Exception e) {
			AppLogger.logError(e);
			return text;
		}
	}
}
