package app.tracker.model;

/**
 * Kind of user playing.
 */
public enum UserType {
    Guest, Member, Vip;

    public String getId() {
        return name();
    }
}
