/*
 * Opens the greenDAO database through DaoMaster.OpenHelper. When the schema version rises, it
 * applies the change for each version step in turn.
 */
package app.weather.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obralix.weathersdk.models.DaoMaster;

import app.toasts.AppLogger;

/**
 * help upgrade greendao db
 */
public final class WeatherDbUpgradeHelper extends DaoMaster.OpenHelper {

    public WeatherDbUpgradeHelper(Context context, String dbName) {
        super(context, dbName);
    }

    /**
     * Applies only the change that brings the schema to newVersion; a version with no case, such
     * as 1 or 6, changes nothing.
     */
    public static void upgradeDatabase(SQLiteDatabase db, int newVersion) {
        AppLogger.log("Start upgrade database to version " + newVersion);
        switch (newVersion) {
            case 2:
                db.execSQL("ALTER TABLE 'GEO_PLACE' ADD COLUMN 'COUNTRY_CODE' TEXT DEFAULT '';");
                break;
            case 3:
                db.execSQL("ALTER TABLE 'WEATHER_ENTITY' ADD COLUMN 'LANGUAGE' TEXT DEFAULT '';");
                break;
            case 4:
                db.execSQL("ALTER TABLE 'GEO_PLACE' ADD COLUMN 'CITY' TEXT DEFAULT '';");
                // Fills CITY with the trimmed text before the first comma of SHORT_ADDRESS_NAME,
                // so "Springfield, IL" gives "Springfield".
                db.execSQL("UPDATE GEO_PLACE SET CITY = trim(substr(SHORT_ADDRESS_NAME, 1, instr(SHORT_ADDRESS_NAME, ',')-1))");
                db.execSQL("ALTER TABLE 'SEARCH_ADDRESS_ENTITY' ADD COLUMN 'CITY' TEXT DEFAULT '';");
                break;
            case 5:
                db.execSQL("ALTER TABLE 'WEATHER_ENTITY' ADD COLUMN 'IS_DATA30_DAYS' INTEGER DEFAULT 0;");
                break;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Going from version 2 to 5 runs steps 3, 4 and 5. Each step has its own try, so a failing
        // step is logged and the later ones still run.
        for (int nextVersion = oldVersion + 1; nextVersion <= newVersion; nextVersion++) {
            try {
                upgradeDatabase(db, nextVersion);
            } catch (Exception e) {
                AppLogger.logError(e);
            }

        }
    }
}
