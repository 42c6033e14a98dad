package com.easemob;

/**
 * Stand-in for the Easemob chat SDK's EMNotifierEvent (the SDK is not available): what happened,
 * and its data (the message).
 */
public class EMNotifierEvent {

    /**
     * The SDK's enum has more events than these two.
     */
    public enum Event {
        EventNewMessage, EventOfflineMessage
    }

    private Event event;

    private Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
