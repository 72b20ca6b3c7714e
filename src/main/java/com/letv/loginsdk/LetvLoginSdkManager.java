/*
 * Holds the SDK's global settings in static fields and drives the WeChat login flow. initSDK
 * stores the app context, the platform name and the output switches, then starts the service-data
 * request. initThirdLogin stores the third-party app credentials. getAccessTokenByCode exchanges a
 * WeChat auth code for tokens, saves them, and passes the access token and openid to
 * doWXLoginTask. doWXLoginTask fetches the user and hands it to LoginSuccess. Every field is
 * static, so any instance reads and writes the same state.
 */
package com.letv.loginsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.bean.WXLoginBean;
import com.letv.loginsdk.callback.InitThirdLoginInterface;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.RegisterShowPersonInfoInterface;
import com.letv.loginsdk.callback.WXLoginTaskInterface;
import com.letv.loginsdk.callback.getAccessTokenByCodeInterface;
import com.letv.loginsdk.db.WXShareprefrenceKeeper;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.UITools;

/**
 * 
 * @description 乐视传媒登陆sdk的globle
 * 
 * 
 */

public class LetvLoginSdkManager implements InitThirdLoginInterface,
		RegisterShowPersonInfoInterface, WXLoginTaskInterface,
		getAccessTokenByCodeInterface {

	/**
	 * The context set by initSDK; getInstance returns null until initSDK has run.
	 */
	public static Context instance;

	public static String platName = "";
	public static String ClientID;
	public static String key = "";
	/**
	 * These have no initializer, so they stay null until initThirdLogin runs.
	 */
	public static String QQ_APP_ID, QQ_APP_KEY, SINA_APP_KEY, REDIRECT_URL,
			WX_APP_ID, WX_APP_SECRET;

	public static boolean showFlag = false;

	public synchronized static Context getInstance() {
		LogInfo.log("ZSM == LetvApplication onCreate 3 == " + instance);
		return instance;
	}

	/**
	 * logInfControl starts false and the two show flags start true; initSDK overwrites all three.
	 */
	public static boolean logInfControl;
	public static boolean logistShowControl = true;
	public static boolean loginShowControl = true;

	/**
	 * 
	 * @param mContext
	 *            使用SDK的client端传给SDK相应的Context
	 * @param platname
	 *            客户端所属业务的名字
	 */
	public static void initSDK(Context mContext, String platname,
			boolean isLogInfoOutput, boolean logistShowFlag,
			boolean loginShowFlag) {
		// All settings are stored before the service-data request is started.
		instance = mContext;
		platName = platname;
		logInfControl = isLogInfoOutput;
		logistShowControl = logistShowFlag;
		loginShowControl = loginShowFlag;

		GetResponseTask.getGetResponseTaskInstance().getServiceData();
	}

	@Override
	public void initThirdLogin(String clientID, String qQ_APP_ID,
			String qQ_APP_KEY, String sINA_APP_KEY, String rEDIRECT_URL,
			String wX_APP_ID, String wX_APP_SECRET) {

		// The fields are static, so calling this on any instance configures the SDK for every
		// caller.
		ClientID = clientID;
		QQ_APP_ID = qQ_APP_ID;
		QQ_APP_KEY = qQ_APP_KEY;
		SINA_APP_KEY = sINA_APP_KEY;
		REDIRECT_URL = rEDIRECT_URL;
		WX_APP_ID = wX_APP_ID;
		WX_APP_SECRET = wX_APP_SECRET;

	}

	@Override
	public void showPersonInfo(boolean flag) {
		// Also static, so the value is shared by all instances.
		showFlag = flag;
	}


	/**
	 * @description微信登录任务
	 */

	@Override
	public void doWXLoginTask(String access_token, String openid, final Context mContext) {
		// 用户个人信息接口
		GetResponseTask.getGetResponseTaskInstance().weixinLoginTask(access_token, openid, new SimpleResponse<UserBean>() {
            
            @Override
            public void onNetworkResponse(
                    VolleyRequest<UserBean> request, UserBean result,
                    DataHull hull, VolleyResponse.NetworkResponseState state) {
                super.onNetworkResponse(request, result, hull, state);
                LogInfo.log("==Y==WX=state=", state + "==!=" + hull.message);
                // A null result does nothing. Status 1 shows a success toast, gated by
                // loginShowControl, and passes the user to LoginSuccess. Status 0 shows the server
                // message only when it is non-empty. Any other status is ignored.
                if (result != null) {
                    if (result.getStatus() == 1) {
                        UITools.showToast(mContext, "登录成功",
                                loginShowControl);// 有提示语
                        LoginSuccess.getInstance().callBack(result);
                    } else if (result.getStatus() == 0&&!TextUtils.isEmpty(result.getMessage())) {
                        UITools.showToast(mContext, result.getMessage());// 弹不弹取决于服务器给的消息语
                    }

                }
            }
        });
	}

	/**
	 * 微信登陆重新获取微信的Token
	 * 
	 * @param code
	 * @param appid
	 * @param secret
	 */
	@Override
	public void getAccessTokenByCode(String code, String appid, String secret,
			final Context mContext) {
		LogInfo.log("ZSM", "getAccessTokenByCode appid == "+appid);

		// Builds a network-only request that swaps the code for tokens using the grant type
		// authorization_code, then queues it with add(); the callback runs later.
		new LetvRequest<WXLoginBean>(WXLoginBean.class).setRequestType(
				VolleyRequest.RequestManner.NETWORK_ONLY).setUrl(LoginSdkApi.getInstance().getWXTokenByCode(0, code, appid, secret, "authorization_code"))
				.setCallback(new SimpleResponse<WXLoginBean>(){

					// An error is only logged before the default handling runs.
					@Override
					public void onErrorReport(
							VolleyRequest<WXLoginBean> request, String errorInfo) {
						LogInfo.log("ZSM", "getAccessTokenByCode onErrorReport == " + errorInfo);
						super.onErrorReport(request, errorInfo);
					}

					@Override
					public void onNetworkResponse(
							VolleyRequest<WXLoginBean> request,
							WXLoginBean result, DataHull hull,
							VolleyResponse.NetworkResponseState state) {
						LogInfo.log("ZSM", "getAccessTokenByCode onNetworkResponse == " + state);
						switch (state) {
						case SUCCESS:
							// On success the access token, expiry and refresh token are saved
							// before the login task starts. mContext must be an Activity here,
							// because it is cast and finished right after the task is queued.
							LogInfo.log("ZSM", "wxloginbean   " + result.toString());
							// 获取到微信的acctoken进行本地存储，并调用登录接口
							WXShareprefrenceKeeper.writeAccessToken(mContext,
									result.getmWxAccessToken());
							WXShareprefrenceKeeper.writeExpiresin(mContext,
									result.getmWxExpiresIn());
							WXShareprefrenceKeeper.writeRefreshToken(mContext,
									result.getmRefreshToken());

							// A new manager is enough to run the task, because it holds no state
							// of its own.
							new LetvLoginSdkManager().doWXLoginTask(result.getmWxAccessToken(),
									result.getmOpenId(), mContext);
							LogInfo.LogStatistics("微信登陆成功");
							((Activity) mContext).finish();
							break;
						// Only a network error shows a message; every other state is dropped
						// silently.
						case NETWORK_ERROR:
							UITools.showToast(mContext, R.string.net_no);
							break;
						default:
							break;
						}
					}
					

				})
				.add();

	}

}
