/*
 * Holds one Context and at most one TitledAlertDialog at a time, to show toasts, message, retry,
 * confirm and loading dialogs. Every show method first checks isFinishActivity, so nothing appears
 * once the activity is finishing or when the context is not an Activity. It then dismisses any
 * dialog still showing and stores the new one in the shared dialog field. Because of this,
 * closeDialog only closes the most recent dialog. Confirm and retry callbacks are posted through a
 * Handler after the dialog is dismissed.
 */
package com.zalneren.lvr.superlvr.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.widgets.sweetAlert.TitledAlertDialog;

public class DialogUtil {

	/**
	 * Used for every toast and dialog; it must be an Activity for anything to show.
	 */
	Context mContext;

	public DialogUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns true when the activity is finishing, and also when mContext is not an Activity,
	 * because the failed cast is caught and the default of true is kept.
	 */
	public boolean isFinishActivity() {
		boolean isFinishing = true;
		try {
			isFinishing = ((Activity) mContext).isFinishing();
		} catch (Exception e) {
		}

		return isFinishing;
	}

	/**
	 * 只显示提示信息
	 */
	public void toast(String text) {
		if (!isFinishActivity()) {
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The single dialog slot shared by all show methods; each new dialog replaces the previous
	 * one, so only the latest can be closed by closeDialog.
	 */
	TitledAlertDialog dialog;

	/**
	 * 提示信息 无按钮
	 */
	public void showMsgDialog(String strTitle, String strContent) {
		if (!isFinishActivity()) {

			// Dismiss the previous dialog before overwriting the field; otherwise it would stay on
			// screen with no reference left to close it.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new TitledAlertDialog(mContext, 0);
			if (strTitle != null) {
				dialog.setTitle(strTitle);
			}
			// A null content hides the content area instead of showing an empty text.
			if (strContent == null) {
				dialog.showContent(false);
			} else {
				dialog.setContent(strContent);
			}

			// With the cancel button hidden, the dialog has no action wired here; closeDialog or
			// the dialog's own dismissal closes it.
			dialog.showCancelButton(false);
			dialog.show();
		}
	}

	/**
	 * 重试提示框
	 */
	public void showRetryDialog(String strTitle, String strContent,
			final Runnable retry) {
		if (!isFinishActivity()) {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			final String retryString = mContext.getString(R.string.retry);
			String cancleString = mContext.getString(R.string.cancel);

			dialog = new TitledAlertDialog(mContext, 1);
			if (strTitle != null) {
				dialog.setTitle(strTitle);
			}
			if (strContent == null) {
				dialog.showContent(false);
			} else {
				dialog.setContent(strContent);
			}
			dialog.setConfirmText(retryString);
			dialog.setConfirmListener(new TitledAlertDialog.ButtonClickListener() {
				@Override
				public void onClick(TitledAlertDialog lDialog) {
					// Dismiss first, then post the retry, so the callback runs on a later pass of
					// the handler's looper, after the click has been handled.
					lDialog.dismiss();

					new Handler().post(retry);
				}
			});
			dialog.setCancelText(cancleString);
			dialog.show();
		}
	}

	/**
	 * 重试提示框
	 */
	public void showNetErrorRetryDialog(final Runnable retry) {
		if (!isFinishActivity()) {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			final String retryString = mContext.getString(R.string.retry);
			String cancleString = mContext.getString(R.string.cancel);

			dialog = new TitledAlertDialog(mContext, 1);

			// No title is set here; the content is always the net_error string.
			dialog.setContent(mContext.getString(R.string.net_error));
			dialog.setConfirmText(retryString);
			dialog.setConfirmListener(new TitledAlertDialog.ButtonClickListener() {
				@Override
				public void onClick(TitledAlertDialog lDialog) {
					lDialog.dismiss();

					new Handler().post(retry);
				}
			});
			dialog.setCancelText(cancleString);

			dialog.show();
		}
	}

	/**
	 * 显示对话框
	 */
	public void showConfirmDialog(String strTitle, String strContent,
			final Runnable confirmRun) {
		if (!isFinishActivity()) {

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			final String confirmString = mContext.getString(R.string.confirm);
			String cancleString = mContext.getString(R.string.cancel);

			dialog = new TitledAlertDialog(mContext, 0);
			if (strTitle != null) {
				dialog.setTitle(strTitle);
			}
			if (strContent == null) {
				dialog.showContent(false);
			} else {
				dialog.setContent(strContent);
			}
			dialog.setConfirmText(confirmString);
			dialog.setConfirmListener(new TitledAlertDialog.ButtonClickListener() {
				@Override
				public void onClick(TitledAlertDialog lDialog) {
					lDialog.dismiss();

					new Handler().post(confirmRun);
				}
			});
			dialog.setCancelText(cancleString);
			dialog.show();
		}
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog() {

		if (!isFinishActivity()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Replaces any other dialog, so showing a loading dialog closes a message or confirm
			// dialog that is still open.
			dialog = new TitledAlertDialog(mContext, 5);
			dialog.setTitle(mContext.getString(R.string.sweetaLert_dialog_loading));
			dialog.show();
		}

	}

	/**
	 * 关闭弹出框
	 */
	public void closeDialog() {
		// Dismisses whatever is in the slot, even if it is already hidden; the field itself is not
		// cleared.
		if (dialog != null) {

			dialog.dismiss();
		}
	}

}
