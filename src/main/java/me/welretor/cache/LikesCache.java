/*
 * A process-wide singleton set of liked feed item ids. EventDispatcher adds to it when a LikeEvent
 * runs. The set only grows, and adding an item that is already liked changes nothing.
 */
package me.welretor.cache;

import java.util.HashSet;
import java.util.Set;

import me.welretor.model.activityfeed.ActivityFeedItem;

/**
 * The feed items that the user has liked, by id.
 */
public class LikesCache {
    private static final LikesCache INSTANCE = new LikesCache();

    private final Set<String> likedIds = new HashSet<>();

    public static LikesCache getInstance() {
        return INSTANCE;
    }

    public boolean isLiked(ActivityFeedItem item) {
        return likedIds.contains(item.getId());
    }

    public void addLike(ActivityFeedItem item) {
        likedIds.add(item.getId());
    }
}
