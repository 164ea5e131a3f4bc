package com.braririo.app.data.db

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Abstract helper to create a support SQLite database using an underlying [SQLiteOpenHelper]
 */
abstract class OldAbsOpenHelper(context: Context, name: String,
                                factory: SQLiteDatabase.CursorFactory?, version: Int,
                                errorHandler: DatabaseErrorHandler?
                                ): OldSQLiteAssetHelper(context, name, null, factory, version, errorHandler){

    /**
     * Caches the wrapper around the first SQLiteDatabase passed to getWrappedDb. close() clears
     * it.
     */
    var mWrappedDb: OldFrameworkSQLiteDatabase? = null

    /**
     * Returns and creates if necessary, the writable database using underlying helper.
     * Similar to [.getWritableDatabase].
     *
     * @return a wrapper around [SQLiteDatabase]
     */
    fun getWritableSupportDatabase(): SupportSQLiteDatabase {
        return getWrappedDb(super.getWritableDatabase())
    }

    /**
     * Returns and creates if necessary, the readable database using underlying helper.
     * Similar to [.getReadableDatabase]
     *
     * @return a wrapper around [SQLiteDatabase]
     */
    fun getReadableSupportDatabase(): SupportSQLiteDatabase {
        return getWrappedDb(super.getReadableDatabase())
    }

    /**
     * Returns the cached wrapper when one exists and ignores sqLiteDatabase. Only the first
     * database passed after construction or close() gets wrapped.
     */
    fun getWrappedDb(sqLiteDatabase: SQLiteDatabase): OldFrameworkSQLiteDatabase {
        if (mWrappedDb == null) {
            mWrappedDb = OldFrameworkSQLiteDatabase(sqLiteDatabase)
        }
        // The cast is needed because a mutable property cannot be smart-cast after the null check.
        return mWrappedDb as OldFrameworkSQLiteDatabase
    }


    @Synchronized
    override fun close() {
        super.close()
        // Clearing the wrapper after the framework close makes the next get call wrap the newly
        // opened database, not the closed one.
        mWrappedDb = null
    }

}
