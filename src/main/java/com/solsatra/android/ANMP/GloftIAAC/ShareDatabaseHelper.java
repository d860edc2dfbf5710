/*
 * Creates and opens glshare.db, a SQLite file with one glshare table of key/value text rows keyed
 * by an autoincrement id.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database behind KeyProvider: table glshare of key/value pairs.
 */
class ShareDatabaseHelper extends SQLiteOpenHelper {

    private static final String databaseName = "glshare.db";
    private static final int databaseVersion = 1;

    ShareDatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE glshare (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored pair: the table is dropped and then rebuilt empty
        // through onCreate.
        db.execSQL("DROP TABLE IF EXISTS glshare");
        onCreate(db);
    }
}
