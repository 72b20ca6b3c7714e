/*
 * Holds a version string and a channel string and puts them into the map under version and channel
 * when fillParams is called.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class VersionChannelParams extends BaseParams {

    String version;
    String channel;

    public VersionChannelParams(String version, String channel) {
        this.version = version;
        this.channel = channel;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("version", version);
        params.put("channel", channel);
    }
}
