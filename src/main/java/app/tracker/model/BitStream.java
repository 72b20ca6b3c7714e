package app.tracker.model;

/**
 * Video bit streams (sent by name).
 */
public enum BitStream {
    Standard, High, SuperHigh;
}
