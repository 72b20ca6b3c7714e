/*
 * Shows the accounts stored on the device so the user can pick one to sign in with, then returns
 * that user to the caller. launchShareLogin checks the account store and either starts this screen
 * for a result or falls back to the login screen. onCreate fills accountList from AccountManager
 * user data and binds the first two entries, or all of them once expanded. A tap saves the row's
 * position, view and token in fields, checks the token with judgeLogin, then fetches the profile
 * in loadUserInfo and finishes with result code 250 carrying a serialized LoginResponse. A
 * rejected token opens a dialog that either relaunches login for that name or deletes the account
 * and slides its row away.
 */
package com.letv.loginsdk.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.JudgeLoginResponse;
import model.LoginResponse;
import model.ResponseInfo;
import model.UserInfo;

import callback.ResponseCallback;

import utils.AccountListAdapter;
import util.LoginInfoStore;
import util.Logger;
import util.NetworkChecker;
import util.ToastUtil;

import network.NetworkResult;
import network.Request;

import login.api.AccountApi;

import app.prefs.AppPrefs;

import com.letv.loginsdk.R;
import com.letv.loginsdk.Config;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.view.MyListView;
import com.letv.loginsdk.view.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LetvLoginShareActivity extends Activity implements View.OnClickListener {

	private ImageView backImageView;
	private TextView otherAccountText;
	private TextView moreAccountText;
	private ImageView pullDownImage;
	private MyListView accountListView;
	/**
	 * Each entry maps KEY_LOGIN_NAME, KEY_LOGIN_UID, KEY_LOGIN_SSOTOKEN and KEY_LOGIN_NUM to the
	 * user data read for one stored account.
	 */
	private List<Map<String, String>> accountList = new ArrayList<Map<String, String>>();
	private LinearLayout moreAccountLayout;
	private AccountListAdapter accountAdapter;
	/**
	 * False shows at most two rows; either expand control sets it to true, and nothing in this
	 * class sets it back.
	 */
	private boolean isMore = false;
	/**
	 * ssoToken, pos and view are set together by the item click handler and read later by the
	 * token dialog and the removal animation, so they always describe the last tapped row.
	 */
	private String ssoToken;
	/**
	 * Filled field by field from the profile response and sent back as the serializable extra
	 * "userBean".
	 */
	private LoginResponse userBean=new LoginResponse();
	private int pos;
	private View view;
	private TextView servicePhoneText;
	
	/**
	 * 进入登录授权界面，并切判断当前是否有账号登录，如无，则直接跳入登陆界面
	 */
	public static void launchShareLogin(Activity context) {
		// 检查本地有多少有效的sso账号
		Account[] account = LoginInfoStore.getInstance().getAccounts(context);
		// If reading LoginName throws for any account, the user goes to the login screen instead,
		// so this screen opens only when every stored account can be read.
		if (account != null && account.length > 0) {
			if (account.length > 0) {
				AccountManager am = AccountManager.get(context);
				for (int i = 0; i < account.length; i++) {
					try {
						// 检查以下是否有异常，如有则跳入登陆界面
						am.getUserData(account[i], "LoginName");
					} catch (Exception e) {
						Logger.log("YDD",
								"==账户显示前catch：===" + e.toString());
						LetvLoginActivity.lunch(context, true);
						return;
					}
				}
				Logger.log("YDD", "==账户显示：===" + account.length);
				Intent intent=new Intent(context, LetvLoginShareActivity.class);
				// Started with request code 0; the caller gets result code 250 with the user
				// bundle on success.
				context.startActivityForResult(intent,0);
			}
		} else {
			LetvLoginActivity.lunch(context, true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letv_login_share);

		initViews();
		setUpAccountList();
	}

	/**
	 * @category 初始化页面元素
	 */
	private void initViews() {

		backImageView = (ImageView) findViewById(R.id.imageView_loginShareActivity_Back);
		otherAccountText = (TextView) findViewById(R.id.otheraccount_textView);
		moreAccountText = (TextView) findViewById(R.id.moreaccount_textView);
		pullDownImage = (ImageView) findViewById(R.id.imageView_pulldown);
		servicePhoneText = (TextView) findViewById(R.id.service_phonenumber);
		accountListView = (MyListView) findViewById(R.id.listView_show_account);
		// The list and the expand row both start hidden; setUpAccountList and the size check below
		// make them visible.
		accountListView.setVisibility(View.GONE);
		moreAccountLayout = (LinearLayout) findViewById(R.id.linearlayout_moreaccount);
		moreAccountLayout.setVisibility(View.GONE);
		backImageView.setOnClickListener(this);
		otherAccountText.setOnClickListener(this);
		moreAccountText.setOnClickListener(this);
		servicePhoneText.setOnClickListener(this);

		pullDownImage.setOnClickListener(this);
		// 读取本地授权账户列表
		try {
			AccountManager am = AccountManager.get(this);
			Account[] account = LoginInfoStore.getInstance().getAccounts(this);
			if (account.length > 0) {

				Logger.log("YDD", "==账户显示：===" + account.length);
				// Walks the store backwards, so the last stored account becomes position 0 in the
				// list.
				for (int i = account.length-1; i >=0; i--) {
					String userName = am.getUserData(account[i], "LoginName");
					String userUid = am.getUserData(account[i], "UID");
					String userToken = am.getUserData(account[i], "SsoToken");
					String loginNum =  am.getUserData(account[i], "Login_num");
					Log.i("YDD", "【"+i+"】"+"账户名：" + userName + "  LoginNum:"+loginNum);
					Map<String, String> map = new HashMap<String, String>();
					map.put("KEY_LOGIN_NAME", userName);
					map.put("KEY_LOGIN_UID", userUid);
					map.put("KEY_LOGIN_SSOTOKEN", userToken);
					map.put("KEY_LOGIN_NUM", loginNum);
					accountList.add(map);

				}
			}
		} catch (Exception e) {
			Logger.log("YDD  AccountManager",
					"changeList Exception: " + e.toString());
		}
		Logger.log("YDD===","share listsize---"+accountList.size());
		// With three or more accounts the collapsed view hides some of them, so the expand row is
		// shown; one or two accounts already fit.
		if (accountList.size() > 2){
			moreAccountLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @category 初始化账户列表
	 */
	private void setUpAccountList() {

		// A new adapter is built on every call, which is how expanding swaps the two-row view for
		// the full list.
		if (accountList.size() >= 1) {
			accountListView.setVisibility(View.VISIBLE);
			// 如果展开
			if (isMore) {
				accountAdapter = new AccountListAdapter(accountList, this);

			}
			// 如果未展开
			else {
				// Collapsed mode: with five accounts, demoList holds entries 0 and 1, so a clicked
				// position still indexes accountList directly.
				List<Map<String, String>> demoList = new ArrayList<Map<String, String>>();
				demoList.add(accountList.get(0));
				if (accountList.size() >= 2) {
					demoList.add(accountList.get(1));
				}
				accountAdapter = new AccountListAdapter(demoList, this);
			}
			accountListView.setDividerHeight(0);
			accountListView.setAdapter(accountAdapter);
			accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					pos = position;
					LetvLoginShareActivity.this.view = view;
					// position indexes the full accountList; this holds in both modes because the
					// collapsed list is a prefix of it.
					ssoToken = accountList.get(position).get(
							"KEY_LOGIN_SSOTOKEN");
					
					checkLoginStatus();
					// 加载用户信息
				}
			});
		}
	}
	
	
	private  void checkLoginStatus(){
		// Without a network only a toast appears and no request is sent.
		if (!NetworkChecker.isNetworkAvailable()) {
			ToastUtil.showToast(this, R.string.net_no);
		} else {
	        AccountApi.getInstance().judgeLogin(ssoToken,
	                new ResponseCallback<JudgeLoginResponse>() {
	                    @Override
	                    public void onResponse(Request<JudgeLoginResponse> request, JudgeLoginResponse result, ResponseInfo responseInfo,
	                                           NetworkResult.NetworkState networkState) {
	                        Logger.log("YDD判断账号是否登录 返回 == " + networkState);
	                        if (networkState == NetworkResult.NetworkState.SUCCESS) {
	                            if (result != null) {
	                                Logger.log("YDD判断账号是否登录 返回 == " + networkState + "  result ==" + result.uid);
	                                // The token is saved before the profile is fetched, so the
	                                // success toast shows while loadUserInfo is still pending.
	                                AppPrefs.getInstance().setToken(ssoToken);
	                                result.setSsoTK(ssoToken);
	                                ToastUtil.showToast(LetvLoginShareActivity.this, "登录成功",Config.toastDuration);
	                                loadUserInfo(result.uid);
	                            }
	                        } else {
	                            // Code 1014 is the only failure that offers re-login or removal;
	                            // any other failure just shows the server message.
	                            if (responseInfo.code == 1014) {
	                            	showTokenFailureDialog(pos);
	                            } else {
	                                ToastUtil.showToast(LetvLoginShareActivity.this, responseInfo.message);
	                            }
	                        }
	                    }
	                });
		}
	}

	/**
	 * 显示 token错误Dialog
	 */
	private void showTokenFailureDialog(final int pos) {
		// dialog按钮
		Map<String, String> dialogMap = new HashMap<String, String>();
		dialogMap.put(
				"title",
				getResources().getString(
						R.string.account_token_failure_dialog_title));
		dialogMap.put(
				"content",
				getResources().getString(
						R.string.account_token_failure_dialog_content));
		dialogMap.put(
				"YES",
				getResources().getString(
						R.string.account_token_failure_dialog_Yesbutton));
		// Confirm relaunches login prefilled with the tapped account's name, read through the pos
		// field; cancel deletes the account.
		new PromptDialog(this, R.style.prompt_dialog, false, dialogMap,
				new PromptDialog.PositiveListener() {

					@Override
					public void onConfirm() {
						// 重新登陆
						LetvLoginActivity.lunch(
								LetvLoginShareActivity.this,
								false, true,
								accountList.get(
										LetvLoginShareActivity.this.pos).get(
										"KEY_LOGIN_NAME"));
					}
				}, new PromptDialog.NegativeListener() {

					@Override
					public void onCancel() {
						// 删除列表中的该条账户信息
						// 判断账户长度，如果等于1，跳转登录界面添加账户
						Account account[] = LoginInfoStore.getInstance().getAccounts(LetvLoginShareActivity.this);
						// When this is the only stored account, the login screen opens and this
						// activity finishes; the removal below still runs in every case.
						if (account.length == 1) {
							Logger.log("YDD", "account.length是1");
							LetvLoginActivity.lunch(LetvLoginShareActivity.this, false);
							finish();
						}
						// 删除该账户
						LoginInfoStore.getInstance().removeAccount(LetvLoginShareActivity.this,ssoToken);
						
						removeAccountWithAnimation(view, pos);
					}
				}).show();
	}

	private void removeAccountWithAnimation(View v, final int pos) {
		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				// 删除成功
				accountList.remove(pos);
				if (isMore) {
					accountAdapter.setData(accountList);
				} else {
					// Copied into a new list because subList is a view of accountList; removing
					// entry 0 of three leaves entries 1 and 2 shown as the new first two.
					accountAdapter.setData(new ArrayList<Map<String, String>>(
							accountList.subList(0, Math.min(2, accountList.size()))));
				}
				accountAdapter.notifyDataSetChanged();
				Logger.log("YDD", " mSelectList == "
						+ accountList.size() + " mAdapter ==  "
						+ accountAdapter.getCount());

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		};
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.out_to_right);
		if (al != null) {
			animation.setAnimationListener(al);
		}
		// v is the row view saved when the row was clicked.
		v.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageView_loginShareActivity_Back) {
			finish();

		} else if (id == R.id.otheraccount_textView) {
			LetvLoginActivity.lunch(this, false);

		} else if (id == R.id.moreaccount_textView) {
			// This text expands the list only while the expand row is visible; the pull-down image
			// below expands it unconditionally.
			if (moreAccountLayout.getVisibility() == View.VISIBLE) {
				moreAccountLayout.setVisibility(View.GONE);
				isMore = true;
				setUpAccountList();
			}
		} else if (id == R.id.imageView_pulldown) {
			moreAccountLayout.setVisibility(View.GONE);
			isMore = true;
			setUpAccountList();
			
		} else if (id == R.id.service_phonenumber) {
			// Opens the dialer with the service number filled in, without placing the call.
			Intent intent = new Intent();  
			intent.setAction("android.intent.action.DIAL");  
			intent.setData(Uri.parse("tel:400 000 0000"));  
			startActivity(intent); 		
		}

	}

	/**
	 * 加载个人中心用户资料
	 */
	private void loadUserInfo(String uid) {

		AccountApi.getInstance().getUserInfo(uid, new ResponseCallback<UserInfo>() {

			@Override
			public void onResponse(Request<UserInfo> request, UserInfo response,
					ResponseInfo responseInfo, NetworkResult.CacheState cacheState) {
				// Only a SUCCESS cache state is handled; any other state leaves the screen open
				// with no message.
				if (cacheState == NetworkResult.CacheState.SUCCESS) {
					if (response != null ) {
				        Logger.log("YDD", "username" + response.getUsername());
				        userBean.setUsername(response.getUsername());
				        userBean.setUid(response.getUid());
				        userBean.setStatus(response.getStatus());
				        userBean.setPicture(response.getPicture());
				        userBean.setPicture200x200(response.getPicture200x200());
				        userBean.setPicture70x70(response.getPicture70x70());
				        userBean.setPicture50x50(response.getPicture50x50());
				        userBean.setNickname(response.getNickname());
				        userBean.setMobile(response.getMobile());
				        userBean.setEmail(response.getEmail());
				        userBean.setSsoTK(ssoToken);
				        //返回登陆相关信息
				        Intent intent = new Intent();
				        Bundle bundle = new Bundle();
				        Logger.log("YDD", "username" + userBean.getUsername());
				        bundle.putSerializable("userBean", userBean);
				        intent.putExtras(bundle);
				        // Result code 250 matches what onActivityResult passes on from the login
				        // screen, so callers see one code for both paths.
				        setResult(250, intent);
						//给回调支持
						LoginSuccessCallBack mLoginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
						if (mLoginSuccessCallBack != null) {
							mLoginSuccessCallBack.loginSuccessCallBack(LoginSuccessCallBack.Type.LOGINSUCCESS, userBean);
						}
				        // 关闭本 activity
				        LetvLoginShareActivity.this.finish();
					} else {
						ToastUtil.showToast(LetvLoginShareActivity.this, R.string.net_no);
					}
				}
			}
		});
	}
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		// 登录界面返回登录结果时，将结果继续返回并关闭本界面
		if(resultCode==250){
			if(data!=null){      
		    LetvLoginShareActivity.this.setResult(250, data);
			LetvLoginShareActivity.this.finish();
			}     
		}
	}	
}
