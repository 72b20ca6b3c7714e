package app.tracker.model;

/**
 * Tracker environment.
 */
public enum Environment {
    PROD, TEST;
}
