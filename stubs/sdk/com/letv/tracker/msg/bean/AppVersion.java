package com.letv.tracker.msg.bean;

/**
 * Stand-in for the tracker SDK's app version bean (the SDK jar is not served by any registry).
 * Valid once a version is set; toString gives the JSON the tracker sends as app_version.
 */
public class AppVersion {

    private String version;

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isValid() {
        return version != null && version.length() > 0;
    }

    @Override
    public String toString() {
        return "{\"version\":\"" + version + "\"}";
    }
}
