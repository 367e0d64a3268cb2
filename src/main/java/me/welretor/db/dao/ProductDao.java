/*
 * Builds the loader that reads one item's products, filtering on the item_id column with the
 * stored item id as the bound argument.
 */
package me.welretor.db.dao;

import android.content.Context;

import com.e.a.c.TypedCursorLoader;

import me.welretor.db.model.Product;

/**
 * Reads the products of one item.
 */
public class ProductDao {
    private final String itemId;

    public ProductDao(String itemId) {
        this.itemId = itemId;
    }

    /**
     * A loader of this item's products, once it is given Product.CONTENT_URI.
     */
    public TypedCursorLoader<Product> createLoader(Context context) {
        return new TypedCursorLoader<>(context, new Product(), "item_id = ?", itemId);
    }
}
