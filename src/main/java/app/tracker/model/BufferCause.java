/*
 * Buffering causes; getId returns the constant's own name as its id.
 */
package app.tracker.model;

/**
 * Why playback buffered.
 */
public enum BufferCause {
    BlockNormalPlay, Seek, SwitchStream;

    public String getId() {
        return name();
    }
}
