// Stand-in for the Freshchat SDK's user-event broadcast payload (see Freshchat.java).
package com.freshchat.consumer.sdk;

public class Event {
    public enum EventName {
        CONVERSATION_OPENED, MESSAGE_SENT, MESSAGE_RECEIVED
    }

    private final EventName eventName;

    public Event(EventName eventName) {
        this.eventName = eventName;
    }

    public EventName getEventName() {
        return eventName;
    }
}
