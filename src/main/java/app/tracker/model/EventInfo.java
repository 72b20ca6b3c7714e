package app.tracker.model;

/**
 * Events the tracker knows; a free-form event name equal to one of these gets an ERR: prefix.
 */
public enum EventInfo {
    acStart, acEnd, Click;

    public String getEventId() {
        return name();
    }

    public static boolean isExsited(String id) {
        for (EventInfo value : values()) {
            if (value.name().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
