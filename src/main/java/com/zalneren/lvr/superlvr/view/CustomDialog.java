package com.zalneren.lvr.superlvr.view;

import android.app.Dialog;
import android.content.Context;

import com.zalneren.lvr.superlvr.R;

/**
 * 自定义对话框：no title, transparent window; the caller sets the content view. With a dismiss
 * callback set, back is handed to the callback instead of closing the dialog.
 */
public class CustomDialog extends Dialog {

    private DialogDismissCallback dismissCallback;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onBackPressed() {
        if (dismissCallback != null) {
            dismissCallback.onUpgradeCancel();
            dismissCallback.dismissDialogs();
        } else {
            super.onBackPressed();
        }
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog create() {
            return new CustomDialog(context);
        }
    }
}
