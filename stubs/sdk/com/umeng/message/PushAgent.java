package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's PushAgent (not served by any registry): one agent per process that
 * records the settings it is given and whether push was enabled; it delivers no messages.
 */
public class PushAgent {

    private static PushAgent instance;

    private int muteDurationSeconds;
    private boolean mergeNotification = true;
    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setMuteDurationSeconds(int seconds) {
        muteDurationSeconds = seconds;
    }

    public void setMergeNotificaiton(boolean merge) {
        mergeNotification = merge;
    }

    public void enable() {
        enabled = true;
    }
}
