// Stand-in for the old WeChat SDK com.tencent.mm.sdk (libammsdk; not on Maven Central): only the members the login screen calls.
// No WeChat app is installed here: requests are recorded and not sent anywhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;
            private final List<BaseReq> sent = new ArrayList<BaseReq>();

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent.add(req);
                return false;
            }
        };
    }
}
