/*
 * Writes an id, a limit and a signcheck flag into the parameter map.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class IdLimitSignParams extends BaseParams {
    String id;
    String limit;
    String signCheck;

    public IdLimitSignParams(String id, String limit) {
        this.id = id;
        this.limit = limit;
        // The signcheck value is fixed to off here, while VerifySignParams lets the caller supply
        // it.
        this.signCheck = "off";
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("id", id);
        params.put("limit", limit);
        params.put("signcheck", signCheck);
    }
}
