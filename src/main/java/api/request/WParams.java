/*
 * Writes one value under the key w, set in the constructor; the concatenation stores a null as the
 * text "null".
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class WParams extends BaseParams {

    private static final String W_KEY = "w";

    String w;

    public WParams(String w) {
        this.w = w;
    }


    @Override
    public void fillParams(Map<String, String> params) {
        params.put(W_KEY, "" + w);
    }
}
