package app.tracker.model;

/**
 * Widgets the tracker knows by id; a free-form app id equal to one of these is reported with an ERR: prefix.
 */
public enum Widget {
    StatusBar, Notification;

    public String getId() {
        return name();
    }

    public static boolean isExsited(String id) {
        for (Widget value : values()) {
            if (value.name().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
