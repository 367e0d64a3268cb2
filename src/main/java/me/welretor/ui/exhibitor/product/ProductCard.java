/*
 * A centered TextView that keeps the product it shows so trackView can report it. bind must run
 * before trackView.
 */
package me.welretor.ui.exhibitor.product;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;

import me.welretor.analytics.AnalyticsData;
import me.welretor.analytics.AnalyticsEvent;
import me.welretor.db.model.Product;

/**
 * A grid cell showing one product's name.
 */
public class ProductCard extends TextView {
    private Product product;

    public ProductCard(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Binding again replaces the product, so a later trackView reports the newest one.
     */
    public void bind(Product product, String itemId, String source) {
        this.product = product;
        setText(product.getName());
    }

    /**
     * Sends the analytics "view" event of the bound product.
     */
    public void trackView() {
        // Sends one event with one item, whose text is view/product {Product=[id]}.
        AnalyticsEvent.create()
                .setAction("view")
                .setType("product")
                .addItems("Product", Collections.singletonList(new AnalyticsData.Item(product)))
                .send();
    }
}
