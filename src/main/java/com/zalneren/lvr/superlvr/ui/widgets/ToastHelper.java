package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：one Toast per helper, so a new message replaces the one still showing.
 * duration is handed to Toast: Toast.LENGTH_LONG (1) shows long, any other value short.
 */
public class ToastHelper {

    private Context context;

    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(int resId, int duration) {
        showToast(context.getString(resId), duration);
    }

    public void showToast(int resId, int duration) {
        showToast(context.getString(resId), duration);
    }

    public void showToast(String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
