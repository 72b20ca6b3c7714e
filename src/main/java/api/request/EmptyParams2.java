/*
 * Leaves the parameter map unchanged; fillParams does nothing.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class EmptyParams2 extends BaseParams {

    @Override
    public void fillParams(Map<String, String> params) {
    }
}
