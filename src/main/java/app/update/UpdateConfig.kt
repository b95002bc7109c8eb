/*
 * One mutable field shared by the whole process and kept in memory only; @JvmField makes it a
 * plain static field for Java.
 */
package app.update

/**
 * The in-app update strategy from the remote config ("app_update_priority"): a JSON object whose
 * keys carry an available version code after "_" and whose values are its update priority, e.g.
 * {"v_120": "4"}. Null until a fetch brings it.
 */
object UpdateConfig {
    @JvmField
    var priority: String? = null
}
