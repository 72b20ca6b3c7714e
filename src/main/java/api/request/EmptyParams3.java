package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;

import java.util.Map;

public class EmptyParams3 extends BaseParams {

    @Override
    public void fillParams(Map<String, String> params) {
    }
}
