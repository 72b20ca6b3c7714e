package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share SDK's entry point (a proprietary jar no registry serves). initSDK keeps
 * the application context the share menu (onekeyshare.OnekeyShare) is shown with.
 */
public final class ShareSDK {

    private static Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }
}
