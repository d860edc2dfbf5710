/*
 * Exposes the glshare table of a ShareDatabaseHelper database through the single content URI
 * contentUri, which uriMatcher maps to keyUriCode. query, insert, update and delete reject any
 * other URI with an exception, and getType returns null for it. Writes notify observers of the URI
 * they were given, and query registers its cursor on that URI, so open cursors hear of changes
 * made through this provider.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class KeyProvider extends ContentProvider {

    public static final int keyUriCode = 1;
    public static final String contentType = "vnd.android.cursor.dir/mt-key";
    private static final String authority = "com.solsatra.android.ANMP.GloftIAAC.KeyProvider";
    private static final String keyPath = "key";
    public static final Uri contentUri = Uri.parse("content://" + authority + "/" + keyPath);

    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, keyPath, keyUriCode);
    }
    
    private ShareDatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        
        SQLiteDatabase db;
        int uriType = uriMatcher.match(uri);
        // The database is opened before the URI is checked, so an unknown URI still opens it
        // before the exception is thrown.
        db = dbHelper.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
            case keyUriCode:
                rowsDeleted = db.delete("glshare", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {

        String type = null;
        switch (uriMatcher.match(uri)) {
            case keyUriCode:
                type = contentType;
                break;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        
        if (uriMatcher.match(uri) != keyUriCode) {
            throw new IllegalArgumentException("Invalid URI for insert");
        }
        
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, which the check below turns into an
        // SQLException.
        long newId = db.insert("glshare", null, values);
        
        if (newId > 0) {
            // Example: inserting through contentUri with new row id 7 returns contentUri with "/7"
            // appended.
            Uri newUri = ContentUris.withAppendedId(uri, newId);
            getContext().getContentResolver().notifyChange(uri, null);
            return newUri;
        } else {
            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public boolean onCreate() {

        // Only builds the helper; a database is opened on each call through getReadableDatabase or
        // getWritableDatabase.
        dbHelper = new ShareDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("glshare");
        // The match only validates the URI; no selection is added, so the caller's selection runs
        // against the whole table.
        switch (uriMatcher.match(uri)) {
            
            case keyUriCode:
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db;
        int uriType = uriMatcher.match(uri);
        db = dbHelper.getWritableDatabase();
        int rowsUpdated = 0;

        switch (uriType) {
            case keyUriCode:
                rowsUpdated = db
                    .update("glshare", values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

}
