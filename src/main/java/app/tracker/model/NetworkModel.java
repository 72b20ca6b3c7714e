package app.tracker.model;

/**
 * Network the device plays over; Auto when it cannot be told.
 */
public enum NetworkModel {
    Wifi, Mobile, Ethernet, Auto;

    public String getId() {
        return name();
    }
}
