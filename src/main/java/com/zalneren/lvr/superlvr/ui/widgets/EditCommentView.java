/*
 * Full-screen comment input overlay: a tinted background that closes the view when tapped, with an
 * inflated input bar pinned to the bottom. Typing updates a "used/max" counter, and an input
 * length filter enforces the same max. Commit rejects empty text with a toast; otherwise it hides
 * the keyboard and hands the text to the submit listener. Making the view visible focuses the
 * input and raises the keyboard, and any other visibility hides the keyboard.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.R;

public class EditCommentView extends RelativeLayout {
    TextView commitView;// 提交的按钮
    EditText editView;// 输入框
    TextView lengthView;// 长度
    CommentSubmitListener listener;
    String parentName;
    /**
     * Default limit of 140 characters, applied during init and replaceable through setMaxLength.
     */
    private int maxLength = 140;

    public EditCommentView(Context context) {
        super(context);
        init();
    }

    public EditCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnEditCommentViewListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    private void init() {
        // 背景色
        Drawable previewBackgroundDrawable = getResources().getDrawable(R.color.view_above_prompt_layout_color);
        View previewBackgroundView = new View(getContext());
        previewBackgroundView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewBackgroundView.setBackground(previewBackgroundDrawable);
        addView(previewBackgroundView);
        // The tap goes through the overridden setVisibility, so the keyboard is hidden as well.
        previewBackgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭
                setVisibility(View.GONE);
            }
        });

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_comment, null);
        commitView = (TextView) rootView.findViewById(R.id.textCommit);// 提交的按钮
        editView = (EditText) rootView.findViewById(R.id.editContent);// 输入框
        lengthView = (TextView) rootView.findViewById(R.id.textLength);// 长度
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the input bar to the bottom while the background fills the rest.
        params.addRule(ALIGN_PARENT_BOTTOM);
        rootView.setLayoutParams(params);
        addView(rootView);

        // Runs only after the views are found, since it sets the filter on editView and writes
        // lengthView.
        setMaxLength(maxLength);

        commitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提交
                submit();
            }
        });

        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLengthText();
            }
        });
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
        // The new LengthFilter replaces any filters set earlier on the input.
        editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        updateLengthText();
    }

    private void updateLengthText() {
        String editText = editView.getText().toString();
        // Counts UTF-16 chars, e.g. "hello" with the default max shows "5/140".
        lengthView.setText(editText.length() + "/" + maxLength);
    }

    // 提交判断editText的长度为多少
    private void submit() {
        String editText = editView.getText().toString();
        // Only zero-length text is rejected; whitespace-only text is submitted.
        if (editText.length() == 0) {
            Toast.makeText(getContext(), R.string.edit_comment_not_null, 1000).show();
        } else {
            // 关闭输入法
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm!=null){
                imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
            // The listener must be set by now, since it is called without a null check.
            listener.onSubmit(editText);
        }
    }

    public String getContent() {
        return editView.getText().toString();
    }

    public void setContent(String content) {
        // Content must not be null; longer text is cut to the limit, e.g. 150 characters at max
        // 140 keeps the first 140.
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength);
        }
        editView.setText(content);
    }

    public void setContentHint(String hint) {
        editView.setHint(hint);
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // VISIBLE focuses the input and forces the keyboard up; INVISIBLE and GONE both hide it.
        if(visibility == View.VISIBLE) {
            editView.setFocusable(true);
            editView.requestFocus();
            if (inputManager!=null){
                inputManager.showSoftInput(editView,InputMethodManager.SHOW_FORCED);
            }
        } else {
            if (inputManager!=null){
                inputManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
        }
    }

    public interface CommentSubmitListener {
        void onSubmit(String content);
    }
}
