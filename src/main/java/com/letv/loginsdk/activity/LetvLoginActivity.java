/*
 * Runs an account-and-password login screen that also offers QQ, WeChat and Weibo sign-in through
 * those platforms' SDKs. LoginInputWatcher reads the three input fields on every edit and enables
 * the login button only when the form is complete. A click passes checkLogin and then doLoginTask.
 * A server error code can reveal the captcha row, which getRequestGetverificationTask fills, or
 * open the frozen-account dialog. Third-party taps run SDK authorization, then send the returned
 * token to the account API, and successes go to the LoginSuccess singleton. The static lunch
 * methods must set the static display flags before onCreate reads them, and onActivityResult
 * routes results by the last third-party choice stored in mThirdFlag.
 */
package com.letv.loginsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import model.LoginParams;
import model.LoginResponse;
import model.ResponseInfo;

import network.Request;
import network.NetworkResult;

import callback.ResponseCallback;

import util.LoginInfoStore;
import util.LoginUtils;
import util.Logger;
import util.NetworkChecker;
import util.ToastUtil;

import login.api.AccountApi;
import login.api.EmptyCaptchaListener;
import login.api.EmptyLoginListener;

import constant.SinaConfig;

import com.letv.loginsdk.Config;
import com.letv.loginsdk.R;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.view.EmailHintPopup;
import com.letv.loginsdk.view.PromptDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the single click listener for every tappable view, dispatching on view id in
 * onClick.
 */
public class LetvLoginActivity extends Activity implements View.OnClickListener {

	/** ----------------------主Window页面布局相关View---------------------------- */
	/** 返回键 */
	private ImageView mImgBackLogin;
	/**
	 * Close icon; it is shown in place of the back icon when launched with isShow true, and both
	 * icons just finish the activity.
	 */
	private ImageView mImgClose;
	/** 密码明文显示 */
	private ImageView mImgEye;
	/** 验证码图片 */
	private ImageView mImgVf;
	/** qq登录 */
	private ImageView mImgQQLogin;
	/** weixin登录 */

	private ImageView mImgWXLogin;
	/** sina登录 */
	private ImageView mImgSinaLogin;
	/** 短信随机登录 */
	private TextView mTextViewNotevfLogin;
	/** 注册账号 */
	private TextView mTextViewRegister;

	/**
	 * Underline under the captcha field; it is turned red on captcha errors and reset to grey by
	 * the watcher.
	 */
	private TextView mTextViewVfCodeLine;

	/** 忘记密码 */
	private TextView mTextViewForgetPassword;
	/** 登录 */
	private Button mBtLogin;
	/** Editext 账号 */
	private EditText mEditAccount;
	/** Editext 密码 */
	private EditText mEditPassword;

	/**
	 * Captcha input; its content matters only while the captcha row is visible.
	 */
	private EditText mEditGetvfCode;
	/** 第三方登录图标 */
	private LinearLayout mThirdLoginIconLayout;
	/** 验证码布局 */
	private View mViewIncludeGetvf;

	/**
	 * Underlines for the account and password fields; checkLogin marks the password one red, and
	 * the watcher and email popup reset both to grey.
	 */
	private TextView mTextViewNumberLine;
	private TextView mTextViewPasswordLine;

	/** 用户名是否有USERNAME的标记 */
	private static boolean mHasBundle = false;
	/**
	 * Trimmed account text, refreshed by LoginInputWatcher after every edit of any of the three
	 * fields, so it is current when the login button is pressed.
	 */
	private String mAccountName;
	/** 密码 */
	private String mPassword;
	/** 验证码 */
	private String mVerificationCode = null;
	/** 验证码cookid */
	private String mVerCookeid;
	/** 是否显示密码明文 */
	private boolean mPasswordFlag = false;

	/**
	 * True only while the account field has focus; the email suggestion popup is offered only
	 * then.
	 */
	private boolean mHintEmailFlag = false;

	/**
	 * Cleared before a chosen suggestion is written into the account field and restored when the
	 * popup is dismissed, so the watcher run caused by that setText does not open a second popup.
	 */
	private boolean mHintEmailShowFlag = true;

	/**
	 * Static, so the value from the most recent lunch call applies to whichever instance runs
	 * initView next.
	 */
	private static boolean mGoBackAndCloseIsShowFlag = false;

	/**
	 * Starts the screen with request code 0 and no extras, and clears mHasBundle so initView does
	 * not read a "USERNAME" extra that is absent. The flags are set after the start call, but the
	 * new activity is created later on the main thread, so onCreate still sees them.
	 */
	public static void lunch(Activity activity, boolean isShow) {
		activity.startActivityForResult(new Intent(activity, LetvLoginActivity.class), 0);
		mGoBackAndCloseIsShowFlag = isShow;
		mHasBundle = false;
	}

	/**
	 * Same as above, but puts keyName under "USERNAME"; initView reads that extra only when
	 * hasBundle is true.
	 */
	public static void lunch(Activity activity, boolean isShow, boolean hasBundle, String keyName) {
		Intent intent = new Intent(activity, LetvLoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("USERNAME", keyName);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
		mGoBackAndCloseIsShowFlag = isShow;
		mHasBundle = hasBundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letv_login_activity);
		// The third-party SDK objects are created only under this flag, and initView shows the
		// icon row only under the same flag; without it, api, mTencent and mAuthInfo stay null.
		if (Config.isShowThirdLogin) {
			configQQLogin();
			configSinaLogin();
			configWeiXinLogin();
		}
		// Runs after the SDK setup, so initView wires the views once the SDK objects already
		// exist.
		initView();
	}

	/**
	 * 微信登录相关
	 */

	private IWXAPI api;

	/**
	 * Creates the WeChat API handle for the configured app id without signature checking, then
	 * registers the app so later sendReq calls are accepted.
	 */
	private void configWeiXinLogin() {
		api = WXAPIFactory.createWXAPI(this, Config.weixinAppId, false);
		api.registerApp(Config.weixinAppId);
	}

	/**
	 * 关于sina登录相关
	 */

	private AuthInfo mAuthInfo;

	/** 记录登录的来源是第三方哪儿 */
	private int mThirdFlag;

	/** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能 */
	private Oauth2AccessToken mAccessToken;

	/** SSO 授权认证实例 */
	private SsoHandler mSsoHandler;

	/**
	 * Builds the Weibo auth info from key, redirect URL and a comma-separated scope list, then
	 * loads any stored token; a token that is still valid is handed to updateTokenView(true).
	 */
	private void configSinaLogin() {
		// 创建微博实例
		mAuthInfo = new AuthInfo(this, Config.sinaAppKey, Config.sinaRedirectUrl,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mAccessToken = SinaTokenStore.readAccessToken(this);
		if (mAccessToken.isSessionValid()) {
			updateTokenView(true);
		}
	}

	/**
	 * QQ登录相关
	 */

	public QQAuth mQQAuth;
	/**
	 * Comma-separated QQ permission list passed to loginWithOEM.
	 */
	private static final String SCOPE = "get_user_info," + "get_simple_userinfo," + "get_user_profile," + "get_app_friends," + "add_share,"
			+ "add_topic," + "list_album," + "upload_pic," + "add_album," + "set_user_face," + "get_vip_info," + "get_vip_rich_info,"
			+ "get_intimate_friends_weibo," + "match_nick_tips_weibo";

	/**
	 * Static QQ credentials written by QqLoginListener and read by doQQLoginTask right after.
	 */
	public static String access_token;
	public static String mOpenidString;
	/**
	 * Static and recreated on each onCreate that enables third-party login; onClick and
	 * onActivityResult use it through the static Tencent API.
	 */
	private static Tencent mTencent;

	private void configQQLogin() {
		mQQAuth = QQAuth.createInstance(Config.qqAppId, getApplicationContext());
		mTencent = Tencent.createInstance(Config.qqAppId, getApplicationContext());
	}

	/**
	 * Registers this activity with LoginSuccess first; onDestroy releases it.
	 */
	private void initView() {
		LoginSuccess.getInstance().initContext(LetvLoginActivity.this);
		mImgBackLogin = (ImageView) findViewById(R.id.imageView_loginActivity_Back);
		mImgClose = (ImageView) findViewById(R.id.imageView_loginActivity_Close);
		// Exactly one of the back and close icons is visible.
		if(mGoBackAndCloseIsShowFlag){
			mImgBackLogin.setVisibility(View.GONE);
			mImgClose.setVisibility(View.VISIBLE);
		}else{
			mImgBackLogin.setVisibility(View.VISIBLE);
			mImgClose.setVisibility(View.GONE);
		}
		mImgEye = (ImageView) findViewById(R.id.plaintext_imageview);
		mImgVf = (ImageView) findViewById(R.id.vc_image);
		mImgQQLogin = (ImageView) findViewById(R.id.qq_loginicon_imageView);
		mImgWXLogin = (ImageView) findViewById(R.id.weixin_loginicon_imageView);
		mImgSinaLogin = (ImageView) findViewById(R.id.sina_loginicon_imageView);
		mTextViewNotevfLogin = (TextView) findViewById(R.id.notevflogin_textView);
		mTextViewRegister = (TextView) findViewById(R.id.register_now_textView);
		mTextViewForgetPassword = (TextView) findViewById(R.id.forget_password_textView);
		mBtLogin = (Button) findViewById(R.id.login_button);
		// Starts disabled; only LoginInputWatcher enables it once input is complete.
		mBtLogin.setEnabled(false);
		mBtLogin.setBackgroundResource(R.drawable.btn_enable);
		mViewIncludeGetvf = findViewById(R.id.includ_getvfCode);
		mThirdLoginIconLayout = (LinearLayout) findViewById(R.id.third_login_icon_layout);
		if (Config.isShowThirdLogin)
			mThirdLoginIconLayout.setVisibility(View.VISIBLE);
		mEditAccount = (EditText) findViewById(R.id.account_edittext);
		// Prefills the account only when launched through the four-argument lunch with hasBundle
		// true and a non-empty name.
		if (mHasBundle) {
			Bundle b = getIntent().getExtras();
			String str = b.getString("USERNAME");
			if (!TextUtils.isEmpty(str)) {
				mEditAccount.setText(str);
			}
		}
		mEditPassword = (EditText) findViewById(R.id.password_edittext);
		mEditGetvfCode = (EditText) findViewById(R.id.getvfCode_edittext);
		mTextViewNumberLine = (TextView) findViewById(R.id.login_number_line_tv);
		mTextViewPasswordLine = (TextView) findViewById(R.id.password_line_tv);
		mTextViewVfCodeLine = (TextView) findViewById(R.id.getvfCode_line_tv);
		mImgBackLogin.setOnClickListener(this);
		mImgClose.setOnClickListener(this);
		mImgEye.setOnClickListener(this);
		mImgVf.setOnClickListener(this);
		mImgQQLogin.setOnClickListener(this);
		mImgWXLogin.setOnClickListener(this);
		mImgSinaLogin.setOnClickListener(this);
		mTextViewNotevfLogin.setOnClickListener(this);
		mTextViewRegister.setOnClickListener(this);
		mTextViewForgetPassword.setOnClickListener(this);
		mBtLogin.setOnClickListener(this);
		mEditAccount.setOnClickListener(this);
		// A separate watcher per field, but each one recomputes from all three fields, so any edit
		// re-evaluates the whole form.
		mEditAccount.addTextChangedListener(new LoginInputWatcher());
		mEditPassword.addTextChangedListener(new LoginInputWatcher());
		mEditGetvfCode.addTextChangedListener(new LoginInputWatcher());

		mEditAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Records focus so the email popup never opens for text set while the field is
				// unfocused, such as the prefill above.
				if (hasFocus) {
					mHintEmailFlag = true;
				} else {
					mHintEmailFlag = false;
				}
			}
		});
	}

	/**
	 * 参数监听器
	 */

	class LoginInputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		/**
		 * Re-reads and trims all three fields, then sets button state from them.
		 */
		@SuppressLint("ResourceAsColor")
		@Override
		public void afterTextChanged(Editable s) {
			mAccountName = mEditAccount.getText().toString().trim();
			mPassword = mEditPassword.getText().toString().trim();
			mVerificationCode = mEditGetvfCode.getText().toString().trim();
			// Account and password must both be non-empty after trimming; with the captcha row
			// hidden that is enough, as in account "bob" and password "x".
			if (!TextUtils.isEmpty(mAccountName) && !TextUtils.isEmpty(mPassword)) {
				mTextViewNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
				mTextViewPasswordLine.setBackgroundResource(R.color.letv_color_b7b7b7);
				// With the captcha row visible, a non-empty code is also required; an empty code
				// keeps the button disabled.
				if (mViewIncludeGetvf.getVisibility() == View.VISIBLE) {
					mTextViewVfCodeLine.setBackgroundResource(R.color.letv_color_b7b7b7);
					if (!TextUtils.isEmpty(mVerificationCode)) {
						mBtLogin.setEnabled(true);
						mBtLogin.setBackgroundResource(R.drawable.btn_blue_selecter);
						mBtLogin.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
					} else {
						mBtLogin.setEnabled(false);
						mBtLogin.setBackgroundResource(R.drawable.btn_enable);
						mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
					}
				} else if (mViewIncludeGetvf.getVisibility() == View.GONE) {
					mBtLogin.setEnabled(true);
					mBtLogin.setBackgroundResource(R.drawable.btn_blue_selecter);
					mBtLogin.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
				}

			} else {
				mBtLogin.setEnabled(false);
				mBtLogin.setBackgroundResource(R.drawable.btn_enable);
				mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
				mTextViewNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
				mTextViewPasswordLine.setBackgroundResource(R.color.letv_color_b7b7b7);
			}

			// Triggers on a trailing "@" with nothing after the first "@": "bob@" opens the popup,
			// "bob@mail" does not.
			if (mHintEmailFlag && mAccountName.contains("@") && TextUtils.isEmpty(mAccountName.substring(mAccountName.indexOf("@") + 1))) {
				if (mHintEmailShowFlag) {
					emailInputHint();
				}
			}

		}

	}

	/**
	 * 点击页面所有监听器
	 */
	@Override
	public void onClick(View v) {
		// Most branches start another screen or an SDK flow; only the login button leads to
		// doLoginTask.
		int id = v.getId();
		if (id == R.id.imageView_loginActivity_Back) {
			finish();
		} else if (id == R.id.imageView_loginActivity_Close) {
			finish();
		} else if (id == R.id.plaintext_imageview) {
			// Toggles between plain and masked text, then moves the cursor after the last
			// character so typing continues at the end.
			mPasswordFlag = !mPasswordFlag;
			if (mPasswordFlag) {
				mImgEye.setImageResource(R.drawable.eye_light);
				mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				Editable etable = mEditPassword.getText();
				Selection.setSelection(etable, etable.length());
			} else {
				mImgEye.setImageResource(R.drawable.eye_default);
				mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				Editable etable = mEditPassword.getText();
				Selection.setSelection(etable, etable.length());
			}
		} else if (id == R.id.vc_image) {
			// Tapping the captcha image fetches a new one.
			getRequestGetverificationTask();
		} else if (id == R.id.qq_loginicon_imageView) {
			// The flag is set before the network check, so onActivityResult sends later results to
			// the Tencent handler.
			mThirdFlag = 1;
			if (!NetworkChecker.isNetworkAvailable()) {
				ToastUtil.show(this, R.string.net_no);
				return;
			}
			// Uses in-app SSO when the QQ client supports it; otherwise it opens the web login
			// screen with the "appqq" type.
			if (mTencent.isSupportSSOLogin(this)) {
				onQQClickLogin();
			} else {
				String url = "https://sso.example/oauth/appqq";
				Logger.logWithTag("KLM", "qq login url ==" + url);
				LetvThirdLoginActivity.launch(this, url, getResources().getString(R.string.login_qq), "appqq");
			}
		// 微信登录
		} else if (id == R.id.weixin_loginicon_imageView) {
			// WeChat does not set mThirdFlag; the request goes out through the registered API
			// handle.
			if (!NetworkChecker.isNetworkAvailable()) {
				ToastUtil.show(this, R.string.net_no);
				return;
			} else if (!api.isWXAppInstalled()) {
				ToastUtil.show(this, R.string.login_not_install_weixin);
				return;
			}
			// Asks WeChat for an auth code with the userinfo scope and a fixed state string.
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			api.sendReq(req);
		// 新浪登录
		} else if (id == R.id.sina_loginicon_imageView) {
			// Weibo SSO runs only when the Weibo app package is installed; otherwise the web login
			// screen opens with the "appsina" type.
			mThirdFlag = 2;
			if (!NetworkChecker.isNetworkAvailable()) {
				ToastUtil.show(this, R.string.net_no);
				return;
			} else if (LoginUtils.isAppInstalled(this, SinaConfig.WEIBO_PACKAGE)) {
				// SSO 授权认证
				mSsoHandler = new SsoHandler(LetvLoginActivity.this, mAuthInfo);
				// The handler is kept in a field because onActivityResult must pass the SSO result
				// back to it.
				mSsoHandler.authorize(new WeiboLoginListener());
			} else {
				String url = "https://sso.example/oauth/appsina";
				LetvThirdLoginActivity.launch(this, url, getResources().getString(R.string.login_weibo), "appsina");
			}
		// 短信登录
		} else if (id == R.id.notevflogin_textView) {
			MessageLoginActivity.launch(this, false);
		// 注册账户
		} else if (id == R.id.register_now_textView) {
			LetvRegisterActivity.launch(this, false);
		// 忘记密码
		} else if (id == R.id.forget_password_textView) {
			FindPasswordWebview.lunch(this);
		// 点击登录
		} else if (id == R.id.login_button) {
			// Only the password and captcha are checked here, since the button is enabled only
			// when the account is non-empty.
			if (checkLogin()) {
				if (!NetworkChecker.isNetworkAvailable()) {
					ToastUtil.show(this, R.string.net_no);
					return;
				} else {
					doLoginTask();
				}
			}
		}
	}

	/**
	 * 登录任务
	 */
	private void doLoginTask()
	{

		// Sends the latest watcher values plus the captcha cookie from the last fetch, which stays
		// null until a captcha is loaded. Status 1 is success and status 0 carries an error code
		// and message; a null content or any other status is ignored.
		AccountApi.getInstance().login(new LoginParams(), this.mAccountName, this.mPassword, this.mVerificationCode, this.mVerCookeid, LoginUtils.getDeviceId(this), new ResponseCallback<LoginResponse>() {

			@Override
			public void onResponse(Request<LoginResponse> request, LoginResponse content, ResponseInfo info, NetworkResult.NetworkState networkState) {

				if (content != null) {
					if (content.getStatus() == 1) {
						Logger.log("PQR doLoginTask == " + networkState.toString() + "-m-" + content.getMessage() + "==" + content.getStatus());
						ToastUtil.showTimed(LetvLoginActivity.this, R.string.login_success, Config.toastDuration);
						// Only the password login stores the account, uid and token locally before
						// notifying the callback.
						LoginInfoStore.getInstance().saveLoginInfo(LetvLoginActivity.this, mAccountName, content.getUid(), content.getSsoTK());
						LoginSuccess.getInstance().callBack(content);
					} else if (content.getStatus() == 0) {
						if(!TextUtils.isEmpty(content.getMessage())){
							// Error 1035: the first time, the captcha row is revealed and filled
							// with a hint. Later, the server message is shown, a fresh captcha is
							// fetched and the line is marked red. The button is disabled in both
							// cases until the watcher sees a code.
							if(content.getErrorCode() == 1035){
								mBtLogin.setEnabled(false);
								mBtLogin.setBackgroundResource(R.drawable.btn_enable);
								mBtLogin.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
								if(mViewIncludeGetvf.getVisibility() == View.GONE){
									mViewIncludeGetvf.setVisibility(View.VISIBLE);
									getRequestGetverificationTask();
									ToastUtil.show(LetvLoginActivity.this,R.string.login_vf_hint_text);
								}else{
									ToastUtil.showMessage(LetvLoginActivity.this,content.getMessage());
									getRequestGetverificationTask();
									mTextViewVfCodeLine.setBackgroundResource(android.R.color.holo_red_light);
								}
							}else if(content.getErrorCode() == 1003){
								accountFreeze();
							}else{
								ToastUtil.showMessage(LetvLoginActivity.this,content.getMessage());
							}

						}
					}
				}
			}
		});

	}

	/**
	 * 账号被锁定
	 */
	private void accountFreeze() {
		// PromptDialog reads its texts from the "title", "content" and "YES" keys; confirming
		// opens the password-reset web view, and cancelling does nothing.
		Map<String, String> map = new HashMap<String, String>();
		String titles = getResources().getString(R.string.account_freeze_prompt_dialog_title);
		String notice = getResources().getString(R.string.account_freeze_prompt_dialog_content);
		String register = getResources().getString(R.string.account_freeze_prompt_dialog_Yesbutton);
		map.put("title", titles);
		map.put("content", notice);
		map.put("YES", register);
		PromptDialog dialog = new PromptDialog(this, R.style.prompt_dialog, true, map, new PromptDialog.PositiveListener() {
			@Override
			public void onConfirm() {
				FindPasswordWebview.lunch(LetvLoginActivity.this);
			}
		}, new PromptDialog.NegativeListener() {
			@Override
			public void onCancel() {

			}
		});
		dialog.show();
	}

	/**
	 * Returns false after showing a hint and marking the field. The password is judged by
	 * LoginUtils, and the captcha is checked for emptiness only while its row is visible, using
	 * the untrimmed text.
	 */
	private boolean checkLogin() {
		// 客户端验证
		// A 验证密码
		if (!LoginUtils.isPasswordValid(mPassword)) {
			ToastUtil.showMessage(LetvLoginActivity.this, getString(R.string.login_password_hintpass_text));
			mTextViewPasswordLine.setBackgroundResource(android.R.color.holo_red_light);
			mEditPassword.requestFocus();
			return false;
			// B 验证验证码
		} else if (mViewIncludeGetvf.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEditGetvfCode.getText().toString())) {
			ToastUtil.showMessage(LetvLoginActivity.this, getString(R.string.login_vf_hint_text));
			mTextViewVfCodeLine.setBackgroundResource(android.R.color.holo_red_light);
			return false;
		}
		return true;
	}

	/**
	 * 发起获取验证码
	 */
	private void getRequestGetverificationTask() {
		// With no network it only toasts, so the old image and cookie stay in place.
		if (!NetworkChecker.isNetworkAvailable()) {
			ToastUtil.show(LetvLoginActivity.this, R.string.net_no);
			return;
		}
		// The callback shows the image and stores the cookie, which doLoginTask sends with the
		// typed code.
		AccountApi.getInstance().fetchCaptcha(this, new EmptyCaptchaListener() {
			@Override
			public void onCaptchaLoaded(Bitmap bitmap, String vct) {
				mImgVf.setImageBitmap(bitmap);
				mImgVf.setScaleType(ImageView.ScaleType.FIT_START);
				mVerCookeid = vct;
			}
		});
	}

	/**
	 * 输入邮箱提示
	 */
	private void emailInputHint() {
		// The popup lists suggestions for the typed prefix; the chosen text arrives through
		// onFailure, which writes it into the field, resets the underlines and moves the cursor to
		// the end.
		EmailHintPopup popup = new EmailHintPopup(this.mEditAccount, this.mAccountName, this, new EmptyLoginListener() {
			@Override
			public void onFailure(String displayName) {
				mHintEmailShowFlag = false;
				mEditAccount.setText(displayName);
				mTextViewNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
				mTextViewPasswordLine.setBackgroundResource(R.color.letv_color_b7b7b7);
				Editable etable = mEditAccount.getText();
				Selection.setSelection(etable, etable.length());
			}
		});

		popup.show(mEditAccount);
		// Attached after show; the dismiss re-enables future popups.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mHintEmailShowFlag = true;
			}
		});

	}

	/**
	 * QQ登录
	 */

	public void onQQClickLogin() {
		// A tap with a valid QQ session logs out the old session and then starts login.
		if (!mTencent.isSessionValid()) {
			// Passes SCOPE and fixed identifier strings to the OEM login entry.
			mTencent.loginWithOEM(this, SCOPE, new QqLoginListener(), "10000144", "10000144", "xxxx");

		} else {
			mTencent.logout(this);
			mTencent.loginWithOEM(this, SCOPE, new QqLoginListener(), "10000144", "10000144", "xxxx");
		}
	}

	/**
	 * onComplete casts the response to JSONObject and reads "openid" and "access_token". If either
	 * is missing, the JSONException is printed and no server login follows. Error and cancel are
	 * ignored.
	 */
	private class QqLoginListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			handleOpenIdJson((JSONObject) response);
		}

		protected void handleOpenIdJson(JSONObject response) {

			try {
				mOpenidString = response.getString("openid");
				access_token = response.getString("access_token");
				doQQLoginTask();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Sends the QQ token, openid and app id; success only toasts and notifies LoginSuccess,
	 * without the local save done for password login.
	 */
	private void doQQLoginTask() {
		AccountApi.getInstance().loginWithThreeFields(access_token, mOpenidString, Config.qqAppId, new ResponseCallback<LoginResponse>() {

			@Override
			public void onResponse(Request<LoginResponse> request, LoginResponse content, ResponseInfo info, NetworkResult.NetworkState networkState) {
				super.onResponse(request, content, info, networkState);
				Logger.logWithTag("==Y==QQ==", networkState + "==!=" + info.detail);
				if (content != null) {
					if (content.getStatus() == 1) {
						ToastUtil.showTimed(LetvLoginActivity.this, R.string.login_success, Config.toastDuration);
						LoginSuccess.getInstance().callBack(content);
					} else if (content.getStatus() == 0) {
						if(!TextUtils.isEmpty(content.getMessage())){
							ToastUtil.showMessage(LetvLoginActivity.this,content.getMessage());
						}
					}
				}
			}
		});

	}

	/**
	 * 新浪登录
	 */
	private void updateTokenView(boolean hasExisted) {
		// Formats the token expiry, in epoch milliseconds, as yyyy/MM/dd HH:mm:ss and builds a
		// message with the token; hasExisted prefixes the already-existing text.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String date = format.format(new Date(mAccessToken.getExpiresTime()));
		String format1 = getString(R.string.weibosdk_demo_token_to_string_format_1);
		String message = String.format(format1, mAccessToken.getToken(), date);

		if (hasExisted) {
			message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
		}
	}

	/**
	 * Receives the Weibo SSO result once authorizeCallBack is driven from onActivityResult.
	 */
	class WeiboLoginListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				// 显示 Token
				updateTokenView(false);
				// 保存 Token
				SinaTokenStore.writeAccessToken(LetvLoginActivity.this, mAccessToken);
				// The server login runs only when the parsed token is valid.
				doSinaLoginTask();
			} else {
				// 以下几种情况，您会收到 Code：
				// 1. 当您未在平台上注册的应用程序的包名与签名时；
				// 2. 当您注册的应用程序包名与签名不正确时；
				// 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
				String code = values.getString("code");
				// The auth-failure text gets the returned code appended when one is present.
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(LetvLoginActivity.this, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			// A cancelled authorization only shows a long toast.
			Toast.makeText(LetvLoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// The SDK exception message is shown as is.
			Toast.makeText(LetvLoginActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 新浪登录任务
	 */

	private void doSinaLoginTask() {

		// Sends the Weibo token and uid; it handles the response the same way as the QQ login.
		AccountApi.getInstance().loginWithCredentials(mAccessToken.getToken(), mAccessToken.getUid(), new ResponseCallback<LoginResponse>() {

			@Override
			public void onResponse(Request<LoginResponse> request, LoginResponse content, ResponseInfo info, NetworkResult.NetworkState networkState) {
				super.onResponse(request, content, info, networkState);
				Logger.logWithTag("==Y==Sina=", networkState + "==!=" + info.detail);
				if (content != null) {
					if (content.getStatus() == 1) {
						ToastUtil.showTimed(LetvLoginActivity.this, R.string.login_success, Config.toastDuration);
						LoginSuccess.getInstance().callBack(content);
					} else if (content.getStatus() == 0) {
						if(!TextUtils.isEmpty(content.getMessage())){
							ToastUtil.showMessage(LetvLoginActivity.this,content.getMessage());
						}
					}
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("KLM login success onActivityResult " + "resultCode ==" + resultCode + " data == " + data);
		// Result code 250 means a started screen completed a login and put the user under the
		// "userBean" extra. The user is forwarded to the registered callback, and the same code
		// and data are passed to this screen's caller before finishing.
		if (resultCode == 250) {
			Logger.log("KLM login success onActivityResult ======== ");
			LoginSuccessCallBack mLoginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
			if (mLoginSuccessCallBack != null) {

				mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.Type.LOGINSUCCESS, (LoginResponse) data.getExtras().get("userBean"));
			}
			setResult(250, data);
			finish();
		} else {

			// Other results go to the SDK of the last third-party tap: 1 to Tencent's static
			// handler with a new listener, 2 to the SSO handler if one was created. Any other
			// value drops the result.
			if (mThirdFlag == 1) {
				Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
			} else if (mThirdFlag == 2) {
				if (mSsoHandler != null) {
					mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initView so the singleton drops this activity.
		LoginSuccess.getInstance().releaseActivity();
	}

}
