/*
 * Holds the feed item being liked. EventDispatcher records its id in LikesCache when the event
 * runs.
 */
package me.welretor.events;

import me.welretor.model.activityfeed.ActivityFeedItem;

/**
 * The user likes a feed item.
 */
public class LikeEvent {
    public final ActivityFeedItem feedItem;

    public LikeEvent(ActivityFeedItem feedItem) {
        this.feedItem = feedItem;
    }
}
