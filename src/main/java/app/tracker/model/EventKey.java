package app.tracker.model;

/**
 * Reserved property keys; a free-form key equal to one of these gets an ERR: prefix.
 */
public enum EventKey {
    networkType, auid;

    public String getKeyId() {
        return name();
    }

    public static boolean isExsited(String id) {
        for (EventKey value : values()) {
            if (value.name().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
