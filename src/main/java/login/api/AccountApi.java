/*
 * Calls the account server's HTTP endpoints for server time, captcha images, the country list, SMS
 * codes, mobile checks, profile reads and updates, and password, SMS and third-party logins. Most
 * public methods build an SsoJsonRequest with a URL or params from AccountUrls, a parser and a
 * callback, then call execute. Their inner callbacks log the state and forward it to the caller's
 * callback. Captcha images take a separate path: the listener is stored in the shared
 * captchaListener field, a CaptchaLoadTask downloads the image with Apache HttpClient off the
 * calling thread and reads the captchaId cookie, and the bitmap or an error goes to whichever
 * listener was stored last.
 */
package login.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.login.AccountUrls;
import app.login.SsoJsonRequest;
import app.prefs.AppPrefs;

import model.CaptchaResponse;
import model.CheckMobileResponse;
import model.CountryAreaResponse;
import model.JudgeLoginResponse;
import model.LoginParams;
import model.LoginResponse;
import model.ResponseInfo;
import model.SendCodeResponse;
import model.ServerTimeResponse;
import model.UpdateResponse;
import model.UserInfo;

import callback.NamedTaskTag;
import callback.RequestHeaders;
import callback.ResponseCallback;

import parser.CaptchaParser;
import parser.CheckMobileParser;
import parser.CountryAreaParser;
import parser.JudgeLoginParser;
import parser.LoginParser;
import parser.SendCodeParser;
import parser.ServerTimeParser;
import parser.UpdateParser;
import parser.UserInfoParser;

import util.LoginUtils;
import util.Logger;

import network.HttpUrlConnectionStack;
import network.NetworkResult;
import network.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 账户相关接口:主要包含登录、注册、修改个人信息、校验方面的内容
 * 
 * 
 */
public class AccountApi {
	/**
	 * volatile is needed for the double-checked locking in getInstance, so a thread that skips the
	 * lock never sees a half-built instance.
	 */
	private static volatile AccountApi instance = null;
	// 带有cookie的验证码
	private EmptyCaptchaListener captchaListener;

	/**
	 * Private, so getInstance is the only way to get an AccountApi and every caller shares one
	 * captchaListener field.
	 */
	private AccountApi() {
	}

	public static AccountApi getInstance() {
		if (instance == null) {
			// The lock is taken only while the instance is still null, so later calls return
			// without synchronizing.
			synchronized (AccountApi.class) {
				// Checked again inside the lock because two threads can both pass the outer check;
				// only the first one to get the lock creates the instance.
				if (instance == null) {
					instance = new AccountApi();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取服务器时间
	 */
	public void syncServerTime() {
		// NETWORK_ONLY, so a stale cached time is never used to compute the offset.
		Request<ServerTimeResponse> request = new SsoJsonRequest<ServerTimeResponse>(
				ServerTimeResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setUrl(AccountUrls.getInstance().getTimeUrl())
				.setParser(new ServerTimeParser())
				.setCallback(new ResponseCallback<ServerTimeResponse>() {

					@Override
					public void onNetworkResponse(
							Request<ServerTimeResponse> request,
							ServerTimeResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						// A failed or empty response leaves the stored offset and client time
						// unchanged.
						if (networkState == NetworkResult.NetworkState.SUCCESS
								&& response != null) {
							// The offset is in seconds: server seconds minus local epoch seconds.
							// For example, stime 1000100 with a local clock of 1000000 s stores
							// 100, and a local clock ahead of the server gives a negative value.
							AppPrefs.getInstance().setSCTime(
									response.getStime()
											- System.currentTimeMillis() / 1000);
							// The same offset is kept in a static field of HttpUrlConnectionStack.
							// It reads the clock a second time, so it can differ from the stored
							// preference by one second if a second boundary passes in between.
							HttpUrlConnectionStack.serverTimeOffset = response
									.getStime() - System.currentTimeMillis()
									/ 1000;
							// Stored in milliseconds, unlike the offset, as the local time at
							// which the offset was taken.
							AppPrefs.getInstance().setClientTime(
									System.currentTimeMillis());
						}
					}
				});
		request.execute();
	}

	/**
	 * 获取验证码
	 * 
	 */
	public void fetchCaptcha(Context context, EmptyCaptchaListener listener) {
		// Stored before the request starts. deliverCaptcha reads this field only when a load
		// finishes, so a later fetch replaces the listener that an earlier, still running load
		// reports to.
		this.captchaListener = listener;
		Request<CaptchaResponse> task = new SsoJsonRequest<CaptchaResponse>(
				CaptchaResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setUrl(AccountUrls.getInstance().getCaptchaUrl())
				.setParser(new CaptchaParser())
				.setCallback(new ResponseCallback<CaptchaResponse>() {

					@Override
					public void onNetworkResponse(
							Request<CaptchaResponse> request,
							CaptchaResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						// Only a successful, non-null response goes on; otherwise the listener
						// gets neither onCaptchaLoaded nor onCaptchaError.
						if (networkState == NetworkResult.NetworkState.SUCCESS
								&& response != null) {
							Logger.log("KRT == 获取图片验证码 url =="
									+ response.getUrl());
							CaptchaResponse cr = response;
							// A URL that fails isValidUrl also ends here with no callback to the
							// listener.
							if (LoginUtils.isValidUrl(cr.getUrl())) {
								// The blocking HttpClient download runs in the AsyncTask
								// background step, and the result reaches the listener in
								// onPostExecute.
								new CaptchaLoadTask().execute(new String[] { cr.getUrl() });
							}
						}
					}
				});
		task.execute();
	}

	/**
	 * 获取验证码
	 * 
	 */
	public void fetchCaptchaFromUrl(String captchaUrl,
			EmptyCaptchaListener listener) {
		this.captchaListener = listener;
		// An invalid URL starts no task, so the listener is never called.
		if (LoginUtils.isValidUrl(captchaUrl)) {
			new CaptchaLoadTask().execute(new String[] { captchaUrl });
		}
	}

	/**
	 * 获取国家列表数据
	 * 
	 */
	public void getCountryAreas(final ResponseCallback<CountryAreaResponse> callback) {
		// The request starts without a URL. It is set only in onCacheResponse on a cache miss, for
		// the network step of the cache-then-network policy. The tag names the task.
		Request<CountryAreaResponse> task = new SsoJsonRequest<CountryAreaResponse>(
				CountryAreaResponse.class)
				.setPolicy(Request.RequestPolicy.CACHE_THEN_NETROWK)
				.setTag(new NamedTaskTag("getCountryAreaTask"))
				.setParser(new CountryAreaParser())
				.setCallback(new ResponseCallback<CountryAreaResponse>() {

					@Override
					public void onNetworkResponse(
							Request<CountryAreaResponse> request,
							CountryAreaResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "getCountryAreaTask onNetworkResponse == " + networkState);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}

					@Override
					public void onCacheResponse(
							Request<CountryAreaResponse> request,
							CountryAreaResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.CacheState cState) {
						Logger.log("KRT", "getCountryAreaTask onCacheResponse == " + cState);
						// On a cache miss the caller gets no onCacheResponse. Instead the
						// request's URL is set to the country URL, which the network step then
						// fetches.
						if (cState == NetworkResult.CacheState.SUCCESS) {
							callback.onCacheResponse(request, response, responseInfo, cState);

						} else {
							// 没有缓存时改为从网络获取
							request.setUrl(AccountUrls.getInstance()
									.getCountryUrl());

						}
					}
				});
		task.execute();
	}

	/**
	 * 
	 * 发送使用客户端的验证码
	 * 
	 * 
	 * @param mobile
	 *            手机号
	 * @param AreaCode
	 *            国家代码
	 */
	public void sendClientCode(String flag, String deviceId, String mobile,
			String AreaCode, final ResponseCallback<SendCodeResponse> callback) {
		// NETWORK_ONLY, since a cached send result would not send a new code. The URL is built
		// from mobile and flag, with null for its two middle arguments.
		Request<SendCodeResponse> task = new SsoJsonRequest<SendCodeResponse>(
				SendCodeResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setUrl(AccountUrls.getInstance().getClientSendCodeUrl(mobile,
						null, null, flag))
				.setParser(new SendCodeParser())
				.setCallback(new ResponseCallback<SendCodeResponse>() {

					@Override
					public void onNetworkResponse(
							Request<SendCodeResponse> request,
							SendCodeResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "getClientSendCodeTask onNetworkResponse == " + networkState);
						// responseInfo is dereferenced here before forwarding, so the request
						// layer must supply it on every network response.
						Logger.log("KRT", "getClientSendCodeTask hull == " + responseInfo.hull);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		task.execute();
	}

	/**
	 * 
	 * 检验手机是否注册
	 * 
	 * 
	 * @param mobile
	 *            手机号
	 */
	public void checkMobileExists(String mobile,
			final ResponseCallback<CheckMobileResponse> callback) {
		// The answer comes only from the network; the caller reads the result from the parsed
		// CheckMobileResponse.
		Request<CheckMobileResponse> checkMobileIsExitTask = new SsoJsonRequest<CheckMobileResponse>(
				CheckMobileResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setUrl(AccountUrls.getInstance().getCheckMobileExistsUrl(mobile))
				.setParser(new CheckMobileParser())
				.setCallback(new ResponseCallback<CheckMobileResponse>() {

					@Override
					public void onNetworkResponse(
							Request<CheckMobileResponse> request,
							CheckMobileResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "getCheckMobileIsExit onNetworkResponse == " + networkState);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		checkMobileIsExitTask.execute();
	}

	/**
	 * 
	 * 获取用户信息
	 *
	 */
	public void getUserInfo(String uid,
			final ResponseCallback<UserInfo> callback) {
		// NETWORK_THEN_CACHE, so the caller should handle both onNetworkResponse and
		// onCacheResponse; each is forwarded.
		Request<UserInfo> task = new SsoJsonRequest<UserInfo>(
				UserInfo.class)
				.setPolicy(Request.RequestPolicy.NETWORK_THEN_CACHE)
				.setUrl(AccountUrls.getInstance().getUserByIdUrl(uid))
				.setParser(new UserInfoParser())
				.setCallback(new ResponseCallback<UserInfo>() {

					@Override
					public void onNetworkResponse(
							Request<UserInfo> request,
							UserInfo response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "getUserInfoByUid onNetworkResponse == " + networkState);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}

					@Override
					public void onCacheResponse(
							Request<UserInfo> request,
							UserInfo response,
							ResponseInfo responseInfo,
							network.NetworkResult.CacheState cacheState) {
						Logger.log("KRT", "getUserInfoByUid onCacheResponse == " + cacheState);
						// Forwarded whatever the cacheState, unlike getCountryAreas, which passes
						// on only a successful cache read.
						callback.onCacheResponse(request, response, responseInfo, cacheState);

					}
				});
		task.execute();

	}

	/**
	 * 
	 * 更新用户性别
	 *
	 */
	public void updateUserGender(String uid, int gender,
			final ResponseCallback<UpdateResponse> callback) {
		// The gender int goes straight into the URL built by getUpdateGenderUrl.
		Request<UpdateResponse> updateTask = new SsoJsonRequest<UpdateResponse>(
				UpdateResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setUrl(AccountUrls.getInstance()
								.getUpdateGenderUrl(uid, gender))
				.setParser(new UpdateParser())
				.setCallback(new ResponseCallback<UpdateResponse>() {

					@Override
					public void onNetworkResponse(
							Request<UpdateResponse> request,
							UpdateResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "updateUserGenderInfo onNetworkResponse == " + networkState);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		updateTask.execute();
	}

	/**
	 * 
	 * 更新用户地区
	 *
	 */
	public void updateAreaInfo(String uid, String country, String city,
			final ResponseCallback<UpdateResponse> callback) {
		// Country and city both go into one URL, so one request updates both.
		Request<UpdateResponse> task = new SsoJsonRequest<UpdateResponse>(
				UpdateResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setUrl(AccountUrls.getInstance().getUpdateAddressAreaUrl(uid,
						country, city)).setParser(new UpdateParser())
				.setCallback(new ResponseCallback<UpdateResponse>() {

					@Override
					public void onNetworkResponse(
							Request<UpdateResponse> request,
							UpdateResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "updateAreaInfo onNetworkResponse == " + networkState);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		task.execute();

	}

	/**
	 * 
	 * 更新用户信息字段
	 * 
	 */
	public void updateUserField(String uid, String field,
			final ResponseCallback<UpdateResponse> callback) {
		// Built with getUpdateGenderUrlByValue from the field string. The log tag below is the
		// same as in updateUserGender, so log lines from the two methods look alike.
		Request<UpdateResponse> task = new SsoJsonRequest<UpdateResponse>(
				UpdateResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setUrl(AccountUrls.getInstance().getUpdateGenderUrlByValue(
								uid, field)).setParser(new UpdateParser())
				.setCallback(new ResponseCallback<UpdateResponse>() {

					@Override
					public void onNetworkResponse(
							Request<UpdateResponse> request,
							UpdateResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "updateUserGenderInfo onNetworkResponse == " + networkState);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		task.execute();
	}

	/**
	 * 
	 * 更新用户生日
	 * 
	 */
	public void updateUserProfile(String uid, String birthday,
			final ResponseCallback<UpdateResponse> callback) {
		// The birthday string goes into the URL as given, so any format check has to happen before
		// this call.
		Request<UpdateResponse> task = new SsoJsonRequest<UpdateResponse>(
				UpdateResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setUrl(AccountUrls.getInstance().getUpdateBirthdayUrl(uid,
						birthday)).setParser(new UpdateParser())
				.setCallback(new ResponseCallback<UpdateResponse>() {

					@Override
					public void onNetworkResponse(
							Request<UpdateResponse> request,
							UpdateResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "updateUserGenderInfo onNetworkResponse == " + networkState);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		task.execute();

	}


	/**
	 * 
	 * 第三方登陆
	 * 
	 * @param openid
	 *            第三方登陆生成的openid
	 * @param accessToken
	 *            第三方登陆生成的access_token
	 */
	public void loginWithCredentials(String openid, String accessToken,
			final ResponseCallback<LoginResponse> callback) {
		// All credentials go into the URL; executeThirdPartyLogin sets no params.
		String url = AccountUrls.getInstance().getSinaWeiboLoginUrl(
				openid, accessToken);
		// The three third-party logins differ only in the URL they pass here.
		executeThirdPartyLogin(url, callback);
	}

	/**
	 * 
	 * 第三方登陆
	 * 
	 * @param openid
	 *            第三方登陆生成的openid
	 * @param accessToken
	 *            第三方登陆生成的access_token
	 */
	public void loginWithThreeFields(final String openid,
			final String accessToken, String newToken,
			ResponseCallback<LoginResponse> callback) {

		// Unlike the other two providers, this URL also takes newToken as a third argument.
		String url = AccountUrls.getInstance().getQqLoginUrl(openid,
				accessToken, newToken);
		executeThirdPartyLogin(url, callback);
	}

	public void loginWithTokens(final String openId, final String accessToken,
			ResponseCallback<LoginResponse> callback) {
		String url = AccountUrls.getInstance().getWeixinLoginUrl(openId,
				accessToken);
		executeThirdPartyLogin(url, callback);
	}

	private void executeThirdPartyLogin(String thirdPartyRemoteUrl,
			final ResponseCallback<LoginResponse> callback) {
		// Each call gets fresh RequestHeaders, and the caller's callback receives the parsed
		// LoginResponse after the state and hull are logged.
		Request<LoginResponse> task = new SsoJsonRequest<LoginResponse>(
				LoginResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setHeaders(new RequestHeaders())
				.setUrl(thirdPartyRemoteUrl)
				.setParser(new LoginParser())
				.setCallback(new ResponseCallback<LoginResponse>() {

					@Override
					public void onNetworkResponse(
							Request<LoginResponse> request,
							LoginResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "thirdPartLoginTask NetworkResponseState == " + networkState);
						Logger.log("KRT", "thirdPartLoginTask hull == " + responseInfo.hull);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		task.execute();
	}

	/**
	 * 登陆
	 * 
	 */
	public void login(LoginParams params, String auth, String code,
			String curl, String securityCookieuid, String securityCookieusread,
			final ResponseCallback<LoginResponse> callback) {
		 // The URL is fixed. The credentials, captcha code and the two security cookie values go
		 // through setParams, built by buildLoginParams.
		 Request<LoginResponse> loginTask = new SsoJsonRequest<LoginResponse>(
				LoginResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setHeaders(new RequestHeaders())
				.setUrl(AccountUrls.getInstance().getLoginUrl())
				.setParams(AccountUrls.getInstance().buildLoginParams(params, auth,
						code, curl, securityCookieuid, securityCookieusread))
				.setParser(new LoginParser())
				.setCallback(new ResponseCallback<LoginResponse>() {

					@Override
					public void onNetworkResponse(
							Request<LoginResponse> request,
							LoginResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("KRT", "getLoginTask NetworkResponseState == " + networkState);
						Logger.log("KRT", "getLoginTask hull == " + responseInfo.hull);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		 loginTask.execute();
	}

	/**
	 * 手机号注册（短信验证码），成功即登录
	 */
	public void register(String deviceId, String mobile, String password, String code,
			final ResponseCallback<LoginResponse> callback) {
		// The caller's callback is set directly, with no logging wrapper, so it receives every
		// callback the request makes.
		Request<LoginResponse> task = new SsoJsonRequest<LoginResponse>(
				LoginResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setHeaders(new RequestHeaders())
				.setUrl(AccountUrls.getInstance().getRegUrl())
				.setParams(AccountUrls.getInstance().buildRegParams(deviceId, mobile, password, code))
				.setParser(new LoginParser())
				.setCallback(callback);
		task.execute();
	}

	/**
	 * 短信验证码登录（未注册的手机号同时注册）
	 */
	public void shortLogin(String mobile, String code,
			final ResponseCallback<LoginResponse> callback) {
		// buildShortLoginParams gets null for its first two arguments, so only mobile and code are
		// filled in.
		Request<LoginResponse> task = new SsoJsonRequest<LoginResponse>(
				LoginResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setHeaders(new RequestHeaders())
				.setUrl(AccountUrls.getInstance().getShortRegAndLoginUrl())
				.setParams(AccountUrls.getInstance().buildShortLoginParams(null, null, mobile, code))
				.setParser(new LoginParser())
				.setCallback(callback);
		task.execute();
	}

	/**
	 * 
	 * 是否需要登陆判断
	 * 
	 */
	public void judgeLogin(String redirectUrl,
			final ResponseCallback<JudgeLoginResponse> callback) {
		// The redirect URL travels in the params from buildCheckTkParams. This method logs under
		// the PWA tag rather than KRT.
		Request<JudgeLoginResponse> checkTokenTask = new SsoJsonRequest<JudgeLoginResponse>(
				JudgeLoginResponse.class)
				.setPolicy(Request.RequestPolicy.NETWORK_ONLY)
				.setHeaders(new RequestHeaders())
				.setUrl(AccountUrls.getInstance().getCheckTkUrl())
				.setParams(AccountUrls.getInstance().buildCheckTkParams(redirectUrl))
				.setParser(new JudgeLoginParser())
				.setCallback(new ResponseCallback<JudgeLoginResponse>() {

					@Override
					public void onNetworkResponse(
							Request<JudgeLoginResponse> request,
							JudgeLoginResponse response,
							ResponseInfo responseInfo,
							network.NetworkResult.NetworkState networkState) {
						Logger.log("PWA", "getjudgeLoginTask NetworkResponseState == " + networkState);
						Logger.log("PWA", "judgeLoginTask hull == " + responseInfo.hull);
						callback.onNetworkResponse(request, response, responseInfo, networkState);

					}
				});
		checkTokenTask.execute();
	}

	/**
	 * The cast needs an AbstractHttpClient; loadCaptcha always passes a DefaultHttpClient, which
	 * is one.
	 */
	private String extractCaptchaId(HttpClient httpClient) {
		AbstractHttpClient client = (AbstractHttpClient) httpClient;
		List<Cookie> cookies = client.getCookieStore().getCookies();
		String captchaId = null;

		// Every cookie is scanned and a later match overwrites an earlier one. For cookies a=1,
		// captchaId=x, captchaId=y the result is y; with no match it is null.
		for (int index = 0; index < cookies.size(); index++) {
			Cookie cookie = cookies.get(index);
			String name = cookie.getName();
			// isEmpty also handles a null cookie name, so equals is never called on null.
			if (!TextUtils.isEmpty(name) && name.equals("captchaId")) {
				captchaId = cookie.getValue();
			}
		}
		return captchaId;
	}

	/**
	 * Holds the decoded image and the captchaId cookie value together; either can be null.
	 */
	private class CaptchaResult {
		public Bitmap bitmap;

		public String cookie;
	}

	/**
	 * A raw AsyncTask, so its parameter and result types are Object and are cast in the two
	 * overrides.
	 */
	private class CaptchaLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			// execute receives a String[], which Java passes as the varargs array itself, so this
			// cast succeeds and params[0] is the URL.
			return loadCaptcha((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread. A null result from a failed load passes through the cast
			// and reaches deliverCaptcha as null.
			deliverCaptcha((CaptchaResult) result);
		}

		protected CaptchaResult loadCaptcha(String... params) {
			String url = params[0];
			InputStream is = null;
			HttpResponse httpResponse;
			HttpGet request = new HttpGet(url);
			// A new client per load, so its cookie store holds only cookies from this one request.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				httpResponse = httpClient.execute(request);
				Logger.log("KRT", " 获取图片验证码="
						+ httpResponse.getStatusLine().getStatusCode());
				// Any status other than 200 skips the block and returns null, which deliverCaptcha
				// reports as an error.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					CaptchaResult result = new CaptchaResult();
					// Read after execute, since the client's cookie store is filled from the
					// response headers.
					result.cookie = extractCaptchaId(httpClient);
					HttpEntity entity = httpResponse.getEntity();
					// A null entity is only logged; the getContent call below then throws, the
					// general catch handles it, and the method returns null.
					if (entity == null) {
						Logger.log("KRT", " 获取图片验证码 HttpEntity is null");
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					try {
						is = entity.getContent();
						// Copies the body in 1024-byte chunks until read returns -1 at end of
						// stream.
						byte[] buf = new byte[1024];
						int ch = -1;
						while ((ch = is.read(buf)) != -1) {
							baos.write(buf, 0, ch);
						}
					} finally {
						if (baos != null) {
							baos.close();
						}
						// Closed in finally, so the stream is released even if a read throws.
						if (is != null) {
							is.close();
						}
					}
					// Still valid after close, because closing a ByteArrayOutputStream does not
					// discard its buffer.
					byte[] data = baos.toByteArray();
					// decodeByteArray returns null when the bytes are not a decodable image;
					// deliverCaptcha then reports an error.
					result.bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					return result;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				Logger.log("KRT == 获取验证码错误：  " + e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				Logger.log("KRT == 获取验证码错误：  " + e.getMessage());
				e.printStackTrace();
			} finally {
				// Runs on every path, including the successful return, so each load releases its
				// client's connections.
				httpClient.getConnectionManager().shutdown();
			}
			// Reached for a non-200 status or any caught exception.
			return null;
		}

		/**
		 * A result with a non-null bitmap goes to onCaptchaLoaded. A failed load or an image that
		 * does not decode goes to onCaptchaError.
		 */
		protected void deliverCaptcha(CaptchaResult result) {
			super.onPostExecute(result);
			// onCaptchaLoaded is called only when the bitmap is non-null; the cookie may still be
			// null.
			if (result != null) {
				if (result.bitmap != null) {
					Logger.log("bkn", "cookie= " + result.cookie);
					if (captchaListener != null) {
						captchaListener.onCaptchaLoaded(result.bitmap, result.cookie);
					}
				}
			}
			// Covers exactly the cases the branch above skips, so a non-null listener gets exactly
			// one callback per load.
			if ((result == null || result.bitmap == null) && captchaListener != null) {
				captchaListener.onCaptchaError("获取验证码错误");
			}
		}
	}
}
