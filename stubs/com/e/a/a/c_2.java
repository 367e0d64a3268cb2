package com.e.a.a;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Stand-in for the typed-cursor library's cursor: j() reads the current row into a new model of
 * the type it was made with.
 */
public class c_2<T extends c_2.a_3> extends CursorWrapper {
    private final T model;

    public c_2(Cursor cursor, T model) {
        super(cursor);
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public T j() {
        try {
            T row = (T) model.getClass().getDeclaredConstructor().newInstance();
            row.readFromCursor(this);
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A model that fills itself from the cursor's current row.
     */
    public interface a_3 {
        void readFromCursor(Cursor cursor);
    }
}
