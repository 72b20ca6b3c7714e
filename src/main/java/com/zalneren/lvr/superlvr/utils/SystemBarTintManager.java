/*
 * Exposes the systembartint library's tint manager under this app's utils package, built from an
 * Activity.
 */
package com.zalneren.lvr.superlvr.utils;

import android.app.Activity;

/**
 * 状态栏/导航栏着色：systembartint 库的 SystemBarTintManager。
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
