/*
 * SMS login screen where one click handler serves two server actions: sending a code for the typed
 * mobile number, and logging in with that number and code through shortLogin. Replies arrive on a
 * ResponseCallback. A successful login saves the mobile number, uid and token through
 * LoginInfoStore before returning the response, and every failure is reported with a toast.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.letv.loginsdk.Config;
import com.letv.loginsdk.R;

import callback.ResponseCallback;
import login.api.AccountApi;
import model.LoginResponse;
import model.ResponseInfo;
import model.SendCodeResponse;
import network.NetworkResult;
import network.Request;
import util.LoginInfoStore;
import util.LoginUtils;
import util.NetworkChecker;
import util.ToastUtil;

/**
 * 短信登录：发送短信验证码，凭验证码登录（未注册的手机号同时注册）；成功以 250 和 "userBean" 返回调用方
 */
public class MessageLoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so the value launch sets reaches onCreate without an intent extra; every instance
	 * shares it. true shows the close button and hides back, and false does the reverse.
	 */
	private static boolean mGoBackAndCloseIsShowFlag = false;

	private EditText mEditMobile;
	private EditText mEditCode;

	public static void launch(Activity activity, boolean isShow) {
		// Request code 0; a successful login comes back to the caller with result code 250.
		activity.startActivityForResult(new Intent(activity, MessageLoginActivity.class), 0);
		mGoBackAndCloseIsShowFlag = isShow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_message_login_activity);
		View back = findViewById(R.id.imageView_messageLoginActivity_Back);
		View close = findViewById(R.id.imageView_messageLoginActivity_Close);
		back.setVisibility(mGoBackAndCloseIsShowFlag ? View.GONE : View.VISIBLE);
		close.setVisibility(mGoBackAndCloseIsShowFlag ? View.VISIBLE : View.GONE);
		back.setOnClickListener(this);
		close.setOnClickListener(this);
		mEditMobile = (EditText) findViewById(R.id.message_login_mobile_edittext);
		mEditCode = (EditText) findViewById(R.id.message_login_code_edittext);
		findViewById(R.id.message_login_send_code_button).setOnClickListener(this);
		((Button) findViewById(R.id.message_login_button)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageView_messageLoginActivity_Back || id == R.id.imageView_messageLoginActivity_Close) {
			finish();
			return;
		}
		// Sending a code and logging in both need the number and a network, so both checks run
		// before branching; an empty number is caught first.
		final String mobile = mEditMobile.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(this, R.string.register_mobile_hint);
			return;
		}
		if (!NetworkChecker.isNetworkAvailable()) {
			ToastUtil.show(this, R.string.net_no);
			return;
		}
		if (id == R.id.message_login_send_code_button) {
			// Uses purpose "shortloginreg" and country code "86". Any network state other than
			// SUCCESS shows the server message, or the no-network text when that message is empty.
			AccountApi.getInstance().sendClientCode("shortloginreg", LoginUtils.getDeviceId(this), mobile, "86", new ResponseCallback<SendCodeResponse>() {
				@Override
				public void onResponse(Request<SendCodeResponse> request, SendCodeResponse content, ResponseInfo info, NetworkResult.NetworkState state) {
					if (state == NetworkResult.NetworkState.SUCCESS) {
						ToastUtil.show(MessageLoginActivity.this, R.string.register_code_sent);
					} else {
						ToastUtil.showMessage(MessageLoginActivity.this, TextUtils.isEmpty(info.message) ? getString(R.string.net_no) : info.message);
					}
				}
			});
		} else if (id == R.id.message_login_button) {
			String code = mEditCode.getText().toString().trim();
			// Only the code is required here: this flow asks for no password and sends no device
			// id.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showMessage(this, getString(R.string.login_vf_hint_text));
				return;
			}
			AccountApi.getInstance().shortLogin(mobile, code, new ResponseCallback<LoginResponse>() {
				@Override
				public void onResponse(Request<LoginResponse> request, LoginResponse content, ResponseInfo info, NetworkResult.NetworkState state) {
					// Only status 1 logs in. Another status with a message shows that message; a
					// null response or an empty message shows the no-network text, and the screen
					// stays open.
					if (content != null && content.getStatus() == 1) {
						ToastUtil.showTimed(MessageLoginActivity.this, R.string.login_success, Config.toastDuration);
						LoginInfoStore.getInstance().saveLoginInfo(MessageLoginActivity.this, mobile, content.getUid(), content.getSsoTK());
						Intent data = new Intent();
						data.putExtra("userBean", content);
						setResult(250, data);
						finish();
					} else if (content != null && !TextUtils.isEmpty(content.getMessage())) {
						ToastUtil.showMessage(MessageLoginActivity.this, content.getMessage());
					} else {
						ToastUtil.show(MessageLoginActivity.this, R.string.net_no);
					}
				}
			});
		}
	}
}
