/*
 * Content provider over the local SQLite file. onCreate only makes the helper, and the database
 * itself opens on the first query. Every query reads the products table whatever the URI. Writes
 * through the provider throw UnsupportedOperationException, so rows come in through the Database
 * helper directly, as the test does.
 */
package me.welretor.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the products table of the app's SQLite database, read only.
 */
public class ProductProvider extends ContentProvider {
    /**
     * Content URIs built from this string, such as Product.CONTENT_URI, reach this provider only
     * if it is registered under the same authority.
     */
    public static final String AUTHORITY = "me.welretor.devlearn.provider";

    private Database database;

    @Override
    public boolean onCreate() {
        database = new Database(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Passes null for group by and having. The selection and its arguments go to SQLite as
        // given, so ProductDao's item_id = ? is bound to its argument, not pasted into the SQL.
        return database.getReadableDatabase().query("products", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * The app's database, holding the products table.
     */
    public static class Database extends SQLiteOpenHelper {

        public Database(Context context) {
            // Schema version 1. onCreate makes the table once, when the file is first opened.
            super(context, "welretor.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE products (product_id TEXT PRIMARY KEY, item_id TEXT NOT NULL, name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
