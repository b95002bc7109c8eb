package app.crashreport

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import h4.CrashlyticsReport.Session.Event.Application.ProcessDetails

object ProcessInfoHelper {
    /**
     * Query all running processes that share the same UID.
     *
     * @param context the [Context] for retrieving process info
     * @return a [List] of [ProcessDetails] objects for running processes that share the same UID. Returns empty list if
     * none found.
     */
    fun getSameUidProcesses(context: Context): List<ProcessDetails> {
        val currentUid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result instead of
        // failing.
        val processInfoList = activityManager?.runningAppProcesses ?: emptyList<ActivityManager.RunningAppProcessInfo>()

        return processInfoList
                .filterNotNull()
                .filter { it.uid == currentUid }
                .map {
                    // A process is the default one only when its name equals the application's
                    // configured process name.
                    ProcessDetails.builder()
                        .setProcessName(it.processName)
                        .setPid(it.pid)
                        .setImportance(it.importance)
                        .setDefaultProcess(it.processName == currentProcessName)
                        .build()
                }
    }

    /**
     * Query the process information of the current process.
     *
     * See [getSameUidProcesses] for more details.
     *
     * @param context the [Context] for retrieving process info
     * @return a [ProcessDetails] object for the current process, built from the process name when it is not
     * in the same uid list
     */
    fun getCurrentProcessInfo(context: Context): ProcessDetails {
        val currentProcessId = Process.myPid()

        try {
            // first throws NoSuchElementException when no entry has this pid. That case falls
            // through to building the details by name.
            return getSameUidProcesses(context).first { it.pid == currentProcessId }
        } catch (ignored: NoSuchElementException) {
            // Current process is not in the same uid list of the context.
        }

        // Below API 28 the name cannot be read here, so it stays empty. A null from getProcessName
        // also becomes empty.
        val currentProcessName = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                -> Application.getProcessName() ?: ""
            else -> ""
        }

        return buildProcessInfo(currentProcessName, currentProcessId)
    }

    /**
     * Importance is 0 unless given, and processes built this way are never marked as the default
     * process.
     */
    fun buildProcessInfo(processName: String, pid: Int, importance: Int = 0): ProcessDetails =
        ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(false)
            .build()
}
