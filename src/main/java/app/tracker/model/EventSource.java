package app.tracker.model;

/**
 * Where an event came from (sent as the event's result field).
 */
public enum EventSource {
    User, Push, System;

    public String getId() {
        return name();
    }
}
