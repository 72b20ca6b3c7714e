// Stand-in for the old WeChat SDK com.tencent.mm.sdk (libammsdk; not on Maven Central): only the members the login screen calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
