/*
 * Binds the arguments stored in one SqlQueryHolder onto each compiled SQLiteQuery, then returns a
 * plain SQLiteCursor over that query.
 */
package app.sqlite

import database.SqlQueryHolder
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class QueryCursorFactory(val query: SqlQueryHolder) : SQLiteDatabase.CursorFactory {
	override fun newCursor(
		db: SQLiteDatabase?,
		masterQuery: SQLiteCursorDriver?,
		editTable: String?,
		query: SQLiteQuery?
	): Cursor {
		// The parameter named query shadows the property, so this.query is the holder; binding
		// happens before the cursor exists, and a null SQLiteQuery throws here.
		this.query.bindTo(SQLiteProgramWrapper(query!!))
		return SQLiteCursor(masterQuery, editTable, query)
	}
}
