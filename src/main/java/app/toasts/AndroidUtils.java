/*
 * Collects static Android helpers for date formatting, collection checks, system-service queries,
 * asset reading, diacritic stripping and toasts. Most helpers turn failures into a fallback value,
 * such as false, the empty string, the current time or the original text, and log the error.
 * showToast keeps the last toast it created in a static field so that each new call cancels the
 * previous one first.
 */
package app.toasts;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Collection;

@SuppressLint({"SimpleDateFormat", "InlinedApi", "DefaultLocale"})
public final class AndroidUtils {
  // Only showToast sets this; showCenteredToast neither cancels nor records its toast.
  public static Toast lastToast = null;

  public static final String formatDate(Long timeStamp, String dateFormat) {
    long timeToFormat;
    try {
      // A null timeStamp becomes the string "null", fails to parse, and so is formatted as the
      // current time instead.
      timeToFormat = Long.parseLong(String.valueOf(timeStamp));
    } catch (Exception e) {
      AppLogger.log(e);
      timeToFormat = System.currentTimeMillis();
    }
    // A new SimpleDateFormat is built on each call with the default locale; an invalid pattern
    // throws IllegalArgumentException uncaught.
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
    return sdf.format(timeToFormat);
  }
  public static final boolean isCollectionEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }
  public static final boolean isGpsEnabled(Context context) {
    LocationManager locationManager = (LocationManager) context.getSystemService("location");
    boolean gpsEnabled;
    // If there is no location service, GPS is reported as disabled.
    if (locationManager != null) {
      gpsEnabled = locationManager.isProviderEnabled("gps");
    } else {
      gpsEnabled = false;
    }
    return gpsEnabled;
  }
  @SuppressLint("MissingPermission")
  public static final boolean isNetworkConnected(Context context) {
    if (context == null) {
      return false;
    }
    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
        .getActiveNetworkInfo();
    // Reports false when there is no active network as well as when it is not connected.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }
  public static final boolean isServiceRunning(Context context, Class<?> serviceClass) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
    for (ActivityManager.RunningServiceInfo runningService : activityManager.getRunningServices(Integer.MAX_VALUE)) {
      // Matches by fully qualified class name against every service the system returns.
      if (serviceClass.getName().equals(runningService.service.getClassName())) {
        return true;
      }
    }
    return false;
  }
  public static final String readAssetFile(Context context, String filename) {
    BufferedReader bufferedReader = null;
    try {
      bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename), "UTF-8"));
      StringBuilder sb = new StringBuilder();
      while (true) {
        String readLine = bufferedReader.readLine();
        if (readLine == null) {
          break;
        }
        // Lines are appended without separators, so the lines "a" and "b" become "ab".
        sb.append(readLine);
      }
      // The joined text is trimmed; an IOException yields the empty string after logging.
      return sb.toString().trim();
    } catch (IOException e) {
      AppLogger.log(e);
      return "";
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          AppLogger.log(e);
        }
      }
    }
  }
  public static final String removeDiacritics(String text) {
    try {
      // NFD splits accented letters into a base letter plus combining marks, for example "à" into
      // "a" plus a grave mark, which the next steps remove.
      String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
      // Stroked d letters have no NFD decomposition, so they are mapped to plain d and D
      // explicitly; "Đà" ends as "Da".
      normalized = normalized.replaceAll("\u0111", "d");
      normalized = normalized.replaceAll("\u0110", "D");
      normalized = normalized.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
      // Every remaining non-ASCII character is dropped, including letters from non-Latin scripts.
      normalized = normalized.replaceAll("[^\\p{ASCII}]", "");
      normalized = normalized.replaceAll("\\p{M}", "");
      // When everything was stripped, the original text is returned rather than an empty string.
      if (normalized.isEmpty()) {
        return text;
      }
      return normalized;
    } catch (Exception e) {
      return text;
    }
  }
  public static final void showToast(Context activity, int redId, int length) {
    if (activity == null) {
      return;
    }
    // The previous toast is cancelled first so that only the newest one stays visible; failures in
    // cancelling are ignored.
    Toast lastToast = AndroidUtils.lastToast;
    if (lastToast != null) {
      try {
        lastToast.cancel();
      } catch (Exception e) {
      }
    }
    try {
      Toast toast = Toast.makeText(activity, redId, length);
      AndroidUtils.lastToast = toast;
      toast.show();
    } catch (Exception e) {
      AppLogger.log(e);
    }
  }
  public static final void showCenteredToast(Context context, String message) {
    if (context == null) {
      return;
    }
    try {
      Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
      // Centered, with the toast offset 230 pixels vertically.
      toast.setGravity(Gravity.CENTER, 0, 230);
      toast.show();
    } catch (Exception e) {
      AppLogger.log(e);
    }
  }
}
