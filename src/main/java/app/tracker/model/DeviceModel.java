package app.tracker.model;

/**
 * Device models; the index is the second byte of every frame the tracker sends.
 */
public enum DeviceModel {
    PHONE_COMMON(1, "phone_common"), TV_COMMON(2, "tv_common");

    private final int index;
    private final String hwname;

    DeviceModel(int index, String hwname) {
        this.index = index;
        this.hwname = hwname;
    }

    public int getIndex() {
        return index;
    }

    public String gethwname() {
        return hwname;
    }

    public boolean isPhone() {
        return this == PHONE_COMMON;
    }

    public boolean isTV() {
        return this == TV_COMMON;
    }
}
