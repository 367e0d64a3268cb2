package com.e.a.c;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

import com.e.a.a.c_2;

/**
 * Stand-in for the typed-cursor library's loader: queries a(Uri) with its selection on a
 * background thread and delivers the rows as a typed cursor.
 */
public class a_2<T extends c_2.a_3> extends AsyncTaskLoader<c_2<T>> {
    private final T model;
    private final String selection;
    private final String[] selectionArgs;
    private Uri uri;

    public a_2(Context context, T model, String selection, String... selectionArgs) {
        super(context);
        this.model = model;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public void a(Uri uri) {
        this.uri = uri;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public c_2<T> loadInBackground() {
        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
        return cursor == null ? null : new c_2<>(cursor, model);
    }
}
