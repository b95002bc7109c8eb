/*
 * Holds top-level helpers: a permission check that also consults app ops, a date parser with a
 * fixed pattern, a test for media content URIs, and an update routine for a stored WorkerSpec.
 * updateWorker loads the existing spec and rejects missing specs or a change of worker type. It
 * leaves finished work untouched and applies the change in one database transaction. When the work
 * is not enqueued, the schedulers cancel it before that transaction and reschedule after it.
 */
package app.work2

import android.app.AppOpsManager
import android.content.Context
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Process
import androidx.work.ListenableWorker
import androidx.work.impl.WorkDatabase
import appops.AppOpsHelper
import appops.RealtimeNotificationType
import dateformat.DateFormatFactory
import datetime.DateTimeSnapshot
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.Locale
import workimpl.ChannelSoundSetter
import workimpl.DialogNoOpListener
import workimpl.WarningFlagKeys
import workimpl.WorkScheduler
import workimpl.WorkSchedulers
import workmodel.WorkerSpec

/** Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied. */
fun checkAppPermission(context: Context, permission: String): Int {
    val pid = Process.myPid()
    val uid = Process.myUid()
    var packageName: String? = context.getPackageName()
    // Only -1 from checkPermission means denied here. Any other result goes on to the app-op
    // check.
    if (context.checkPermission(permission, pid, uid) != -1) {
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionToOp = RealtimeNotificationType.permissionToOp(permission)
            // A permission with no app op is decided by the permission check alone.
            if (permissionToOp == null) {
                return 0
            }
            // A null package name falls back to the first package registered for the uid. A uid
            // with no packages counts as denied.
            if (packageName == null) {
                val packagesForUid = context.getPackageManager().getPackagesForUid(uid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                }
                packageName = packagesForUid[0]
            }
            val opMode = if (Process.myUid() != uid || context.getPackageName() != packageName) {
                if (Build.VERSION.SDK_INT >= 23) {
                    RealtimeNotificationType.checkOp(
                        RealtimeNotificationType.getAppOpsService(context) as AppOpsManager,
                        permissionToOp, packageName)
                } else {
                    1
                }
            } else if (Build.VERSION.SDK_INT >= 29) {
                val appOpsManager = AppOpsHelper.getAppOpsManager(context)
                val callingUid = Binder.getCallingUid()
                // A missing AppOpsManager yields mode 1, which is later reported as -2. The second
                // check, against the op package name, runs only if the first one allowed the op,
                // so both must return 0.
                var checkOpNoThrow = if (appOpsManager == null) 1 else appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName)
                if (checkOpNoThrow == 0) {
                    val opPackageName = AppOpsHelper.getOpPackageName(context)
                    checkOpNoThrow = appOpsManager?.checkOpNoThrow(permissionToOp, uid, opPackageName) ?: 1
                }
                checkOpNoThrow
            } else if (Build.VERSION.SDK_INT >= 23) {
                RealtimeNotificationType.checkOp(
                    RealtimeNotificationType.getAppOpsService(context) as AppOpsManager,
                    permissionToOp, packageName)
            } else {
                1
            }
            // Only mode 0 counts as allowed. Any other mode, such as 1, returns -2.
            return if (opMode != 0) -2 else 0
        }
        // Below API 23 the result rests on the permission check alone.
        return 0
    }
    return -1
}

fun String.parseIsoDate(): Calendar {
    // The parsed instant is wrapped in a DateTimeSnapshot and turned into a Calendar using
    // Locale.US. Parse failures come from the formatter.
    return DateTimeSnapshot(DateFormatFactory.forPattern("yyyy-MM-dd'T'HH:mm:ss.000Z").parse(this)).toCalendar(Locale.US)
}

fun isMediaUri(uri: Uri?): Boolean {
    // This is true only for the content scheme with the exact authority media. A null uri, or a
    // file scheme, gives false.
    return uri != null && "content" == uri.scheme && "media" == uri.authority
}

fun updateWorker(schedulers: WarningFlagKeys, workDatabase: WorkDatabase,
    configuration: ListenableWorker,
    schedulersList: List<WorkScheduler?>, newWorker: WorkerSpec,
    higherPriorityIds: LinkedHashSet<String>) {
    val dao = workDatabase.l()
    val workerId: String = newWorker.id
    val oldWorker: WorkerSpec? = dao.getWorkSpec(workerId)

    // A missing spec throws IllegalArgumentException before any scheduler is touched.
    requireNotNull(oldWorker) { "Worker with $workerId doesn't exist" }
    // Finished work is returned from silently, without changing the database or the schedulers.
    if (oldWorker.state.isFinished()) {
        return
    }

    // The xor is true when exactly one spec is periodic. For example, a periodic old spec and a
    // one-time new spec give true xor false, which throws.
    if (oldWorker.isPeriodic() xor newWorker.isPeriodic()) {
        val workerClassName: Function1<WorkerSpec?, String> = DialogNoOpListener.INSTANCE
        throw UnsupportedOperationException(
            "Can't update ${workerClassName(oldWorker)} Worker to ${workerClassName(newWorker)} Worker. Update operation must preserve worker's type.")
    }
    // This is computed once and used for three things: cancelling, rescheduling, and the
    // transaction body.
    val isEnqueued = schedulers.isEnqueued(workerId)
    if (!isEnqueued) {
        for (scheduler in schedulersList) {
            // The !! throws NullPointerException if the list holds a null entry, and in that case
            // the database has not yet been updated.
            scheduler!!.cancel(workerId)
        }
    }
    // The spec update runs as one transaction, so a failure inside ChannelSoundSetter leaves the
    // stored spec unchanged.
    workDatabase.runInTransaction(ChannelSoundSetter(
        workDatabase, newWorker, oldWorker, schedulersList, workerId, higherPriorityIds, isEnqueued
    ))
    if (!isEnqueued) {
        // Rescheduling happens after the transaction commits, so the schedulers read the updated
        // spec.
        WorkSchedulers.schedule(configuration, workDatabase, schedulersList)
    }
}
