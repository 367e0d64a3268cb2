package com.e.a.d;

import android.widget.BaseAdapter;

import com.e.a.a.TypedCursor;

/**
 * Stand-in for the typed-cursor library's adapter: swapCursor(cursor) swaps the rows in,
 * getItem(position) gives the cursor moved to that row; subclasses make the views.
 */
public abstract class TypedCursorAdapter<T extends TypedCursor.Model> extends BaseAdapter {
    private TypedCursor<T> cursor;

    /**
     * The model names the type that the rows are read as.
     */
    public TypedCursorAdapter(T model) {
    }

    public void swapCursor(TypedCursor<T> cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public TypedCursor<T> getItem(int position) {
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
