package app.tracker.model;

import java.util.EnumMap;
import java.util.Map;

/**
 * Collector areas. buildUrls fills the host of each area; the tracker sends to the host of its
 * area.
 */
public enum PrimaryServerConfig {
    CN("cn");

    private static final Map<PrimaryServerConfig, String> urls = new EnumMap<PrimaryServerConfig, String>(PrimaryServerConfig.class);
    private final String areaId;

    PrimaryServerConfig(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public static synchronized void buildUrls() {
        urls.put(CN, "tracker.example");
    }

    public static synchronized String getUrl(PrimaryServerConfig area) {
        return urls.get(area);
    }
}
