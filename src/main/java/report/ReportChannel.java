/*
 * Contract for a report channel. A channel is set up with an app key, secret and channel id, then
 * reports events with up to three values plus extra strings, reports errors and returns a device
 * id.
 */
package report;

import android.content.Context;

public interface ReportChannel {

    public final static int MODULE_ID = 273791437;

    public final static int PROTOCOL_VERSION = 66002;

    public void initialize(Context ctx);

    public void configure(Context ctx, String appKey, String appSecret, String channelId);

    public void reportEvent(int eventId, Object arg1);

    public void reportEvent(int eventId, Object arg1, Object arg2);

    public void reportEvent(int eventId, Object arg1, Object arg2, Object arg3);

    /**
     * This variadic form takes any number of extra strings after the three values.
     */
    public void reportEvent(int eventId, Object arg1, Object arg2, Object arg3, String... null_args);

    public void reportError(Throwable error);

    public String getDeviceId(Context ctx);
}
