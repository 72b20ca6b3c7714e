// Stand-in for the QQ open SDK (not on Maven Central): only the members the login screen calls.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }
}
