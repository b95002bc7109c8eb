/*
 * Constants only: a log tag and the SQLite side-file suffixes appended to a database name.
 */
package workdb

/**
 * The names WorkManager's database files go by: the log tag of their move and the files that go
 * along with the database.
 */
object WorkDatabasePaths {
    const val TAG = "WrkDbPathHelper"

    @JvmField
    val EXTRA_FILES = arrayOf("-journal", "-shm", "-wal")
}
