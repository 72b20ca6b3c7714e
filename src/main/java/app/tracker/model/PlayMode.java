package app.tracker.model;

/**
 * Music play modes.
 */
public enum PlayMode {
    Single, Loop, Shuffle;
}
