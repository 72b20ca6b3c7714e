/*
 * Holds one process-wide Context for code that gets none passed in.
 */
package com.zalneren.mario.base.config;

import android.content.Context;

/**
 * 全局的 Application Context，由 Application.onCreate 设置。
 */
public class GlobalConfig {

    private static Context appContext;

    public static void setAppContext(Context context) {
        // Stores the application context rather than the given one, so an Activity passed here is
        // not held.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
