/*
 * Lists the running processes that share this app's uid, turning each into a RunningProcess
 * flagged true when its process name matches the app's main process name.
 */
package app.process

import android.app.ActivityManager
import android.content.Context

object ProcessUtils {
    @JvmStatic
    fun getSameUidProcesses(context: Context): ArrayList<RunningProcess> {
        val currentUid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty ArrayList.
        return am?.runningAppProcesses.orEmpty()
            .filterNotNull()
            .filter { it.uid == currentUid }
            .map {
                RunningProcess(
                    it.processName == currentProcessName,
                    it.processName,
                    it.pid,
                    it.importance
                )
            }.let { ArrayList(it) }
    }
}
