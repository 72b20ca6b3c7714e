/*
 * Starts a login: it registers the caller's success callback, then reads the stored SSO token.
 * With a non-empty token it asks the server whether that session is still valid. If it is, the
 * personal-info screen opens; if not, the login screen opens. With no token, the login screen
 * opens at once.
 */
package com.letv.loginsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.PersonalInfoActivity;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;

import app.prefs.AppPrefs;
import callback.ResponseCallback;
import login.api.AccountApi;
import model.JudgeLoginResponse;
import model.ResponseInfo;
import network.NetworkResult;
import network.Request;
import util.Logger;
import util.ToastUtil;

public class LoginSdk implements LoginSdkInterfece{
	

	
	@Override
	public  void login(final Activity mContext, LoginSuccessCallBack mLoginSuccessCallBack) {
		//回调接口传入该类中
		
		LoginSuccess.getInstance().setmLoginSuccessCallBack(mLoginSuccessCallBack);

		//从本地缓存取出ssoToken	
		final AppPrefs instance = AppPrefs.getInstance();
		final String ssoToken = instance.getToken();
		
		Logger.log("ZSM 登陆时的 ssoToken == " + (TextUtils.isEmpty(ssoToken) ? "" : "***"));
			
		if (!TextUtils.isEmpty(ssoToken)) {
			//如果ssoToken不为空，判断该账号是否是登陆的
			AccountApi.getInstance().judgeLogin(ssoToken, new ResponseCallback<JudgeLoginResponse>(){
				@Override
				public void onNetworkResponse(Request<JudgeLoginResponse> request, JudgeLoginResponse result,
						ResponseInfo hull, NetworkResult.NetworkState state) {
					if (result != null) {
						
						Logger.log("ZSM 判断账号是否登录 返回 == " + state + "  result ==" + result.getUid());
						 
						// A successful check skips the login screen and opens personal info with
						// the returned uid and the same token.
						if(state == NetworkResult.NetworkState.SUCCESS){
							PersonalInfoActivity.start(mContext, result.getUid(), ssoToken);
							
						}else{
							//如果ssoToken失效
							if(hull.code == 1014){//如果是因为ssotoken失效导致账号之前退出，那么验证失效后，清空ssotoken恢复正常
								// Code 1014 clears the stored token, so the next login skips the
								// server check. Any other code shows the server message. Both
								// paths then open the login screen.
								instance.setToken("");
								Logger.log("ZSM 登陆时的 ssoToken 失效后删除== " + instance.getToken());
							}else{
								//因为其他原因错误 需根据接口文档判断错误返回类型
								ToastUtil.showMessage(mContext, hull.message);
							}
							//唤起登陆界面
							LetvLoginActivity.lunch(mContext, true);
						}

					}else{
						Logger.log("result  为空== ");
						LetvLoginActivity.lunch(mContext, true);
					}
				}
			});
			
			// The check runs asynchronously, so this returns before its callback fires.
			return;
		} else {
			//唤起登陆界面
			LetvLoginActivity.lunch(mContext, true);
		}
	}



}
