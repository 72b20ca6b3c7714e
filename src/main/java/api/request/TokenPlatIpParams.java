/*
 * Fills tk, plat and ip. The token comes from the given user info, plat is a fixed literal, and ip
 * is looked up from NetworkUtil each time fillParams runs.
 */
package api.request;

import com.zalneren.lvr.superlvr.http.base.BaseParams;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;

import java.util.Map;

public class TokenPlatIpParams extends BaseParams {

    private static final String TK_KEY = "tk";
    private static final String PLAT_KEY = "plat";
    private static final String IP_KEY = "ip";

    UserInfoModel userInfo;

    public TokenPlatIpParams(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }


    @Override
    public void fillParams(Map<String, String> params) {
        // userInfo must not be null here, or this line throws a NullPointerException.
        params.put(TK_KEY, "" + userInfo.getSsoTK());
        params.put(PLAT_KEY, "levr_201");
        params.put(IP_KEY, "" + NetworkUtil.getPhoneIp());
    }
}
