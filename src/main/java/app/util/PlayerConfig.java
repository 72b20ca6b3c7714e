/*
 * Keeps process-wide player settings in static fields that one init call fills and static getters
 * read, and the private constructor blocks instantiation. Before init, the strings and host arrays
 * read null and the flags read false, except logEnabled, which starts true. The fields are neither
 * volatile nor guarded by a lock, so this class gives no visibility guarantee to threads other
 * than the one that called init.
 */
package app.util;

public final class PlayerConfig {
    private static String appKey;
    private static String appVersion;
    private static String channel;

    /*播放器hosts*/
    private static String[] hosts;
    private static String[] backupHosts;

    /*是否debug调试模式*/
    private static boolean debugMode;
    /*是否写日志*/
    private static boolean logEnabled = true;

    /*是否是测试功能注入功能*/
    private static boolean testMode;

    private PlayerConfig() {
    }

    /**
     * Overwrites every field on each call, so a later call replaces all earlier values, including
     * the default true of logEnabled.
     */
    public static void init(String key, String version, String channel, String[] hosts, String[] backupHosts, boolean debugMode, boolean logEnabled, boolean testMode) {
        PlayerConfig.appKey = key;
        PlayerConfig.appVersion = version;
        PlayerConfig.channel = channel;
        PlayerConfig.hosts = hosts;
        PlayerConfig.backupHosts = backupHosts;
        PlayerConfig.debugMode = debugMode;
        PlayerConfig.logEnabled = logEnabled;
        PlayerConfig.testMode = testMode;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getChannel() {
        return channel;
    }

    public static String[] getHosts() {
        return hosts;
    }

    public static String[] getBackupHosts() {
        return backupHosts;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

}
