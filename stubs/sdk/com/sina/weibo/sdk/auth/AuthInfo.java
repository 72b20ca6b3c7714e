// Stand-in for the Sina Weibo SDK 3.x (not on Maven Central): only the members the login screen calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
