package app.tracker.model;

import java.util.EnumMap;
import java.util.Map;

/**
 * Collectors by network operator, for trackers created with an operator instead of an area.
 */
public enum FallbackServerConfig {
    DEFAULT("default");

    private static final Map<FallbackServerConfig, String> urls = new EnumMap<FallbackServerConfig, String>(FallbackServerConfig.class);
    private final String oprId;

    FallbackServerConfig(String oprId) {
        this.oprId = oprId;
    }

    public String getOprId() {
        return oprId;
    }

    public static synchronized void buildUrls() {
        urls.put(DEFAULT, "tracker.example");
    }

    public static synchronized String getUrl(FallbackServerConfig operator) {
        return urls.get(operator);
    }
}
