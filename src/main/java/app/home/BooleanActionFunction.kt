/*
 * Adapts a one-argument callback to a fragment action picked by kind, and always returns Unit.
 */
package app.home

import app.debug.NavMenuFragment
import app.ui.base.BaseScreenFragment
import kotlin.jvm.functions.Function1

class BooleanActionFunction(private val host: BaseScreenFragment, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Kind 0 ignores the argument, while other kinds cast it to Boolean, so a null
            // argument throws.
            0 -> { val fragment = host as HomeFragment; fragment.updateLockScreenIcon() }
            else -> { val payload = arg as Boolean; val fragment = host as NavMenuFragment; fragment.checkLocationSettings(payload) }
        }
        return Unit
    }
}
