/*
 * Chained setters fill the action, the type and the item lists, and send passes the event's text
 * form to AnalyticsServer. The text reads action/type, then the map, for example view/product
 * {Product=[p1]}.
 */
package me.welretor.analytics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An analytics event: an action on a type of screen or thing, with the items that it concerns.
 */
public class AnalyticsEvent {
    private String action;
    private String type;
    /**
     * LinkedHashMap keeps item types in the order they were added, so the sent text has a fixed
     * order. Adding the same type again replaces its list.
     */
    private final Map<String, List<AnalyticsData.Item>> items = new LinkedHashMap<>();

    public static AnalyticsEvent create() {
        return new AnalyticsEvent();
    }

    public AnalyticsEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public AnalyticsEvent setType(String type) {
        this.type = type;
        return this;
    }

    public AnalyticsEvent addItems(String itemType, List<AnalyticsData.Item> items) {
        this.items.put(itemType, items);
        return this;
    }

    /**
     * Hands the event to the analytics server.
     */
    public void send() {
        AnalyticsServer.receive(toString());
    }

    @Override
    public String toString() {
        return action + "/" + type + " " + items;
    }
}
