/*
 * Puts a single version string, set in the constructor, into the parameter map under the key
 * version.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class VersionParams extends BaseParams {

    String version;

    public VersionParams(String version) {
        this.version = version;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("version", version);
    }
}
