package org.valrotor.baselib.db.std;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;

/**
 * A custom SQLite asset helper which takes the database version from the app configuration
 * 
 * 
 */
public class CustomSQLiteAssetHelper extends SQLiteAssetHelper {

    /**
     * Constructor
     * 
     * @param context
     */
    public CustomSQLiteAssetHelper(final Context context) {
        // The same configured version is given as the helper version and as the forced upgrade
        // version, so any database below it is replaced from the assets.
        super(context, "appDatabase", null, AppConfigurationInstanceHolder.get().getDatabaseVersion());
        setForcedUpgrade(AppConfigurationInstanceHolder.get().getDatabaseVersion());
    }
}
