/*
 * Builds an OldAssetSQLiteOpenHelper from the configuration Room supplies, passing the callback
 * along with its version.
 */
package com.braririo.app.data.db

import android.database.DatabaseErrorHandler

import androidx.sqlite.db.SupportSQLiteOpenHelper

class OldAssetSQLiteOpenHelperFactory: SupportSQLiteOpenHelper.Factory{

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Throws if the configuration name is null; database errors go to a do-nothing handler.
        return OldAssetSQLiteOpenHelper(configuration.context, configuration.name!!, null, configuration.callback.version, DatabaseErrorHandler { }, configuration.callback)
    }

}
