/*
 * Exposes an Android SQLiteProgram through SQLiteProgramApi by forwarding close and every bind
 * call, with the same index and value, to the wrapped program. The forwarding methods are final,
 * so subclasses can add operations but cannot change how values are bound.
 */
package app.sqlite

import database.SQLiteProgramApi
import android.database.sqlite.SQLiteProgram

open class SQLiteProgramWrapper(
	val program: SQLiteProgram
) : SQLiteProgramApi {
	final override fun close() {
		program.close()
	}

	final override fun bindBlob(index: Int, value: ByteArray) {
		program.bindBlob(index, value)
	}

	final override fun bindDouble(index: Int, value: Double) {
		program.bindDouble(index, value)
	}

	final override fun bindLong(index: Int, value: Long) {
		program.bindLong(index, value)
	}

	final override fun bindNull(index: Int) {
		program.bindNull(index)
	}

	final override fun bindString(index: Int, value: String) {
		program.bindString(index, value)
	}
}
