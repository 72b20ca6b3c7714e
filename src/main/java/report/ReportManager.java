/*
 * Holds one lazily created report channel for the process and forwards events to it. The channel
 * class name and credentials come from ConfigProvider. sendEvent only reports after a getChannel
 * call has succeeded.
 */
package report;

import android.content.Context;
import android.text.TextUtils;

import config.ConfigProvider;

public class ReportManager {

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    private static final ReportManager INSTANCE = new ReportManager();

    private static final String MODULE_NAME = "agoo_android_module";

    /**
     * Volatile, so a channel set on one thread is seen by sendEvent on another.
     */
    private volatile ReportChannel channel = null;

    private ReportManager() {

    }

    /**
     * Builds the channel reflectively on the first successful call. If the class name, app key or
     * channel id is empty, channel stays null and the next call tries again. Errors from loading
     * or configuring propagate to the caller.
     */
    public final ReportChannel getChannel(Context context) throws Throwable {
        try {
            if (null == channel) {
                String channelType = ConfigProvider.getReportChannelClassName(context);

                if (!TextUtils.isEmpty(channelType)) {
                    ReportChannel created = (ReportChannel) Class.forName(channelType).newInstance();
                    String appKey = ConfigProvider.getAppKey(context);
                    String channelId = ConfigProvider.getChannelId(context);
                    if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(channelId)) {
                        String appSecret = ConfigProvider.getAppSecret(context);
                        created.configure(context, appKey, appSecret, channelId);
                        channel = created;
                    } else {
                        created = null;
                    }
                }
            }
            return channel;
        } catch (Throwable e) {
            throw e;
        }
    }


    /**
     * Does nothing until a channel exists. The module name, current page name and app code fill
     * the three value slots, and args become the extra strings. All failures are swallowed.
     */
    public final void sendEvent(Context context, Object appCode, String... args) {
        try {
            if (null != channel) {
                String curPageName = ConfigProvider.getCurPageName(context);
                getChannel(context).reportEvent(ReportChannel.MODULE_ID, MODULE_NAME, curPageName, appCode, args);
            }
        } catch (Throwable e) {

        }

    }
}
