/*
 * Keeps one process-wide copy of the login state, token and uid for accounts of type
 * LETV_ACCOUNT_TYPE. init must run first: it stores the context, checks whether an authenticator
 * for that type is installed, reads the current login state and registers a receiver for login and
 * logout broadcasts. If an authenticator exists, it then starts or clears the token/uid fetch.
 * Each broadcast that changes the login state updates mIsLogin under mLock, starts or cancels a
 * background SecAsyncTask, and calls every Monitor. When a fetch completes, it stores token and
 * uid under mSecLock, wakes threads waiting in getToken or getUid, and tells each ReadyMonitor
 * whether both values are present.
 */
package com.zalneren.lvr.superlvr.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 解决什么问题：
 * 
 * <br>异步获取uid和token的问题
 * 
 * <br>
 * 重复获取uid和token的问题： 集中统一获取
 * 
 * <br>缓存uid和token的问题： 登入登出时，一次性获取uid和token，缓存此，便于后面调用.
 */
public class AccountManagerHelper {
	/**
	 * Guards mIsLogin, which initHelper and the receiver write and isLogin reads.
	 */
	private final Object mLock = new Object();

	/**
	 * Created lazily by getInstance; the private constructor leaves no other way to obtain an
	 * instance.
	 */
	private static AccountManagerHelper mManager = null;

	/**
	 * Set in init. When false, fetching, addAccount and getTokenAsync do nothing, and the receiver
	 * takes the login state from the broadcast action instead of asking AccountManager.
	 */
	private boolean mHasLetvAuthenticator;

	private AccountReceiver mReceiver;

	/**
	 * Lets register and unRegister each return early when called twice in a row.
	 */
	private boolean mHasReceiver;

	/**
	 * The pending fetch task, or null. startGetSec creates one only while this is null.
	 * onPostExecute clears it only if it still refers to the task that is finishing.
	 */
	private SecAsyncTask mSync;

	private String mAccountToken;

	private String mUid;

	/**
	 * Tier value. A logout resets it to 0, and isVip treats only 1 and 2 as VIP.
	 */
	private int vipType;

	private long endTime;

	private long seniorEndTime;

	private int isExpired;

	/**
	 * getNickName returns this only when no authenticator is installed; otherwise it reads the
	 * account's user data.
	 */
	private String mNickName;

	private long firstTime;

	private long expireTime;

	/**
	 * Login state, token and uid keep their field defaults (false, null, null) until init and the
	 * first fetch run.
	 */
	private AccountManagerHelper() {
		vipType = 0;

		seniorEndTime = 0;

		endTime = 0;

		isExpired = 0;

		expireTime = 0;

		firstTime = 0;

		mNickName = null;
	}

	/**
	 * The class lock is taken only while the instance is still null, so later calls return without
	 * locking.
	 */
	public static AccountManagerHelper getInstance() {
		if (mManager == null) {
			synchronized (AccountManagerHelper.class) {
				if (mManager == null) {
					mManager = new AccountManagerHelper();
				}
			}
		}
		return mManager;
	}

	public void setVipType(int type) {
		vipType = type;
	}

	public void setEndTime(long time) {
		endTime = time;
	}

	public void setSeniorEndTime(long time) {
		seniorEndTime = time;
	}

	/**
	 * Example: type 2 gives true; 0 or any value other than 1 and 2 gives false.
	 */
	public boolean isVip() {
		return (vipType == 1) || (vipType == 2);
	}

	public int getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(int expired) {
		isExpired = expired;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long time) {
		expireTime = time;
	}

	public long getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(long time) {
		firstTime = time;
	}

	public void setNickName(String name) {
		mNickName = name;
	}

	/**
	 * Order matters. mAppContext must be set before hasLetvAuthenticator and isLoginLocked query
	 * AccountManager, and mIsLogin must be read before retrieveSec, which uses it to choose
	 * between fetching and clearing. A second init re-reads the state, but register skips
	 * registering again.
	 */
	public final void init(Context context) {
		mAppContext = context;
		// 是否有乐视Authenticator
		mHasLetvAuthenticator = hasLetvAuthenticator();

		initHelper();
		register();
		if (mHasLetvAuthenticator) {
			// 初始化关于Sec數據
			retrieveSec();
		}
	}

	private void initHelper() {
		synchronized (mLock) {
			// Seeds the cache from whether any account of the type exists, so isLogin is right
			// before the first broadcast arrives.
			mIsLogin = isLoginLocked();
			Log.d(AccountManagerHelper.TAG, " initHelper mIsLogin: ");
		}
	}

	private void register() {
		if (mHasReceiver) {
			Log.w(AccountManagerHelper.TAG,
					"has register account, no need register again...");
			return;
		}
		Log.d(AccountManagerHelper.TAG, "register account...");

		if (mReceiver == null) {
			mReceiver = new AccountReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AccountConstant.LETV_ACOUNT_LOGIN);
		intentFilter.addAction(AccountConstant.LETV_ACOUNT_LOGINOUT);
		intentFilter.addAction(AccountConstant.LETV_ACOUNT_LOGINOUT_SAVE);

		// Registered on mAppContext, which unRegister also uses to unregister.
		mAppContext.registerReceiver(mReceiver, intentFilter);
		mHasReceiver = true;
	}

	public final void unRegister() {
		if (!mHasReceiver) {
			Log.w(AccountManagerHelper.TAG,
					"no register account, so no need un-Register again...");
			return;
		}
		Log.d(AccountManagerHelper.TAG, "un-Register account...");

		mAppContext.unregisterReceiver(mReceiver);
		mHasReceiver = false;
	}

	/**
	 * A true login state starts the background fetch; false cancels any task and clears token, uid
	 * and vipType.
	 */
	private void retrieveSec() {
		boolean login = isLogin();
		getSecAsync(login);
	}

	/********************************************* 乐视账户相关 ********************************************/
	public Object mSecLock = new Object();
	/** 乐视账户相关context */
	private Context mAppContext = null;
	/** 乐视账户当前登入状态 */
	private boolean mIsLogin = false;

	/**
	 * 当前乐视帐号登陆Listener
	 * 
	 */
	private final AccountManagerCallback<Bundle> mLoginCallback = new AccountManagerCallback<Bundle>() {
		// Only logs, and only while the cached state is logged out. getResult returns the
		// authenticator's bundle once the add-account request ends, or throws if it was cancelled
		// or failed; the exception is caught and printed. The login state itself changes only when
		// the broadcast reaches the receiver.
		@Override
		public void run(AccountManagerFuture<Bundle> future) {
			try {
				if (!isLogin()) {
					if (future.getResult() == null) {
						Log.d("[mLoginCallback]",
								"Failed to retrieve add account intent from authenticator");
					} else {
						Log.d("[mLoginCallback]",
								"succ to retrieve add account intent from authenticator");
					}
				}
			} catch (OperationCanceledException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (AuthenticatorException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Scans the installed authenticator types for LETV_ACCOUNT_TYPE and stops at the first match;
	 * mAppContext must already be set.
	 */
	public boolean hasLetvAuthenticator() {
		boolean has = false;
		final AuthenticatorDescription[] authenticatorTypes = AccountManager
				.get(mAppContext).getAuthenticatorTypes();
		for (AuthenticatorDescription authenticatorDescription : authenticatorTypes) {
			if (AccountConstant.LETV_ACCOUNT_TYPE
					.equals(authenticatorDescription.type)) {
				has = true;
				break;
			}
		}
		return has;
	}

	/**
	 * 获取当前账户Token
	 * 
	 * @param activity
	 *            上下文
	 * @param callback
	 *            Listener
	 */
	public void getTokenAsync(Activity activity,
			AccountManagerCallback<Bundle> callback) {
		// Returns without calling callback when there is no authenticator or the cached state is
		// logged out, so the callback may never run. Otherwise the first account of the type is
		// asked for a token, and the result arrives through callback on a Handler tied to the
		// calling thread's Looper.
		if (!mHasLetvAuthenticator) {
			return;
		}
		if (isLogin()) {
			AccountManager accountManager = AccountManager
					.get(mAppContext);
			final Account account = accountManager
					.getAccountsByType(AccountConstant.LETV_ACCOUNT_TYPE)[0];
			accountManager.getAuthToken(account,
					AccountConstant.AUTH_TOKEN_TYPE_LETV, null, activity,
					callback, new Handler());
		} else {
			return;
		}
	}

	/**
	 * 必须在子线程中操作，避免在主线程中调用
	 */
	private String getTokenLocked() {
		// blockingGetAuthToken waits for the authenticator. The true flag lets it post a
		// notification when the user must sign in again. No account, or any caught exception,
		// gives null.
		AccountManager accountManager = AccountManager
				.get(mAppContext);
		final Account[] accounts =
			accountManager.getAccountsByType(AccountConstant.LETV_ACCOUNT_TYPE);
		if (accounts != null && accounts.length > 0) {
			try {
				final String authToken = accountManager.blockingGetAuthToken(
						accounts[0], AccountConstant.AUTH_TOKEN_TYPE_LETV, true);
				// Logs only whether a token exists, never its value.
				Log.v(TAG, "getTokenSync, authToken: " + (authToken != null ? "***" : null));
				return authToken;
			} catch (OperationCanceledException e) {
				Log.v(TAG, "getTokenSync, e: " + e.getMessage());
				System.out.println("OperationCanceledException");
				e.printStackTrace();
			} catch (AuthenticatorException e) {
				Log.v(TAG, "getTokenSync, e: " + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				Log.v(TAG, "getTokenSync, e: " + e.getMessage());
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 必须在子线程中操作，避免在主线程中调用
	 */
	private String getUidLocked() {
		AccountManager accountManager = AccountManager
				.get(mAppContext);
		// Stays null when there is no account, when the UID key is unset, or when getUserData
		// throws.
		String uuid = null;
		final Account[] accounts = accountManager
				.getAccountsByType(AccountConstant.LETV_ACCOUNT_TYPE);
		if (accounts != null && accounts.length > 0) {
			try {
				uuid = accountManager.getUserData(accounts[0],
						AccountConstant.LETV_ACCOUNT_UID);
			} catch (final Exception e) {
				// Every exception is caught here, so a failed read gives a null uid instead of
				// failing the background task.
				Log.e("[AccountManagerHelper]",
					"error: please check if apk signature is the same as system signature");
				e.printStackTrace();
			}
			Log.v(TAG, "getUuidSync, uuid: " + uuid);
		}
		return uuid;
	}

	/**
	 * With sync false, returns the cached value at once; it may be null while a fetch is running.
	 * With sync true, a thread other than the main thread waits on mSecLock until no fetch is
	 * running; onPostExecute and the logout path call notifyAll. On the main thread the wait is
	 * skipped so it never blocks. An interrupt ends the wait and returns whatever is cached.
	 */
	public String getToken(boolean sync) {
		// 如果不阻塞，则立即返回
		// 否则需要阻塞uuid和token的获取结果
		if (!sync) {
			return mAccountToken;
		} else {
			// 异步执行结束时会调用 mSecLock.notifyAll()
			synchronized (mSecLock) {
				// The condition is checked again after every wake-up, so an early or spurious
				// notify does not end the wait while a fetch is still running.
				while (isgetSecRunning()
						&& Looper.myLooper() != Looper.getMainLooper()) {
					try {
						mSecLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			return mAccountToken;
		}
	}

	/**
	 * Waits under the same rules as getToken and returns mUid instead.
	 */
	public String getUid(boolean sync) {
		// 如果不阻塞，则立即返回
		// 否则需要阻塞uuid和token的获取结果
		if (!sync) {
			return mUid;
		} else {
			// 异步执行结束时会调用 mSecLock.notifyAll()
			synchronized (mSecLock) {
				while (isgetSecRunning()
						&& Looper.myLooper() != Looper.getMainLooper()) {
					try {
						mSecLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
			return mUid;
		}
	}

	/**
	 * Add乐视帐号
	 * 
	 * @param activity
	 *            上下文
	 */
	public void doAccountLogin(Activity activity) {
		// Uses mLoginCallback, which only logs; the cached state changes when the login broadcast
		// arrives.
		addAccount(activity, mLoginCallback);
	}

	private void addAccount(Activity activity,
			AccountManagerCallback<Bundle> callback) {
		if (!mHasLetvAuthenticator) {
			return;
		}
		AccountManager accountManager = AccountManager
				.get(mAppContext);
		Bundle optionsBundle = new Bundle();
		// 登入完成后,在调用AccountManagerCallback的时候需要识别登入是否完成
		optionsBundle.putBoolean(KEY_LOGIN_FINISH, true);
		// A null handler makes the callback run on the main thread. Passing the activity lets
		// AccountManager start the authenticator's login screen itself.
		accountManager.addAccount(AccountConstant.LETV_ACCOUNT_TYPE,
				AccountConstant.AUTH_TOKEN_TYPE_LETV, null, optionsBundle,
				activity, callback, null);

	}

	/** 添加账号时options中的key */
	private static final String KEY_LOGIN_FINISH = "loginFinish";

	/**
	 * 获取登陆用户Account名字
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @return 用户名
	 */
	public String getAccountName(Context context) {
		// Returns an empty string, not null, when there is no authenticator or no account. Note
		// that it queries the context passed in, not mAppContext.
		String accountName = "";
		if (!mHasLetvAuthenticator) {
			return accountName;
		}
		AccountManager accountManager = AccountManager.get(context);
		final Account[] accounts = accountManager
				.getAccountsByType(AccountConstant.LETV_ACCOUNT_TYPE);
		if (accounts != null && accounts.length > 0) {
			accountName = accounts[0].name;
		}
		return accountName;
	}

	/**
	 * 账户是否登陆了
	 * 
	 * @return true登陆状态，false登出状态
	 */
	public boolean isLogin() {
		synchronized (mLock) {
			return mIsLogin;
		}
	}

	/**
	 * 是否已经登录并可以获取账号信息
	 * 
	 * @return 已登录且uid和token都已获得时为true
	 */
	public boolean canGetAccountInfo() {
		// Reads the caches without waiting, so it returns false while a fetch is still running
		// even when logged in.
		return isLogin() && getUid(false) != null && getToken(false) != null;
	}

	/** 全局变量 帐号Monitors */
	private ArrayList<Monitor> mMonitors = new ArrayList<AccountManagerHelper.Monitor>();

	/**
	 * 把登陆变化listener,加入容器，等待登入变化广播时通知
	 * 
	 * @param monitor
	 *            登入变化listener
	 */
	public void addMonitor(Monitor monitor) {
		// A monitor already present by equals is not added twice. Monitors are held strongly until
		// removeMonitor or removeAllMonitor, unlike the weak ready list.
		synchronized (mMonitors) {
			if (mMonitors.contains(monitor)) {
				Log.d("[SwitchHelper]", "add switch Monitor again...");
			} else {
				mMonitors.add(monitor);
			}
		}

	}

	/**
	 * 登陆的change Monitor
	 * 
	 * 
	 */
	public interface Monitor {
		/**
		 * 通知登陆状态变化
		 * 
		 * @param login
		 *            登陆的状态
		 */
		public void onLoginChange(boolean login);
	}

	/**
	 * 通知登陆变化的Monitors
	 * 
	 * @param login
	 *            登陆状态
	 */
	private void notifyLoginChange(boolean login) {
		// Called from the receiver. Each monitor runs in list order while mMonitors is locked.
		synchronized (mMonitors) {
			for (int i = 0; i < mMonitors.size(); i++) {
				final Monitor monitor = mMonitors.get(i);
				monitor.onLoginChange(login);
			}
		}
	}

	/**
	 * Remove掉某一个listener
	 * 
	 * @param monitor
	 *            要remove的listener
	 */
	public void removeMonitor(Monitor monitor) {
		synchronized (mMonitors) {
			mMonitors.remove(monitor);
		}
	}

	/**
	 * Remove所有Monitors
	 */
	public void removeAllMonitor() {
		synchronized (mMonitors) {
			mMonitors.clear();
		}
	}

	/** 全局变量 已经token和uid ready Monitors */
	private List<WeakReference<ReadyMonitor>> mReadyMonitors = new ArrayList<WeakReference<ReadyMonitor>>();

	/**
	 * Called after each completed fetch with whether both uid and token are non-null.
	 */
	public interface ReadyMonitor {
		/**
		 * 是否已经获得uid和token了
		 * 
		 * @param ready
		 *            判断是否token和uid都已从账户中获得
		 */
		public void onReady(boolean ready);
	}

	/**
	 * 新增readyMonitor,取值赋值给变量mReadyMonitors完成
	 * 
	 * @param monitor
	 *            实现ReadyMonitor接口
	 */
	public void addReadyMonitor(ReadyMonitor monitor) {
		// Held only weakly, so a monitor with no other strong reference can be collected and
		// dropped without notice. A monitor already present by equals is skipped.
		synchronized (mReadyMonitors) {
			for (WeakReference<ReadyMonitor> ref : mReadyMonitors) {
				final ReadyMonitor mon = ref.get();
				if (mon != null && mon.equals(monitor)) {
					return;
				}
			}
			mReadyMonitors.add(new WeakReference<ReadyMonitor>(monitor));
		}
	}

	/**
	 * 通知已经准备好了
	 * 
	 * @param status
	 *            通知外部已经准备好了
	 */
	private void notifyOnReady(boolean status) {
		// First prunes cleared references, then calls each live monitor while the list is locked.
		// The caller, onPostExecute, also holds mSecLock at this point.
		synchronized (mReadyMonitors) {

			// 清理所有已经disposed的Monitors
			for (Iterator<WeakReference<ReadyMonitor>> itr = mReadyMonitors
					.iterator(); itr.hasNext();) {
				WeakReference<ReadyMonitor> ref = itr.next();
				if (ref.get() == null) {
					itr.remove();
				}
			}

			// notify所有还存在的Monitors
			for (WeakReference<ReadyMonitor> ref : mReadyMonitors) {
				final ReadyMonitor monitor = ref.get();
				if (monitor != null) {
					monitor.onReady(status);
				}
			}
		}
		Log.v(TAG, "notifyOnReady, mAccountToken: " + (mAccountToken != null ? "***" : null)
				+ ", mUid: " + mUid);
	}

	/**
	 * 移除某个mReadyMonitors里面的监听
	 * 
	 * @param monitor
	 *            要remove的监听
	 */
	public void removeReadyMonitor(ReadyMonitor monitor) {
		synchronized (mReadyMonitors) {
			for (Iterator<WeakReference<ReadyMonitor>> itr = mReadyMonitors
					.iterator(); itr.hasNext();) {
				final WeakReference<ReadyMonitor> ref = itr.next();
				// Matches by identity (==), while addReadyMonitor matches by equals.
				if (ref.get() == monitor) {
					itr.remove();
				}
			}
		}
	}

	/**
	 * 移除所有mReadyMonitors里面的监听
	 */
	public void removeAllReadyMonitor() {
		synchronized (mReadyMonitors) {
			mReadyMonitors.clear();
		}
	}

	/**
	 * 登陆Receiver，处理登入change动作，触发登入change行为
	 * 
	 * 
	 */
	private final class AccountReceiver extends WakefulBroadcastReceiver {
		/**
		 * With an authenticator, any of the three actions makes it query AccountManager again; it
		 * returns early if the result equals the cached state, so a repeated broadcast causes no
		 * refetch and no notification. Without an authenticator, LOGIN sets true and every other
		 * action leaves false. Then the cache is updated, token and uid are fetched or cleared,
		 * and the Monitors are called.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			Log.d(TAG, " action: " + action + ", mHasLetvAuthenticator: "
					+ mHasLetvAuthenticator);
			boolean isLogin = false;
			if (mHasLetvAuthenticator) {
				if (AccountConstant.LETV_ACOUNT_LOGIN.equals(action)
						|| AccountConstant.LETV_ACOUNT_LOGINOUT
								.equals(action)
						|| AccountConstant.LETV_ACOUNT_LOGINOUT_SAVE
								.equals(action)) {
					isLogin = isLoginLocked();
					if (isLogin() == isLogin) {
						// 登录状态未变化，忽略不处理
						Log.e(TAG, " Changed_login agin....., isLogin: "
								+ isLogin);
						return;
					}
				}
			} else {
				if (AccountConstant.LETV_ACOUNT_LOGIN.equals(action)) {
					isLogin = true;
				} else if (AccountConstant.LETV_ACOUNT_LOGINOUT
						.equals(action)) {
					isLogin = false;
				}
			}
			synchronized (mLock) {
				mIsLogin = isLogin;
			}
			Log.v(TAG, " Changed_login, isLogin: " + isLogin);
			// 获得sec异步
			getSecAsync(isLogin);
			notifyLoginChange(isLogin);
		}
	}

	/**
	 * 获得是否已经登陆
	 */
	private boolean isLoginLocked() {
		// Logged in means at least one account of the type exists; the result is always false
		// without an authenticator.
		if (mHasLetvAuthenticator) {
			final Account[] accounts = AccountManager.get(mAppContext)
					.getAccountsByType(AccountConstant.LETV_ACCOUNT_TYPE);
			if (accounts != null && accounts.length > 0) {
				return true;
			}
		}
		return false;
	}

	private static final String TAG = "[AccountManagerHelper]";

	/**
	 * 异步获得token和uid
	 * 
	 * 
	 */
	private class SecAsyncTask extends AsyncTask<Void, Void, Pair<String, String>> {

		/**
		 * Read through the synchronized isRunning. onPreExecute sets it and onPostExecute clears
		 * it, both on the main thread.
		 */
		private boolean mRunning;

		protected synchronized boolean isRunning() {
			return mRunning;
		}

		/**
		 * An AsyncTask can execute only once, so startGetSec creates a new task for each fetch.
		 */
		protected void start() {
			execute();
		}

		@Override
		protected void onPreExecute() {
			mRunning = true;
		}

		@Override
		protected Pair<String, String> doInBackground(Void... params) {
			// Fetches the token first, then the uid, both as blocking calls off the main thread;
			// either may be null.
			final String token = getTokenLocked();
			final String uid = getUidLocked();
			return new Pair<String, String>(token, uid);
		}

		@Override
		protected void onPostExecute(Pair<String, String> result) {
			// Storing the results under mSecLock pairs with the waits in getToken and getUid.
			// notifyAll runs after mRunning is false and mSync is cleared, so each woken waiter
			// sees the fetch as finished.
			synchronized (mSecLock) {
				if (result != null) {
					mAccountToken = result.first;
					mUid = result.second;
				}

				mRunning = false;
				if (mSync == this) {
					mSync = null;
				}
				mSecLock.notifyAll();
				// Ready is true only when both values are non-null; for example, a token with no
				// UID user data reports false.
				if (mUid != null && mAccountToken != null) {
					notifyOnReady(true);
				} else {
					notifyOnReady(false);
				}
			}
			Log.v(TAG, "getSec, mAccountToken: " + (mAccountToken != null ? "***" : null)
					+ ", mUid: " + mUid);
		}

	}

	/**
	 * 登录状态变化时调用
	 * 
	 * @param login
	 *            登陆状态
	 */
	private void getSecAsync(boolean login) {
		// Logging in starts a fetch unless one is already pending. Logging out cancels it, clears
		// token, uid and vipType under mSecLock, and wakes any blocked getter so it returns null.
		if (login) {
			startGetSec();
		} else {
			cancelGetSec();
			// 如果退出登录，置null uid和token，返回方法需要
			synchronized (mSecLock) {
				mAccountToken = null;
				mUid = null;
				vipType = 0;
				mSecLock.notifyAll();
			}
		}
	}

	private void startGetSec() {
		if (!mHasLetvAuthenticator) {
			return;
		}
		if (mSync == null) {
			mSync = new SecAsyncTask();
			mSync.start();
		}
	}

	private void cancelGetSec() {
		if (mSync != null) {
			// cancel(true) may interrupt the background thread, and a cancelled AsyncTask does not
			// run onPostExecute, so its results are never stored.
			mSync.cancel(true);
			mSync = null;
		}
	}

	private boolean isgetSecRunning() {
		// False when no task exists, which includes before the first fetch and after logout.
		return mSync != null && mSync.isRunning();
	}

	/**
	 * 获得账号类型
	 */
	public int getAccountType() {
		return vipType;
	}

	public long getSeniorVipEndTime() {
		return seniorEndTime;
	}

	public long getVipEndTime() {
		return endTime;
	}

	public String getNickName() {
		String nickName = null;
		// With an authenticator, returns the first account's Nickname user data, or null if there
		// is no account. Without one, returns the value given to setNickName.
		if (mHasLetvAuthenticator) {
			AccountManager accountManager = AccountManager
					.get(mAppContext);
			final Account[] accounts = accountManager
					.getAccountsByType(AccountConstant.LETV_ACCOUNT_TYPE);
			if (accounts != null && accounts.length > 0) {
				nickName = accountManager.getUserData(accounts[0],
						AccountConstant.KEY_USER_NICKNAME);
				Log.v(TAG, "getNickName, nickname: " + nickName);
			}
		} else {
			nickName = mNickName;
		}

		return nickName;
	}

	/**
	 * 获取账户的JSON信息
	 * 
	 * @return 账户信息JSON字符串，无账户时为null
	 */
	public String getAccountBean() {
		// Returns the first account's raw UserInfo user data, which getLetvPortrait parses as
		// JSON. Returns null without an authenticator or without an account.
		if (mHasLetvAuthenticator) {
			AccountManager accountManager = AccountManager
					.get(mAppContext);
			final Account[] accounts = accountManager
					.getAccountsByType(AccountConstant.LETV_ACCOUNT_TYPE);
			if (accounts != null && accounts.length > 0) {
				final String userInfo = accountManager.getUserData(accounts[0],
						"UserInfo");
				Log.v(TAG, "getAccountBean bean: " + userInfo);
				return userInfo;
			}
		} 
		return null;
	}

	/************************************* 乐视头像相关 ********************************************/
	public static final int LETV_RAW_ICON = 0;
	/**
	 * These values, together with LETV_RAW_ICON above, are indices into the comma-separated
	 * picture list, used only when it has exactly four entries.
	 */
	public static final int LETV_BIG_ICON = 1;
	public static final int LETV_MEDIUM_ICON = 2;
	public static final int LETV_SMALL_ICON = 3;

	/**
	 * 获取乐视图像url
	 * 
	 * @param iconType
	 *            图像类型
	 * @return url
	 */
	public String getLetvPortrait(int iconType) {

		String url = null;
		String pictures = null;
		String userInfo = getAccountBean();
		if (userInfo != null) {
			JSONObject user;
			try {
				// A malformed string or a missing picture key is caught and leaves pictures null,
				// so the method returns null.
				user = new JSONObject(userInfo);
				pictures = user.getString("picture");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (pictures != null) {
			final String s[] = pictures.split(",");
			if (s.length != 4) {
				for (String tmp : s) {
					if (isUrl(tmp)) {
						url = tmp;
						break;
					}
				}
				return url;
			}
			url = s[iconType];
		}
		return url;
	}

	/**
	 * Only checks the prefix; a null argument throws NullPointerException.
	 */
	public boolean isUrl(String url) {
		return !url.isEmpty()
				&& (url.startsWith("http://") || url.startsWith("https://"));
	}
}
