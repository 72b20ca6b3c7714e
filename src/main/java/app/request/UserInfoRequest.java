/*
 * Checks user information against the SSO endpoint using a query built from a UserInfoModel, with
 * caching turned off.
 */
package app.request;

import com.zalneren.lvr.superlvr.http.base.BaseRequest;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.net.response.UserInfoResponse;

import api.request.TokenPlatIpParams;
import app.channel.ApiUrls;

/**
 * 用户信息验证
 */
public class UserInfoRequest extends BaseRequest<UserInfoResponse> {
    public UserInfoRequest(UserInfoModel userInfoModel, HttpCallback<UserInfoResponse> httpCallback) {
        super(Method.GET, ApiUrls.SSO_CHECK_URL + new TokenPlatIpParams(userInfoModel).buildQuery(), httpCallback, false);
        // Caching is off, so every check reaches the server; no params or fields are stored.
        setShouldCache(false);
    }
}
