/*
 * Row model for the products table: readFromCursor copies the product_id and name columns into
 * fields, and CONTENT_URI points at ProductProvider.
 */
package me.welretor.db.model;

import android.database.Cursor;
import android.net.Uri;

import com.e.a.a.TypedCursor;

import me.welretor.db.ProductProvider;

/**
 * A product that an exhibitor shows at an item, read from a row of the products table.
 */
public class Product implements TypedCursor.Model {
    public static final Uri CONTENT_URI = Uri.parse("content://" + ProductProvider.AUTHORITY + "/products");

    private String productId;
    private String name;

    @Override
    public void readFromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection leaves
        // the column out. The item_id column is not read.
        productId = cursor.getString(cursor.getColumnIndexOrThrow("product_id"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }
}
