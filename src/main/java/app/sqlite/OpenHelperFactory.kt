/*
 * Creates a FrameworkSqliteOpenHelper for each configuration by copying its context, name,
 * callback, no-backup and in-memory settings across unchanged.
 */
package app.sqlite

import database.SupportDatabaseConfig
import database.SupportDatabaseConfig.SupportDatabaseConfiguration

class OpenHelperFactory : SupportDatabaseConfig.OpenHelperFactoryApi {
	override fun create(configuration: SupportDatabaseConfiguration): SupportDatabaseConfig {
		return FrameworkSqliteOpenHelper(
			configuration.context,
			configuration.name,
			configuration.callback,
			configuration.useNoBackup,
			configuration.inMemory
		)
	}
}
