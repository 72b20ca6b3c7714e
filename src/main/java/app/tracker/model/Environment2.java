package app.tracker.model;

/**
 * Tracker environment.
 */
public enum Environment2 {
    PROD, TEST;
}
