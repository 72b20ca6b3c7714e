/*
 * Writes an id and a signcheck value chosen by the caller into the parameter map, storing both
 * strings as passed.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class VerifySignParams extends BaseParams {

    String id;
    String signCheck;

    public VerifySignParams(String id, String signCheck) {
        this.id = id;
        this.signCheck = signCheck;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("id", id);
        params.put("signcheck", signCheck);
    }
}
