package device.config;

public final class SdkConfig {
    /**
     * The package name of this application.
     */
    public static final String packageName = "com.leeco.dolbysdk";

    /**
     * The value of the {@code android:versionCode} attribute, if set.
     */
    public static final int versionCode = 1;

    /**
     * The value of the {@code android:versionName} attribute, if set.
     */
    public static final String versionName = "1.0";

    /**
     * The build type used to produce this build.
     */
    public static final String buildType = "debug";

    /**
     * The CPU architecture this build targets.
     */
    public static final String arch = "arm";

    public static final boolean enabled = Boolean.parseBoolean("true");
}
