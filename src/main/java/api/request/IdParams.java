/*
 * Wraps one id string, set in the constructor, and writes it under the key id when fillParams
 * runs.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class IdParams extends BaseParams {

    String id;

    public IdParams(String id) {
        this.id = id;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("id", id);
    }
}
