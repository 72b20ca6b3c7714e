/*
 * Holds the release constants and reads version data from the package manager on demand. It also
 * keeps one shared instance carrying two strings that detail-page navigation sets and statistics
 * read back. setCallbackUrl and setSessionToken store the values, and getTagId and getModuleId
 * return them, so a read before any set gives null.
 */
package app.channel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalneren.lvr.superlvr.SuperLvrApplication;

/**
 * 应用配置：发布渠道、版本，以及统计用的当前页面（tagId）与当前模块（moduleId）。
 */
public class PlayerConfig {

    private static final String CHANNEL = "official";
    private static final String SEPARATOR = "_";
    /** 附加信息，以分隔符开头；未配置时为空 */
    private static final String EXTRA_INFO = "";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PlayerConfig instance = new PlayerConfig();

    /** 进入详情页的来源页面，统计时作为 tagId */
    private String callbackUrl;
    /** 进入详情页的来源模块，统计时作为 moduleId */
    private String sessionToken;

    public static PlayerConfig getInstance() {
        return instance;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static String getSeparator() {
        return SEPARATOR;
    }

    public static String getExtraInfo() {
        return EXTRA_INFO;
    }

    /**
     * Queries the package manager on every call. If the app's own package is not found, the
     * checked exception is wrapped in an unchecked IllegalStateException, so callers need no
     * checked handling.
     */
    private static PackageInfo getPackageInfo() {
        Context context = SuperLvrApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * versionCode and versionName each trigger a separate package lookup.
     */
    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public String getPackageName() {
        return SuperLvrApplication.getAppContext().getPackageName();
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getTagId() {
        return callbackUrl;
    }

    public String getModuleId() {
        return sessionToken;
    }
}
