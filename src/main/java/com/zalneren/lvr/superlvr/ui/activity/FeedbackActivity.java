/*
 * Collects a feedback text and a contact value, checks them, and sends them through
 * ApiClient.sendFeedback behind a loading dialog. The title bar's right button runs the checks in
 * order: non-empty suggestion, non-empty contact, then a contact that passes the mobile, email or
 * QQ check. A text watcher shows the suggestion's length, and FeedbackCallback closes the dialog
 * and either finishes the page or shows a failure toast.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.UserFeedbackResponse;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.ToastHelper;
import com.zalneren.lvr.superlvr.utils.ValidateUtil;

public class FeedbackActivity extends BaseActivity {

    private EditText suggestEdit, contactEdit;

    private TextView countText;

    @Override
    protected void readArguments(Bundle args) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userfeedback;
    }

    @Override
    protected void initPage() {
        // The base class sets up the title bar here; titleBar is used just below to add the commit
        // button.
        initTitleBar(R.string.mine_user_feedback, true);

        suggestEdit = (EditText) findView(R.id.edit_feedback_suggest);
        countText = (TextView) findView(R.id.text_number);
        contactEdit = (EditText) findView(R.id.edit_feedback_call);
        titleBar.setRightButton(getString(R.string.feeback_commit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String suggest = suggestEdit.getText().toString().trim();
                String contact = contactEdit.getText().toString().trim();
                if (suggest.equals("")) {
                    new ToastHelper(context).show(R.string.feeback_empty_prompt, 1);
                } else if (contact.equals("")) {
                    new ToastHelper(context).show(R.string.feeback_empty_prompt1, 1);
                } else if (!ValidateUtil.validateMobileNO(contact) && !ValidateUtil.validateEmail(contact) && !ValidateUtil.validateQQ(contact)) {
                    new ToastHelper(context).show(R.string.feeback_call_error, 1);

                } else {
                    submitFeedback(contact, suggest);
                }
            }
        });

        suggestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Shows the current length out of 200; the count includes spaces, since this reads
                // the raw text rather than a trimmed value.
                countText.setText(suggestEdit.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void submitFeedback(String contact, String suggest) {
        // The dialog opened here is closed on both callback paths.
        dialogHelper.showLoadingDialog();

        ApiClient.sendFeedback(contact, suggest, new FeedbackCallback());
    }

    /**
     * An inner class, so it can reach dialogHelper and finish() of the enclosing activity.
     */
    private class FeedbackCallback extends HttpCallback {

        public FeedbackCallback() {
            super(new UserFeedbackResponse());
        }

        @Override
        public void OnSuccess(Object response) {
            handleResponse((UserFeedbackResponse) response);
        }

        public void handleResponse(UserFeedbackResponse response) {
            dialogHelper.closeDialog();

            new ToastHelper(FeedbackActivity.this).show(R.string.feeback_success, 1000);
            // The page closes only after a successful send; on error it stays open with the text
            // kept, so the user can press commit again.
            finish();
        }

        @Override
        public void OnError(BaseHttpError error) {
            new ToastHelper(FeedbackActivity.this).show(R.string.feeback_faile, 1000);
            dialogHelper.closeDialog();
        }
    }
}
