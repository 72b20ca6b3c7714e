package app.tracker.model;

/**
 * Apps the tracker knows by id; a free-form app id equal to one of these is reported with an ERR: prefix.
 */
public enum App {
    Launcher, Settings;

    public String getAppId() {
        return name();
    }

    public static boolean isExsited(String id) {
        for (App value : values()) {
            if (value.name().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
