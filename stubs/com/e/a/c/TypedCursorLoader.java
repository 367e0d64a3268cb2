package com.e.a.c;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

import com.e.a.a.TypedCursor;

/**
 * Stand-in for the typed-cursor library's loader: queries setUri's URI with its selection on a
 * background thread and delivers the rows as a typed cursor.
 */
public class TypedCursorLoader<T extends TypedCursor.Model> extends AsyncTaskLoader<TypedCursor<T>> {
    private final T model;
    private final String selection;
    private final String[] selectionArgs;
    private Uri uri;

    public TypedCursorLoader(Context context, T model, String selection, String... selectionArgs) {
        super(context);
        this.model = model;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public TypedCursor<T> loadInBackground() {
        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
        return cursor == null ? null : new TypedCursor<>(cursor, model);
    }
}
