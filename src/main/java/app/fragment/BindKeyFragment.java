/*
 * Collects a card password in one text field, enables the bind button only once the text reaches
 * sixteen characters, and sends it with the channel id to the server. A TextWatcher keeps the
 * button's string tag, background and enabled state in step with the text length. onClick checks
 * the network, hides the keyboard and rejects text longer than sixteen characters. Otherwise it
 * hides the button, shows a loading dialog and calls ApiClient.bindCardPassword. Both callback
 * branches restore the button and dismiss the dialog, and success marks the key as bound before
 * asking the hosting activity to show the result.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.BindPwdResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.NeworientalBindActivity;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;

import java.util.regex.Pattern;

public class BindKeyFragment extends BaseFragment implements View.OnClickListener {
    private EditText cardPwdEdit;
    private TextView bindButton;
    private RelativeLayout cardPwdLayout;
    private TextView errorText;

    /**
     * Sixteen is the length that enables the button; onClick separately tests the literal 16, so
     * exactly sixteen characters is the only length that reaches the request.
     */
    private static final int minLength = 16;
    private ImageView deleteIcon;
    /**
     * The string tag on bindButton records which background is showing, so the watcher swaps the
     * drawable only when the length crosses the threshold; the watcher compares against the
     * literals "1" and "0", so these values must stay equal to them.
     */
    private String enabledTag = "1";
    private String disabledTag = "0";
    private Dialog loadingDialog;
    AnimationDrawable loadingAnim;
    /**
     * Read from the "id" argument in initView and passed unchanged to the bind request and to
     * showBindResult; it stays null when the fragment has no arguments.
     */
    String channelId;

    public BindKeyFragment() {
    }

    /**
     * Stores the channel under the "id" key that initView reads back; a fragment made with the
     * plain constructor leaves channelId null.
     */
    public static BindKeyFragment newInstance(String channel) {
        BindKeyFragment f = new BindKeyFragment();

        Bundle args = new Bundle();
        args.putString("id", channel);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_oriental_key;
    }

    @Override
    protected void initView() {
        cardPwdLayout = (RelativeLayout) findView(R.id.rl_card_password);
        cardPwdEdit = (EditText) findView(R.id.et_card_pwd);
        bindButton = (TextView) findView(R.id.tv_bind);
        errorText = (TextView) findView(R.id.oriental_key_error);
        deleteIcon = (ImageView) findView(R.id.text_delete_iv);
        deleteIcon.setVisibility(View.GONE);

        cardPwdEdit.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        cardPwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs after every edit, including setText("") from the delete icon. Example: typing
            // the sixteenth character turns a "0" tag into "1" with the enabled background, and
            // deleting back to fifteen turns it into "0". The tag is read before it changes, so a
            // tag matching neither literal leaves the background alone and only the enabled flag
            // changes.
            @Override
            public void afterTextChanged(Editable s) {
                String tag = (String) bindButton.getTag();
                boolean disabled = "0".equalsIgnoreCase(tag);

                if (s.length() > 0) {
                    deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }

                // The text colour is reset to white on every change, whatever the length.
                bindButton.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                if (s.length() >= minLength) {
                    if (disabled) {
                        bindButton.setTag(enabledTag);
                        bindButton.setBackgroundResource(R.drawable.bind_bg);
                    }
                    bindButton.setEnabled(true);
                } else {
                    if ("1".equalsIgnoreCase(tag)) {
                        bindButton.setTag(disabledTag);
                        bindButton.setBackgroundResource(R.drawable.bind_bg_disable);
                    }
                    bindButton.setEnabled(false);
                }
            }
        });
        // Posts the keyboard request with a 50 ms delay on the current thread's looper, so
        // showSoftInput runs after initView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleKeyboard(true);
            }
        }, 50);
        // The button starts tagged as disabled, so the first time the text reaches sixteen
        // characters the watcher switches it to the enabled background.
        bindButton.setTag(disabledTag);
        loadingDialog = null;
        Bundle b = getArguments();
        if (b != null) {
            channelId = (String) b.getString("id");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_card_pwd:
                cardPwdEdit.setCursorVisible(true);
                break;
            // Clearing the text runs the watcher, which hides this icon, disables the button and
            // retags it if it was enabled.
            case R.id.text_delete_iv:
                toggleKeyboard(true);
                cardPwdEdit.setCursorVisible(true);
                cardPwdEdit.setText("");
                bindButton.setBackgroundResource(R.drawable.bind_bg_disable);
                bindButton.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                break;
            case R.id.tv_bind:
                // The network check comes first, so with no connection the keyboard, focus and
                // cursor are left as they were.
                if (!NetworkUtil.isNetConnected(getActivity())) {
                    toastHelper.showToast(R.string.net_error, 800);
                    return;
                }
                String t = cardPwdEdit.getText().toString();

                toggleKeyboard(false);
                cardPwdEdit.clearFocus();
                cardPwdEdit.setCursorVisible(false);

                // Shorter than sixteen does nothing more; longer than sixteen shows one of two
                // toasts and sends nothing; exactly sixteen sends the request. Example: a
                // 17-character entry with a letter gets the alpha message, while seventeen digits
                // get the length message.
                if (cardPwdEdit.length() >= minLength) {
                    if (t.length() > 16) {
                        if (!isAllDigits(t)) {
                            Toast.makeText(getActivity(), R.string.new_error_card_alpha, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.new_error_card_length_extend, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The button is made invisible while the request is pending so it cannot
                        // be tapped again; both callbacks make it visible once more.
                        bindButton.setVisibility(View.INVISIBLE);
                        showLoading();

                        HttpCallback callback = new HttpCallback(new BindPwdResponse()) {
                            @Override
                            public void OnSuccess(Object data) {
                                BindPwdResponse d = (BindPwdResponse) data;
                                handleBindResponse(d);
                            }

                            // Dismisses and clears the dialog before branching, so a later
                            // showLoading builds a new one.
                            public void handleBindResponse(BindPwdResponse d) {
                                bindButton.setVisibility(View.VISIBLE);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                loadingDialog = null;
                                if (d.getSucceedStatus()) {

                                    // The bound flag is set both on the application field and in
                                    // persisted settings, whether or not the fragment is still
                                    // attached.
                                    SuperLvrApplication.keyBound = true;
                                    AppSettings.setKeyBound(true);

                                    // A screen left while the request was pending shows no result.
                                    if (isAdded()) {
                                        ((NeworientalBindActivity) getActivity()).showBindResult(channelId, true);
                                    }
                                } else {
                                    // Failure codes are compared as strings. An empty code gets
                                    // the generic prompt, and a non-empty code other than the four
                                    // listed shows no message. Toasts use the application context,
                                    // so they do not depend on the fragment's activity.
                                    String errorMsg = d.getErrNo();
                                    if (TextUtils.isEmpty(errorMsg)) {
                                        Toast.makeText(SuperLvrApplication.getInstance(), R.string.new_key_error_prompt, Toast.LENGTH_SHORT).show();
                                    } else if (errorMsg.equals("10003")) {
                                        Toast.makeText(SuperLvrApplication.getInstance(), R.string.new_error_key_invalid, Toast.LENGTH_SHORT).show();
                                    } else if (errorMsg.equals("10004")) {
                                        Toast.makeText(SuperLvrApplication.getInstance(), R.string.new_error_key_no_exist, Toast.LENGTH_SHORT).show();
                                    } else if (errorMsg.equals("10005")) {
                                        Toast.makeText(SuperLvrApplication.getInstance(), R.string.new_error_key_binded, Toast.LENGTH_SHORT).show();
                                    } else if (errorMsg.equals("10006")) {
                                        Toast.makeText(SuperLvrApplication.getInstance(), R.string.new_error_key_course, Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }

                            @Override
                            public void OnError(BaseHttpError e) {
                                // A transport error gets the same restore steps as a server reply
                                // and always shows the generic prompt.
                                bindButton.setVisibility(View.VISIBLE);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                loadingDialog = null;
                                Toast.makeText(SuperLvrApplication.getInstance(), R.string.new_key_error_prompt, Toast.LENGTH_SHORT).show();
                            }
                        };

                        // The text is sent exactly as typed, always sixteen characters here,
                        // together with channelId.
                        ApiClient.bindCardPassword(t, channelId, callback);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPreload() {

    }

    @Override
    protected void onRelease() {
        // The dialog goes with its window, and a late answer finds none to dismiss.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Builds and shows a dialog only when none exists, so a second call while one is showing does
     * nothing. The loading view's background must be an AnimationDrawable or the cast throws.
     */
    private void showLoading() {

        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.binding_dialog);
            loadingDialog.setContentView(R.layout.loading);
            loadingDialog.show();
            final ImageView loadingView = (ImageView) loadingDialog.findViewById(com.letv.loginsdk.R.id.loading);
            final AnimationDrawable anim = (AnimationDrawable) loadingView.getBackground();
            anim.start();
        }
    }

    /**
     * Matches the whole string against zero or more ASCII digits, so an empty string returns true.
     * Here it only picks which toast an overlong entry gets.
     */
    public boolean isAllDigits(String str) {
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * true shows the keyboard for the password field, and false hides it through that field's
     * window token; getActivity() must be non-null when this runs.
     */
    private void toggleKeyboard(boolean f) {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!f) {
            im.hideSoftInputFromWindow(cardPwdEdit.getWindowToken(), 0);
        } else {
            im.showSoftInput(cardPwdEdit, 0);
        }
    }
}
