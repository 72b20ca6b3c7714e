package app.tracker.model;

/**
 * How the user operated (sent as op).
 */
public enum OperationSource {
    Click, Slide;

    public String getId() {
        return name();
    }
}
