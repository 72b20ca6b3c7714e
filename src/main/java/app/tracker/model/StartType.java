package app.tracker.model;

/**
 * How playback started.
 */
public enum StartType {
    Manual, Auto;
}
