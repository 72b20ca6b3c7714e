package app.tracker.model;

/**
 * What kind of video plays (sent as the play message's source_type).
 */
public enum PlayType {
    Live, Local, OnDemand;
}
