package bl;

import android.net.Uri;

/**
 * Stand-in for the contract of the device's settings provider, which the tracker asks for its
 * "ext" row (the provider belongs to the device system, not to this app). No such provider is
 * installed here, so the query finds nothing and the tracker keeps its default.
 */
public final class ConfigContract {

    public static final class Settings {
        public static final Uri CONTENT_URI = Uri.parse("content://tracker.settings/settings");
    }
}
