package app.process

/**
 * A running process of this app's uid; isMainProcess marks the one named like the app's main
 * process.
 */
data class RunningProcess(
    val isMainProcess: Boolean,
    val processName: String,
    val pid: Int,
    val importance: Int
)
