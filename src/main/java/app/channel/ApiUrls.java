/*
 * Collects the server endpoint URLs as string constants. Each is one of two version prefixes plus
 * a path, and both prefixes come from a single host, so all values are fixed once the class is
 * initialized.
 */
package app.channel;

/**
 * 接口地址。主机取自系统属性 superlvr.api.host（默认为线上主机），运行时可指向本机的替身服务器。
 */
public class ApiUrls {

    public static final boolean USE_ONLINE_API = true;

    /**
     * Read once, when the class is initialized. Setting the superlvr.api.host system property
     * after that leaves every URL below unchanged. The host should have no trailing slash: a host
     * H gives H/v3/channel/list, while H/ would give a double slash.
     */
    public static final String BASE_HOST = System.getProperty("superlvr.api.host", "http://api.vr-video.example");

    /**
     * Every endpoint is one of these two prefixes plus a path, so changing BASE_HOST moves the v3
     * and v4 calls together.
     */
    private static final String V3 = BASE_HOST + "/v3";
    private static final String V4 = BASE_HOST + "/v4";

    // 频道、首页碎片、专题
    public static final String CHANNEL_LIST_URL = V3 + "/channel/list";
    /**
     * This resolves to the same string as PAGE_ITEM_V3_URL.
     */
    public static final String PAGE_ITEM_ALT_URL = V3 + "/page/item";
    public static final String PAGE_ITEM_V3_URL = V3 + "/page/item";
    public static final String PAGE_ITEM_V4_URL = V4 + "/page/item";
    public static final String TOPIC_LIST_URL = V4 + "/topic/list";

    // 课程与卡密
    public static final String COURSE_LIST_URL = V4 + "/course/channel";
    public static final String BOUGHT_COURSE_URL = V4 + "/course/bought";
    public static final String BIND_CARD_URL = V4 + "/card/bind";
    public static final String CHECK_BIND_CARD_URL = V4 + "/card/check";

    // 视频详情、评论、点赞
    public static final String VIDEO_INFO_URL = V3 + "/video/info";
    public static final String VIDEO_REL_URL = V4 + "/video/related";
    public static final String VOD_GET_URL = V3 + "/vod/getVod";
    public static final String COMMENT_ADD_URL = V3 + "/comment/add";
    public static final String COMMENT_V4_ADD_URL = V4 + "/comment/add";
    public static final String COMMENT_V4_LIST_URL = V4 + "/comment/list";
    public static final String COMMENT_V4_SUBLIST_URL = V4 + "/comment/getsublist";
    public static final String PRAISE_DO_URL = V3 + "/praise/dopraise";
    public static final String PRAISE_IS_URL = V3 + "/praise/ispraise";

    // 搜索
    public static final String SEARCH_URL = V3 + "/search";
    public static final String SUGGEST_URL = V3 + "/suggest";

    // 配置、反馈、升级、皮肤、用户
    public static final String CONFIG_URL = V3 + "/config";
    public static final String CONFIG_URL_ALT = V4 + "/config";
    public static final String FEEDBACK_ADD_URL = V3 + "/feedback/add";
    public static final String UPGRADE_CHECK_URL = V4 + "/upgrade/check";
    public static final String RESOURCE_INFO_URL = V4 + "/resource/info";
    public static final String SSO_CHECK_URL = V4 + "/user/checktk";
}
