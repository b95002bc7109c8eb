/*
 * Records one exception as suppressed by another. It calls Throwable.addSuppressed directly unless
 * the SDK level read by reflection is known and below 19; in that case it defers to the parent
 * implementation. SdkVersion reads that level once, when the object is first initialized.
 */
package app.compat

import app.logging.PlatformImplementations
import android.os.Build

open class ThrowableSuppressionCompat : PlatformImplementations() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null sdkInt takes the else branch, so an unknown level uses the direct call; for
        // example, 18 goes to super and 19 goes to cause.addSuppressed.
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt!! < Build.VERSION_CODES.KITKAT  /*19*/) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        // SDK_INT read by reflection; missing or non-positive values give null
        @JvmField
        val sdkInt: Int?

        init {
            val version = try {
                // The as? cast gives null for a non-Int value, and any throwable from the
                // reflection also gives null.
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (ignored: Throwable) {
                null
            }
            sdkInt = if (version != null && version > 0) version else null
        }
    }
}
