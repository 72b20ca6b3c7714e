package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class EmptyParams4 extends BaseParams {

    /**
     * Adds no entries; the map is left exactly as passed in.
     */
    @Override
    public void fillParams(Map<String, String> params) {
    }
}
