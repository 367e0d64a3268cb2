package com.e.a.d;

import android.widget.BaseAdapter;

import com.e.a.a.c_2;

/**
 * Stand-in for the typed-cursor library's adapter: a(cursor) swaps the rows in, a(position)
 * gives the cursor moved to that row; subclasses make the views.
 */
public abstract class a_2<T extends c_2.a_3> extends BaseAdapter {
    private c_2<T> cursor;

    /**
     * The model names the type that the rows are read as.
     */
    public a_2(T model) {
    }

    public void a(c_2<T> cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    public c_2<T> a(int position) {
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        return a(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
