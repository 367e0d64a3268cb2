/*
 * An immutable feed entry passed between screens as a Serializable intent extra. The nested User
 * and Item implement Serializable too, since writing the entry into an intent also writes them.
 */
package me.welretor.model.activityfeed;

import java.io.Serializable;

/**
 * An entry of the activity feed: a user's post, with its text, at an item.
 */
public class ActivityFeedItem implements Serializable {
    /**
     * LikesCache keys likes by this id, so two entries with the same id share one like state.
     */
    private final String id;
    private final String type;
    private final User user;
    private final Item item;
    private final long timestamp;
    /**
     * May be null. The menu helper then hides sharing.
     */
    private final String text;

    public ActivityFeedItem(String id, String type, User user, Item item, long timestamp, String text) {
        this.id = id;
        this.type = type;
        this.user = user;
        this.item = item;
        this.timestamp = timestamp;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public Item getItem() {
        return item;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }

    /**
     * The user who posted an entry.
     */
    public static class User implements Serializable {
        private final String displayName;

        /**
         * CircularPersonView draws the first character of this name.
         */
        public User(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * The item that an entry was posted at.
     */
    public static class Item implements Serializable {
        private final String name;

        public Item(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
