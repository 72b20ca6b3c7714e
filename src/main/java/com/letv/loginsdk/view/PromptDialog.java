/*
 * Shows a dialog whose texts come from a map keyed "title", "content" and "YES", and routes the
 * two buttons to optional callbacks after closing.
 */
package com.letv.loginsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.letv.loginsdk.R;

import java.util.Map;

/**
 * 提示对话框：标题、内容、确定（文字取 "YES"）与取消两个按钮
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

	public interface PositiveListener {
		void onConfirm();
	}

	public interface NegativeListener {
		void onCancel();
	}

	private final Map<String, String> texts;
	private final PositiveListener positiveListener;
	private final NegativeListener negativeListener;

	public PromptDialog(Context context, int theme, boolean cancelable, Map<String, String> texts,
			PositiveListener positiveListener, NegativeListener negativeListener) {
		super(context, theme);
		this.texts = texts;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		// When cancelable, back dismisses the dialog without calling either listener, since they
		// are called only from onClick.
		setCancelable(cancelable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// texts must not be null, since each view's text is read from it here.
		setContentView(R.layout.letv_prompt_dialog);
		((TextView) findViewById(R.id.prompt_title)).setText(texts.get("title"));
		((TextView) findViewById(R.id.prompt_content)).setText(texts.get("content"));
		Button yes = (Button) findViewById(R.id.prompt_yes);
		yes.setText(texts.get("YES"));
		yes.setOnClickListener(this);
		findViewById(R.id.prompt_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either button dismisses first; a null listener means that button only closes the dialog,
		// and any clicked view other than prompt_yes counts as No.
		dismiss();
		if (v.getId() == R.id.prompt_yes) {
			if (positiveListener != null) {
				positiveListener.onConfirm();
			}
		} else if (negativeListener != null) {
			negativeListener.onCancel();
		}
	}
}
