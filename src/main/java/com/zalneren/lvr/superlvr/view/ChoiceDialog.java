/*
 * Builds and shows a list dialog in one call and returns it, so the caller keeps a handle to
 * dismiss it later.
 */
package com.zalneren.lvr.superlvr.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 选项对话框：列出字符串数组 arrayId 的各项，点中一项后关闭并回调它的下标。
 */
public class ChoiceDialog {

    public interface OnChoiceListener {
        void onChoice(int which);
    }

    public static AlertDialog show(Activity activity, int arrayId, final OnChoiceListener listener) {
        return new AlertDialog.Builder(activity)
                .setItems(arrayId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed first, then the listener gets which, the zero-based
                        // index of the tapped item in the array.
                        dialog.dismiss();
                        listener.onChoice(which);
                    }
                })
                .show();
    }
}
