/*
 * A process-wide singleton that tracks whether a device account of type
 * AccountConstants.accountType exists and loads its auth token and uid. init stores the context,
 * checks that an authenticator for that type is installed, reads the current account presence, and
 * registers a receiver for the login and logout broadcasts. Whenever the login flag turns true, a
 * CredentialLoader AsyncTask fetches token and uid off the main thread and publishes them under
 * waitLock. It then wakes threads blocked in getAccountToken(true) or getUid(true) and notifies
 * weakly held LoginListeners. A logout cancels the loader and clears the credentials, and every
 * receiver-driven change is also reported to the strongly held SwitchListeners. init must run
 * before any method that uses the stored context.
 */
package account.letv;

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

public class AccountManagerHelper {
    private static final String loginFinishKey = "loginFinish";
    /**
     * At most one loader exists at a time; null means idle, and it is cleared by applyCredentials
     * or cancelLoadTask.
     */
    private CredentialLoader loadTask;
    private String uid;
    /**
     * Token and uid are written under waitLock by applyCredentials and cleared on logout; the
     * non-waiting getters read them without that lock.
     */
    private String accountToken;
    private static AccountManagerHelper instance = null;
    // Status value to indicate the current state of processes
    private final Object stateLock = new Object();
    /**
     * Of these four codes, only stateLoggingIn and stateLoggedIn are read, in isLoggedIn.
     */
    public static final int stateIdle = 0;
    public static final int stateLoggingIn = 1;
    public static final int stateLoggedIn = 2;
    public static final int stateLoggingOut = 3;
    /**
     * Monitor for the credential handoff: waiters block on it while a loader runs, and both
     * applyCredentials and cancelLoadTask call notifyAll on it.
     */
    public Object waitLock = new Object();
    private Context context = null;
    private boolean loggedIn = false;

    private AccountManagerHelper() {
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AccountManagerHelper getInstance() {
        if (instance == null) {
            synchronized (AccountManagerHelper.class) {
                if (instance == null) {
                    instance = new AccountManagerHelper();
                }
            }
        }
        return instance;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public void setLoginTime(long loginTime) {
        loginTimeMillis = loginTime;
    }

    public void setLogoutTime(long logoutTime) {
        logoutTimeMillis = logoutTime;
    }

    /**
     * Tests only the caller-set loginState, not isLogin(); for example, a loginState of 3
     * (stateLoggingOut) yields false even while an account exists.
     */
    public boolean isLoggedIn() {
        return this.loginState == stateLoggingIn || this.loginState == stateLoggedIn;
    }

    public int getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(int type) {
        this.sessionType = type;
    }

    public long getLastSyncTime() {
        return this.lastSyncTime;
    }

    public void setLastSyncTime(long time) {
        this.lastSyncTime = time;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public void setCacheTime(long time) {
        this.cacheTime = time;
    }

    public void setNickname(String nick) {
        this.nickname = nick;
    }

    /**
     * The order matters: hasLetvAuthenticator needs the context, and loadLoginState reads
     * mHasLetvAuthenticator, so without the authenticator loggedIn starts false. refreshLoginState
     * then starts loading if an account is present, or clears the credentials if none is.
     */
    public final void init(Context context) {
        this.context = context;

        this.mHasLetvAuthenticator = this.hasLetvAuthenticator();
        loadLoginState();
        registerReceiver();
        if (this.mHasLetvAuthenticator) {
            refreshLoginState();
        }

    }

    private void loadLoginState() {
        synchronized (stateLock) {
            loggedIn = hasLetvAccount();
            Log.d("[AccountManagerHelper]", " initHelper mIsLogin: ");
        }
    }

    private boolean receiverRegistered;
    private LoginReceiver receiver;

    /**
     * The receiver flag keeps a repeated init from registering twice; the same receiver object is
     * reused after an unregister.
     */
    private void registerReceiver() {
        if (receiverRegistered) {
            Log.w("[AccountManagerHelper]", "has register account, no need register again...");
        } else {
            Log.d("[AccountManagerHelper]", "register account...");
            if (null == receiver) {
                receiver = new LoginReceiver();
            }
            IntentFilter f = new IntentFilter();
            f.addAction(AccountConstants.actionLogin);
            f.addAction(AccountConstants.actionLogout);
            f.addAction(AccountConstants.actionLogoutSave);
            context.registerReceiver(receiver, f);

            receiverRegistered = true;
        }
    }

    public final void unregisterReceiver() {
        if (!receiverRegistered) {
            Log.w("[AccountManagerHelper]", "no register account, so no need un-Register again...");
        } else {
            Log.d("[AccountManagerHelper]", "un-Register account...");
            context.unregisterReceiver(receiver);

            receiverRegistered = false;
        }
    }

    /**
     * Applies the current loggedIn value: true starts a credential load, and false cancels any
     * load and clears token, uid and loginState.
     */
    private void refreshLoginState() {
        handleLoginChanged(isLogin());
    }

    private boolean mHasLetvAuthenticator = false;

    /**
     * Reports false whenever the authenticator is absent, without querying AccountManager.
     */
    private boolean hasLetvAccount() {
        if (mHasLetvAuthenticator) {
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType(AccountConstants.accountType);
            if (accounts != null && accounts.length > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLetvAuthenticator() {
        boolean hashAuthenticator = false;
        AccountManager am = AccountManager.get(context);
        AuthenticatorDescription[] descs = am.getAuthenticatorTypes();
        for (AuthenticatorDescription desc : descs) {
            if (AccountConstants.accountType.equals(desc.type)) {
                hashAuthenticator = true;
                break;
            }
        }

        return hashAuthenticator;
    }

    /**
     * Does nothing unless the authenticator exists and isLogin() is true, then requests a token
     * for the first account. The new Handler binds the callback to the calling thread's Looper.
     */
    public void login(Activity activity, AccountManagerCallback<Bundle> callback) {
        if (mHasLetvAuthenticator) {
            if (isLogin()) {
                AccountManager am = AccountManager.get(context);
                Account[] accounts = am.getAccountsByType(AccountConstants.accountType);
                am.getAuthToken(accounts[0], AccountConstants.tokenType, null, activity, callback, new Handler());
            }
        }
    }

    /**
     * Blocks on AccountManager, so it is only called from CredentialLoader's background thread. It
     * uses the first account, and returns null when there is no account or when any of the three
     * listed exceptions is caught.
     */
    private String fetchTokenSync() {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(AccountConstants.accountType);
        if (accounts != null && accounts.length > 0) {
            try {
                String token = am.blockingGetAuthToken(accounts[0], AccountConstants.tokenType, true);
                Log.v("[AccountManagerHelper]", "getTokenSync, authToken: " + token);
                return token;
            } catch (OperationCanceledException e) {
                Log.v("[AccountManagerHelper]", "getTokenSync, e: " + e.getMessage());
                System.out.println("OperationCanceledException");
                e.printStackTrace();
            } catch (AuthenticatorException e) {
                Log.v("[AccountManagerHelper]", "getTokenSync, e: " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.v("[AccountManagerHelper]", "getTokenSync, e: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the uid user data of the first account; any exception is logged and yields null, as
     * does having no account.
     */
    private String fetchUidSync() {
        String uuid = null;
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(AccountConstants.accountType);
        if (accounts != null && accounts.length > 0) {
            try {
                uuid = am.getUserData(accounts[0], AccountConstants.uidKey);
            } catch (Exception e) {
                Log.e("[AccountManagerHelper]", "error: please check if apk signature is the same as system signature");
                e.printStackTrace();
            }
            Log.v("[AccountManagerHelper]", "getUuidSync, uuid: " + uuid);
        }
        return uuid;
    }

    /**
     * With wait true, blocks only when a loader is running and the caller is off the main thread.
     * onPostExecute, which delivers the wake-up, runs on the main thread, so a main-thread wait
     * would never be woken. After a wake-up or an interrupt it returns whatever value is then
     * stored.
     */
    public String getAccountToken(boolean wait) {
        if (!wait) {
            return accountToken;
        } else {
            synchronized (waitLock) {
                if (isLoadingTask() && Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        waitLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return this.accountToken;
        }
    }

    /**
     * Same waiting rules as getAccountToken(boolean), returning the uid instead.
     */
    public String getUid(boolean wait) {
        if (!wait) {
            return this.uid;
        } else {
            synchronized (waitLock) {
                if (isLoadingTask() && Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        waitLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return this.uid;
        }
    }

    public void login(Activity activity) {
        addAccount(activity, loginCallback);
    }

    /**
     * The null handler makes AccountManager run the callback on the main thread; the
     * loginFinishKey flag goes to the authenticator in the options bundle.
     */
    private void addAccount(Activity activity, final AccountManagerCallback<Bundle> callback) {
        if (mHasLetvAuthenticator) {
            AccountManager am = AccountManager.get(context);
            Bundle bundle = new Bundle();
            bundle.putBoolean(loginFinishKey, true);
            am.addAccount(AccountConstants.accountType, AccountConstants.tokenType, null, bundle, activity, callback,
                    null);
        }
    }

    /**
     * Uses the context passed in rather than the stored one, and returns an empty string, not
     * null, when there is no authenticator or account.
     */
    public String getAccountName(Context context) {
        String name = "";
        if (mHasLetvAuthenticator) {
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType(AccountConstants.accountType);
            if (accounts != null && accounts.length > 0) {
                name = accounts[0].name;
            }
        }
        return name;
    }

    public boolean isLogin() {
        synchronized (stateLock) {
            return loggedIn;
        }
    }

    /**
     * Never blocks, so it can be false while a load is still in progress even though the user is
     * logged in.
     */
    public boolean isReady() {
        return isLogin() && getUid(false) != null && getAccountToken(false) != null;
    }

    /**
     * Only logs the add-account result; loggedIn changes solely through init and the broadcast
     * receiver.
     */
    private final AccountManagerCallback<Bundle> loginCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            if (!AccountManagerHelper.getInstance().isLogin()) {
                try {
                    Bundle result = future.getResult();
                    if (result == null) {
                        Log.d("[mLoginCallback]", "Failed to retrieve add account intent from authenticator");
                    } else {
                        Log.d("[mLoginCallback]", "succ to retrieve add account intent from authenticator");
                    }
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // Login and logout process listener
    public interface SwitchListener {
        void onLoginStateChanged(boolean loggedIn);
    }

    /**
     * Held strongly, so a listener stays registered until removed or cleared.
     */
    private ArrayList<SwitchListener> switchListeners = new ArrayList<SwitchListener>();

    /**
     * Duplicates are detected with equals and ignored.
     */
    public void addSwitchListener(SwitchListener listener) {
        synchronized (switchListeners) {
            if (switchListeners.contains(listener)) {
                Log.d("[SwitchHelper]", "add switch Monitor again...");
            } else {
                switchListeners.add(listener);
            }
        }
    }

    /**
     * Calls listeners in registration order on the caller's thread while holding the list lock.
     */
    private void notifySwitchListeners(boolean loggedIn) {
        synchronized (switchListeners) {
            for (int i = 0; i < switchListeners.size(); i++) {
                switchListeners.get(i).onLoginStateChanged(loggedIn);
            }
        }
    }

    public void removeSwitchListener(SwitchListener listener) {
        synchronized (switchListeners) {
            switchListeners.remove(listener);
        }
    }

    public void clearSwitchListeners() {
        synchronized (switchListeners) {
            switchListeners.clear();
        }
    }

    // Login and logout broadcast listener
    private final class LoginReceiver extends WakefulBroadcastReceiver {

        /**
         * With the authenticator, the new state comes from AccountManager and unchanged states
         * return early, so repeated broadcasts neither restart loading nor re-notify. Without it,
         * the action decides: login gives true, logout gives false, and the logout-save action
         * keeps the default false.
         */
        @Override
        public void onReceive(Context context, final Intent intent) {
            boolean isLogin = false; // default value
            String action = intent.getAction();
            Log.d("[AccountManagerHelper]", " action: " + action + ", mHasLetvAuthenticator: " + mHasLetvAuthenticator);
            if (mHasLetvAuthenticator) {
                if (AccountConstants.actionLogin.equals(action)
                        || AccountConstants.actionLogout.equals(action)
                        || AccountConstants.actionLogoutSave.equals(action)) {
                    isLogin = hasLetvAccount();
                    if (isLogin() == isLogin) {
                        Log.e("[AccountManagerHelper]", " Changed_login agin....., isLogin: " + isLogin);
                        return;
                    }
                }

            } else {
                if (AccountConstants.actionLogin.equals(action)) {
                    isLogin = true;
                } else if (AccountConstants.actionLogout.equals(action)) {
                    isLogin = false;
                }
            }
            // loggedIn is published before handleLoginChanged so that isLogin() already reflects
            // the change when loading starts or credentials are cleared.
            synchronized (stateLock) {
                loggedIn = isLogin;
            }
            Log.v("[AccountManagerHelper]", " Changed_login, isLogin: " + isLogin);
            handleLoginChanged(isLogin);

            // notify custom listeners
            notifySwitchListeners(isLogin);
        }
    }

    /**
     * For example, on logout a running loader is cancelled, and then token, uid and loginState are
     * reset together under waitLock, so a waiter sees the cleared values.
     */
    private void handleLoginChanged(boolean login) {
        if (login) {
            startLoadTask();
        } else {
            cancelLoadTask();
            synchronized (waitLock) {
                accountToken = null;
                uid = null;
                this.loginState = AccountConstants.stateNone;
            }
        }
    }

    /**
     * A no-op while a loader exists, so bursts of login events do not start parallel loads. It is
     * reached from init and onReceive; AsyncTask's execute is meant for the main thread.
     */
    private void startLoadTask() {
        if (mHasLetvAuthenticator && loadTask == null) {
            loadTask = new CredentialLoader();
            loadTask.startLoading();
        }
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so applyCredentials never runs for it. The
     * notifyAll here is what releases threads waiting on waitLock.
     */
    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            synchronized (waitLock) {
                loadTask = null;
                waitLock.notifyAll();
            }
        }
    }

    /**
     * Reads loadTask without waitLock and reports false when no loader exists.
     */
    private boolean isLoadingTask() {
        return loadTask != null ? loadTask.isLoading() : false;
    }

    // Listeners notified once the credentials are loaded, held by weak reference
    public interface LoginListener {
        void onLoginStateChanged(boolean loggedIn);
    }

    /**
     * Weak references let a listener be collected without being removed; cleared entries are
     * pruned on each notify.
     */
    private List<WeakReference<LoginListener>> loginListeners = new ArrayList<WeakReference<LoginListener>>();

    /**
     * Compares with equals against live referents only, so a listener whose earlier reference was
     * cleared can be added again.
     */
    public void addLoginListener(LoginListener listener) {
        synchronized (loginListeners) {
            for (WeakReference<LoginListener> ref : loginListeners) {
                LoginListener lis = ref.get();
                if (lis != null && lis.equals(listener)) {
                    // already added
                    return;
                }
            }
            loginListeners.add(new WeakReference<LoginListener>(listener));
        }
    }

    /**
     * Dead references are removed before the callbacks run. When called from applyCredentials,
     * listeners run on the main thread while waitLock is held.
     */
    private void notifyLoginListeners(boolean bLogin) {
        synchronized (loginListeners) {
            Iterator<WeakReference<LoginListener>> iterator = loginListeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<LoginListener> ref = iterator.next();
                if (ref.get() == null) {
                    iterator.remove();
                }
            }

            for (WeakReference<LoginListener> ref : loginListeners) {
                LoginListener listener = ref.get();
                if (listener != null) {
                    listener.onLoginStateChanged(bLogin);
                }
            }
        }
        Log.v("[AccountManagerHelper]", "notifyOnReady, mAccountToken: " + accountToken + ", mUid: " + uid);
    }

    /**
     * Matches by identity (==), whereas addLoginListener matches with equals.
     */
    public void removeLoginListener(LoginListener listener) {
        synchronized (loginListeners) {
            Iterator<WeakReference<LoginListener>> iter = loginListeners.iterator();
            while (iter.hasNext()) {
                WeakReference<LoginListener> ref = iter.next();
                if (ref.get() == listener) {
                    iter.remove();
                }
            }
        }
    }

    public void clearLoginListeners() {
        synchronized (loginListeners) {
            loginListeners.clear();
        }
    }

    /**
     * Fetches token and uid in doInBackground, then publishes them in onPostExecute on the main
     * thread.
     */
    private class CredentialLoader extends AsyncTask<Void, Void, Pair<String, String>> {

        /**
         * Set in onPreExecute, which AsyncTask runs inside execute(), so isLoadingTask() is
         * already true when startLoadTask returns; applyCredentials clears it.
         */
        private boolean loading;

        protected synchronized boolean isLoading() {
            return loading;
        }

        protected void startLoading() {
            execute();
        }

        @Override
        protected void onPreExecute() {
            loading = true;
        }

        @Override
        protected Pair<String, String> doInBackground(Void... args) {
            return loadCredentials(args);
        }

        @Override
        protected void onPostExecute(Pair<String, String> cre) {
            applyCredentials(cre);
        }

        /**
         * Token is fetched before uid; either half may be null, but the pair itself is never null.
         */
        protected Pair<String, String> loadCredentials(Void... args) {
            String token = fetchTokenSync();
            String uid = fetchUidSync();
            return new Pair<String, String>(token, uid);
        }

        /**
         * State is updated before notifyAll so that woken waiters find the loader finished.
         * loadTask is cleared only if it still points to this task. Readiness needs both values: a
         * token with a null uid, for example, notifies false.
         */
        protected void applyCredentials(Pair<String, String> cre) {
            synchronized (waitLock) {
                if (cre != null) {
                    accountToken = cre.first;
                    uid = cre.second;
                }
                loading = false;
                if (loadTask == this) {
                    loadTask = null;
                }
                waitLock.notifyAll();
                // notifyOnReady()
                if (uid != null && accountToken != null) {
                    notifyLoginListeners(true);
                } else {
                    notifyLoginListeners(false);
                }
            }
            Log.v("[AccountManagerHelper]", "getSec, mAccountToken: " + accountToken + ", mUid: " + uid);
        }

    }

    /**
     * Set only by callers through setLoginState, and reset to stateNone by a logout in
     * handleLoginChanged.
     */
    private int loginState = AccountConstants.stateNone;
    private int sessionType = 0;

    private long loginTimeMillis = 0L;
    private long logoutTimeMillis = 0L;

    private String nickname = null;
    private long lastSyncTime = 0L;
    private long cacheTime = 0L;

    public int getLoginState() {
        return this.loginState;
    }

    public long getLogoutTime() {
        return logoutTimeMillis;
    }

    public long getLoginTime() {
        return loginTimeMillis;
    }

    /**
     * With the authenticator, reads the nickname user data of the first account (null if there is
     * none); otherwise returns the value stored by setNickname.
     */
    public String getNickname() {
        if (mHasLetvAuthenticator) {
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType(AccountConstants.accountType);

            if (accounts != null && accounts.length > 0) {
                String name = am.getUserData(accounts[0], AccountConstants.nicknameKey);
                Log.v("[AccountManagerHelper]", "getNickName, nickname: " + name);
                return name;
            }
            return null;
        }
        return nickname;
    }
    /**
     * Returns the raw "UserInfo" user data string of the first account, or null when there is no
     * authenticator or account.
     */
    public String getUserInfo(){
        if(mHasLetvAuthenticator){
            AccountManager am = AccountManager.get(context);
            Account[] accounts = am.getAccountsByType(AccountConstants.accountType);
            if (accounts != null && accounts.length > 0) {
                String info = am.getUserData(accounts[0],"UserInfo");
                Log.v("[AccountManagerHelper]", "getAccountBean bean: " + info);
                return info;
            } 
        }
        return null;
    }
    // The "picture" field holds comma-separated avatar URLs
    public String getPicture(int picType){
        String info = getUserInfo();
        String pic = null;
        if(null!=info){
            try {
                pic = new JSONObject(info).getString("picture");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(null!=pic){
            String [] p=pic.split(",");
            if(p.length==4){
                return p[picType];
            }else{
                for(String f:p){
                    if(isHttpUrl(f)) return f;
                }
           }
        }
        return null;
    
    }
    public boolean isHttpUrl(String url){
       return !url.isEmpty()&& ( url.startsWith("http://")||url.startsWith("https://"));
    }
}
