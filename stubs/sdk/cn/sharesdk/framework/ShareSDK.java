package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share SDK's entry point (a proprietary jar no registry serves). initSDK has
 * nothing to set up: the share menu (onekeyshare.OnekeyShare) is shown with the caller's context.
 */
public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
