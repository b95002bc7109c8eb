/*
 * Gathers small app-support helpers in one singleton: relocating WorkManager's database files,
 * opening a store listing, passing an ancestor's hint to an input editor and composing a
 * device-report e-mail. The migration builds a map from old to new file paths, then renames each
 * existing source in map order. The store helper reads the shared developerId field, so setting
 * that field before the call changes which page opens. The other helpers work only with the
 * Context, views or objects handed to them.
 */
package app.util

import app.toasts.AppLogger
import helpers.StringBuilderHelper
import workdb.NoBackupDirProvider
import workdb.WorkDatabasePaths

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import android.widget.Toast

import androidx.work.Logger

import java.io.File
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale

import widget.HintProvider

object AppSupportUtils {

    /**
     * Read by openPlayStore: when empty, a fixed developer page path is used; otherwise this value
     * is appended as-is after the store scheme or web prefix, so it must be a path fragment.
     */
    @JvmField
    var developerId = ""

    /**
     * Moves the WorkManager database files into the no-backup directory.
     */
    @JvmStatic
    fun migrateWorkDatabase(context: Context) {
        val oldDatabasePath = context.getDatabasePath("androidx.work.workdb")
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 23, or when no database exists at the old location, there is nothing to move,
        // so the method returns before logging.
        if (sdkInt < 23 || !oldDatabasePath.exists()) return
        Logger.get().debug(WorkDatabasePaths.TAG,"Migrating WorkDatabase to the no-backup directory")
        val paths: Map<*, *> = if (sdkInt >= 23) {
            val databasePath = context.getDatabasePath("androidx.work.workdb")
            val newDatabasePath = if (sdkInt < 23) {
                context.getDatabasePath("androidx.work.workdb")
            } else {
                File(NoBackupDirProvider.instance.getNoBackupDir(context), "androidx.work.workdb")
            }
            val extraFiles = WorkDatabasePaths.EXTRA_FILES
            // Sizes the map so its entries fit without rehashing; e.g. 2 suffixes give 3 and 6
            // give 8, and the next line lifts anything under 16 to 16.
            val capacity = if (extraFiles.size < 3) extraFiles.size + 1 else extraFiles.size + extraFiles.size / 3
            val extraPaths = LinkedHashMap<File, File>(if (capacity < 16) 16 else capacity)
            for (suffix in extraFiles) {
                // Each suffix is appended to both full paths, so every side file keeps its name
                // next to the moved database.
                extraPaths[File(databasePath.path + suffix)] = File(newDatabasePath.path + suffix)
            }
            if (extraPaths.isEmpty()) {
                Collections.singletonMap(databasePath, newDatabasePath)
            } else {
                // The main database is inserted after the side files, so the rename loop below
                // moves it last.
                val allPaths = LinkedHashMap<File, File>(extraPaths)
                allPaths[databasePath] = newDatabasePath
                allPaths
            }
        } else {
            emptyMap<File, File>()
        }
        for (entry in paths.entries) {
            val k = entry.key as File
            val v = entry.value as File
            // Absent sources are skipped; an existing target is overwritten by the rename, and a
            // failed rename is only logged, not retried.
            if (k.exists()) {
                if (v.exists()) Logger.get().warning(WorkDatabasePaths.TAG,
                    "Over-writing contents of $v"
                )
                val renamed = k.renameTo(v)
                if (renamed) Logger.get().debug(WorkDatabasePaths.TAG,"Migrated $k$v")
                else Logger.get().debug(WorkDatabasePaths.TAG,"Renaming $k$v failed")
            }
        }
    }

    @JvmStatic
    fun openPlayStore(context: Context) {
        val packageId = if (developerId.isEmpty()) {
            "developer?id=Example+Apps"
        }else{
            developerId
        }
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a Context that is not an
        // Activity.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try{
            intent.data = Uri.parse("market://$packageId")
            context.startActivity(intent)
        }catch (_: ActivityNotFoundException){
            // With no app handling market: links, the same path is tried as a web link; if that
            // also fails, nothing is shown to the user.
            try {
                intent.data = Uri.parse("https://play.google.com/store/apps/$packageId")
                context.startActivity(intent)
            }catch (_:Exception){}
        }
    }

    @JvmStatic
    fun applyEditorHint(ic: InputConnection?, outAttrs: EditorInfo, view: TextView) {
        // A hint is filled only when an input connection exists and the editor has none yet, so an
        // explicit hint is never replaced.
        if (ic != null) if (outAttrs.hintText == null) {
            var parent = view.parent
            // Walks up the view tree and stops at the first ancestor implementing HintProvider, or
            // once the parent is no longer a View.
            while (parent is View) {
                if (parent is HintProvider) {
                    outAttrs.hintText = parent.hintText()
                    break
                }
                parent = parent.parent
            }
        }
    }

    /**
     * Opens an e-mail chooser with app version and device information in the body.
     */
    @JvmStatic
    fun sendDeviceInfoEmail(context: Context) {
        val builder = StringBuilder()
        builder.append("Locale: ").append(Locale.getDefault()).append('\n')
        try {
            if (context != null) {
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                builder.append("Package: ").append(pi.packageName).append('\n')
                builder.append("Version: ").append(pi.versionName).append('\n')
                builder.append("VersionCode: ").append(pi.versionCode).append('\n')
            } else {
                builder.append("Context == null\n")
            }
        } catch (ex: Exception) {
            // If the package lookup fails, the error is logged and the report notes it, but the
            // device section is still added.
            AppLogger.log("Error:\n$ex")
            if (context != null) builder.append("Could not get Version information for").append(
                context.packageName
            ).append('\n')
        }
        val infoBuilder = builder
            .append("Phone Model:")
            .append(Build.MODEL)
            .append("\nAndroid Version:")
            .append(Build.VERSION.RELEASE)
            .append("\nBoard: ")
            .append(Build.BOARD)
            .append("\nBrand: ")
            .append(Build.BRAND)
            .append("\nDevice: ")
            .append(Build.DEVICE)
            .append("\nHost: ")
            .append(Build.HOST)
            .append("")
            .append(Build.ID)
            .append("\nModel: ")
            .append(Build.MODEL)
            .append("\nProduct:")
            .append(Build.PRODUCT)
            .append("\nType: ")
        // The device block is prefixed with a header and two blank lines so it stands apart from
        // the package lines.
        val deviceInfo = "\n\n---- Device Info ----\n" + StringBuilderHelper.appendAndBuild(infoBuilder, Build.TYPE, '\n')
        val aEmail = arrayOf("")

        val aMessage = deviceInfo.format()
        val aSubject = context.getString(2131820882) + " " + context.getString(2131820595)
        try {
            val mailUri = Uri.parse("mailto:").buildUpon()
                .appendQueryParameter(
                    "",
                    aEmail.joinToString(",")
                )
                .appendQueryParameter("subject", aSubject)
            // The body parameter is added only when the text is not blank.
            if (!aMessage.isBlank())
                mailUri.appendQueryParameter("body", aMessage)
            context.startActivity(
                Intent.createChooser(
                    Intent(
                        Intent.ACTION_SENDTO,
                        mailUri.build()
                    ), context.getString(2131820883)
                )
            )
        } catch (e: java.lang.Exception) {
            // Any failure while building the URI or starting the chooser ends in a short toast
            // instead of a crash.
            Toast.makeText(context, context.getString(2131821042), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The more-apps answer: the developer page it names (when it names one) is opened in the
     * store.
     */
    @JvmStatic
    fun onMoreAppsLoaded(context: Context, response: Any?) {
        // The response is passed on unchanged to a callback built with this context.
        MultiActionCallback(context, 0).invoke(response)
    }

    /**
     * Without an answer the store opens the default developer page.
     */
    @JvmStatic
    fun onMoreAppsFailed(context: Context, error: Throwable) {
        // The error is handed to a callback built with this context; nothing else happens here.
        ErrorAddressCallback(context, 0).invoke(error)
    }
}
