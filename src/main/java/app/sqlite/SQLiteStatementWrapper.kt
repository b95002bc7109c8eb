/*
 * Adds insert and update/delete execution on top of the program wrapper, so one SQLiteStatement
 * serves both the binding API and the execution API.
 */
package app.sqlite

import database.SQLiteStatementApi
import android.database.sqlite.SQLiteStatement

class SQLiteStatementWrapper(val statement: SQLiteStatement) :
	SQLiteProgramWrapper(statement), SQLiteStatementApi {
	override fun executeInsert(): Long {
		return statement.executeInsert()
	}

	override fun executeUpdateDelete(): Int {
		return statement.executeUpdateDelete()
	}
}
