/*
 * Returns PackageInfoFlags with no bits set, for PackageManager calls that take a flags object
 * instead of an int.
 */
package app.clicks;

import android.content.pm.PackageManager;

// Builds empty PackageManager.PackageInfoFlags.
public final class PackageInfoFlagsUtil {
    public static PackageManager.PackageInfoFlags emptyFlags() {
        PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
        return flags;
    }
}
