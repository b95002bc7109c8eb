/*
 * Adapts a Kotlin function into a SQLiteDatabase.CursorFactory, so each cursor the database
 * requests is built by that function from the four framework arguments, passed on unchanged.
 */
package app.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class FunctionCursorFactory(
	val function: (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Cursor
) : SQLiteDatabase.CursorFactory {
	override fun newCursor(
		db: SQLiteDatabase?,
		masterQuery: SQLiteCursorDriver?,
		editTable: String?,
		query: SQLiteQuery?
	): Cursor {
		return function.invoke(db, masterQuery, editTable, query)
	}
}
