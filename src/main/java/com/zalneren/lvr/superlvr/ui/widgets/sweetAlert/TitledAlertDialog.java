/*
 * Thin adapter over SweetAlertDialog that renames the title, content and content-visibility
 * setters and retypes the confirm callback. Each method forwards to one SweetAlertDialog call.
 */
package com.zalneren.lvr.superlvr.ui.widgets.sweetAlert;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 标题提示框：SweetAlertDialog (cn.pedant.sweetalert) under the names DialogUtil calls.
 * type 0 普通, 1 错误, 5 加载中.
 */
public class TitledAlertDialog extends SweetAlertDialog {

    public TitledAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setContent(String content) {
        setContentText(content);
    }

    public void showContent(boolean show) {
        showContentText(show);
    }

    public void setConfirmListener(final ButtonClickListener listener) {
        // The wrapper hands listeners this dialog as a TitledAlertDialog, not the SweetAlertDialog
        // the library passes in.
        setConfirmClickListener(new OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                listener.onClick(TitledAlertDialog.this);
            }
        });
    }

    public interface ButtonClickListener {
        void onClick(TitledAlertDialog dialog);
    }
}
