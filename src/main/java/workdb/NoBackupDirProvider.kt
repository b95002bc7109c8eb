/*
 * A shared instance that wraps Context.noBackupFilesDir, a directory Android leaves out of
 * automatic backups.
 */
package workdb

import android.content.Context
import java.io.File

/**
 * Where files that must not be backed up go.
 */
class NoBackupDirProvider {
    fun getNoBackupDir(context: Context): File = context.noBackupFilesDir

    companion object {
        @JvmField
        val instance = NoBackupDirProvider()
    }
}
