package me.welretor.db.dao;

import android.content.Context;

import com.e.a.c.a_2;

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
    public a_2<Product> createLoader(Context context) {
        return new a_2<>(context, new Product(), "item_id = ?", itemId);
    }
}
