package app.tracker.model;

/**
 * What triggered an app run or event (sent as agnes_triggersource).
 */
public enum TriggerSource {
    User, System;

    public String getId() {
        return name();
    }
}
