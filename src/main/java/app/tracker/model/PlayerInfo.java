package app.tracker.model;

/**
 * Players a play record can name (sent as player_id).
 */
public enum PlayerInfo {
    Native, Unity;

    public String getId() {
        return name();
    }
}
