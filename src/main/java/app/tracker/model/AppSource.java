package app.tracker.model;

/**
 * Where an app run was started from (sent as the app message's source).
 */
public enum AppSource {
    Launcher, Notification, Other;
}
