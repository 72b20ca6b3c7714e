/*
 * Wraps a single key string, set once in the constructor, and writes it to the map under the name
 * key.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class KeyParams extends BaseParams {

    private String key;

    public KeyParams(String key) {
        this.key = key;
    }

    @Override
    public void fillParams(Map<String, String> params) {
        params.put("key", key);
    }
}
