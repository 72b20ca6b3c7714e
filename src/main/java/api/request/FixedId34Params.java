/*
 * Always writes the single entry id=34 and takes no constructor arguments.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class FixedId34Params extends BaseParams {

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("id", "34");
    }
}
