/*
 * Carries the original event object, so a subscriber can tell a completed LikeEvent from other
 * events by checking the type of source.
 */
package me.welretor.events;

/**
 * Announced on the EventBus once EventDispatcher has carried out the event in source.
 */
public class EventCompletedEvent {
    public final Object source;

    public EventCompletedEvent(Object source) {
        this.source = source;
    }
}
