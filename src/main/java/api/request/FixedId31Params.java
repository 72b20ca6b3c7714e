/*
 * Always writes the single entry id=31 and takes no constructor arguments.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class FixedId31Params extends BaseParams {

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("id", "31");
    }
}
