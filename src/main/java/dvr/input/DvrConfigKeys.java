package dvr.input;

/**
 * JSON field names that DvrInputController.loadConfig reads from the firmware info string; the
 * order of the resulting floats comes from DvrInputController.configKeys, not from this class. The
 * groups are separation, screen distance and bottom offset; four field-of-view sides; k1/k2 pairs
 * for red, green and blue; and screen size as dimensions and as pixels.
 */
class DvrConfigKeys {
    public static String separation = "separation";
    public static String screenDistance = "screenDistance";
    public static String bottomOffset = "bottomOffset";

    public static String fovLeft = "fovLeft";
    public static String fovRight = "fovRight";
    public static String fovTop = "fovTop";
    public static String fovDown = "fovDown";

    public static String rK1 = "r_k1";
    public static String rK2 = "r_k2";
    public static String gK1 = "g_k1";
    public static String gK2 = "g_k2";
    public static String bK1 = "b_k1";
    public static String bK2 = "b_k2";

    public static String screenWidthPixels = "screenWidthPixels";
    public static String screenHeightPixels = "screenHeightPixels";
    public static String screenDimensionWidth = "screenDimensionWidth";
    public static String screenDimensionHeight = "screenDimensionHeight";

}
