/*
 * Failure causes; getId returns the constant's own name as its id.
 */
package app.tracker.model;

/**
 * Why playback failed.
 */
public enum FailedCause {
    Network, Source, Decode;

    public String getId() {
        return name();
    }
}
