/*
 * Holds the payload types of analytics events. An Item prints as its product's id, which is how it
 * appears in a sent event's text.
 */
package me.welretor.analytics;

import me.welretor.db.model.Product;

/**
 * What analytics events carry.
 */
public class AnalyticsData {

    /**
     * An item that an event concerns, known by its id.
     */
    public static class Item {
        private final String id;

        public Item(Product product) {
            id = product.getProductId();
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
