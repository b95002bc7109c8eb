/*
 * Reads FROM_SCREEN from a Bundle with the getter that fits the running API level.
 */
package app.style

import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 * Reads the FROM_SCREEN argument of the style screens with the typed getSerializable of API 33.
 */
object SerializableUtils {

    fun getFromScreen(bundle: Bundle): Serializable? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("FROM_SCREEN", StyleFragment.FromScreen::class.java)
        } else {
            // Below API 33 the untyped, deprecated getter returns whatever is stored, and callers
            // cast the result themselves.
            @Suppress("DEPRECATION")
            bundle.getSerializable("FROM_SCREEN")
        }
}
