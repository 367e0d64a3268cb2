package com.e.a.a;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Stand-in for the typed-cursor library's cursor: readRow() reads the current row into a new model of
 * the type it was made with.
 */
public class TypedCursor<T extends TypedCursor.Model> extends CursorWrapper {
    private final T model;

    public TypedCursor(Cursor cursor, T model) {
        super(cursor);
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public T readRow() {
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
    public interface Model {
        void readFromCursor(Cursor cursor);
    }
}
