/*
 * Nickname editor: launch passes the current nickname and uid as extras, onCreate fills the field
 * with that nickname, and save sends the trimmed new value with the uid through updateUserField.
 * On a SUCCESS network state the new name goes back to the caller and the screen closes. Any other
 * state leaves the screen open and shows the server message, or the no-network text when that is
 * empty.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.letv.loginsdk.R;

import callback.ResponseCallback;
import login.api.AccountApi;
import model.ResponseInfo;
import model.UpdateResponse;
import network.NetworkResult;
import network.Request;
import util.ToastUtil;

/**
 * 修改昵称：保存成功后以 RESULT_OK 和 "nickname" 返回
 */
public class ModifyNickNameActivity extends Activity implements View.OnClickListener {

	private EditText mEditNickname;
	private String uid;

	public static void launch(String nickname, String uid, Activity activity) {
		Intent intent = new Intent(activity, ModifyNickNameActivity.class);
		intent.putExtra("nickname", nickname);
		intent.putExtra("uid", uid);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_modify_nickname_activity);
		uid = getIntent().getStringExtra("uid");
		mEditNickname = (EditText) findViewById(R.id.nickname_edittext);
		mEditNickname.setText(getIntent().getStringExtra("nickname"));
		findViewById(R.id.nickname_back).setOnClickListener(this);
		findViewById(R.id.nickname_save_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nickname_back) {
			finish();
			return;
		}
		final String nickname = mEditNickname.getText().toString().trim();
		// A blank or all-space entry is rejected before any request, because trimming leaves it
		// empty.
		if (TextUtils.isEmpty(nickname)) {
			ToastUtil.show(this, R.string.nickname_hint);
			return;
		}
		AccountApi.getInstance().updateUserField(uid, nickname, new ResponseCallback<UpdateResponse>() {
			@Override
			public void onResponse(Request<UpdateResponse> request, UpdateResponse result, ResponseInfo info, NetworkResult.NetworkState state) {
				if (state == NetworkResult.NetworkState.SUCCESS) {
					Intent data = new Intent();
					// The trimmed local value is returned rather than anything from the response,
					// so the caller gets exactly what was sent.
					data.putExtra("nickname", nickname);
					setResult(RESULT_OK, data);
					finish();
				} else {
					ToastUtil.showMessage(ModifyNickNameActivity.this, TextUtils.isEmpty(info.message) ? getString(R.string.net_no) : info.message);
				}
			}
		});
	}
}
