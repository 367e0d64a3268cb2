/*
 * One Handler on the main looper queues each event. When the event runs, a LikeEvent updates
 * LikesCache before the completion is posted, so EventBus subscribers always find the cache
 * already updated.
 */
package me.welretor.events;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.welretor.cache.LikesCache;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries out the user's events after the current main-thread work, then announces each one with
 * an EventCompletedEvent on the EventBus. A like is recorded in LikesCache.
 */
@Singleton
public class EventDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public EventDispatcher() {
    }

    public void post(final Object event) {
        handler.post(() -> {
            if (event instanceof LikeEvent) {
                LikesCache.getInstance().addLike(((LikeEvent) event).feedItem);
            }
            // Every event, like or not, produces a completion that carries the original object.
            EventBus.getDefault().post(new EventCompletedEvent(event));
        });
    }
}
