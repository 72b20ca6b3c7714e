/*
 * Runs the app's main screen: four tab fragments in a ViewPager, a bottom tab bar, and the
 * app-wide reactions to EventBus status codes. Each tab tap, page change or restored state goes
 * through selectTab, which resets all four tab icons and labels, highlights one and moves the
 * pager. onEvent handles the numbered StatusResult codes that drive login, the upgrade and
 * download dialogs, APK download retries, the VR launch and skin refreshes. checkAppVersion and
 * checkSkinAlter post some of those codes back to it. A background thread polls Bluetooth once per
 * second into a static field, and a broadcast receiver saves playback records and forwards pause
 * and resume.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import app.fragment.FindFragment;
import app.fragment.HomeFragment;
import app.fragment.PersonalCenterFragment;
import app.fragment.SpecialFragment2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import model.LoginResponse;
import model.LoginResult;

import app.bus.StatusResult;
import app.channel.PlayerConfig;
import app.report.PageLogger;

import cm.ActivityPauseHandler;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.manager.LvrBluetoothManager;
import com.zalneren.lvr.superlvr.manager.UpdateService;
import com.zalneren.lvr.superlvr.model.BaseVersionModel;
import com.zalneren.lvr.superlvr.model.SkinAlterModel;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.model.VideoRecode;
import com.zalneren.lvr.superlvr.net.response.CheckSkinAlterResponse;
import com.zalneren.lvr.superlvr.net.response.GetAppVersionResponse;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.CanScrollViewPager;
import com.zalneren.lvr.superlvr.utils.AppUtil;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.FileUtils;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;
import com.zalneren.lvr.superlvr.utils.SystemBarTintManager;
import com.zalneren.lvr.superlvr.view.CustomDialog;
import com.zalneren.lvr.superlvr.view.DialogDismissCallback;
import com.letv.loginsdk.activity.LetvRegisterActivity;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements DialogDismissCallback {

    /**
     * Static reference to this activity, set in onCreate; the broadcast receiver passes it to
     * ActivityPauseHandler instead of its own context argument.
     */
    public static Context mainContext;
    CanScrollViewPager viewPager;
    List<Fragment> fragments;
    /**
     * Points at the fragment instance that is actually attached; MainPagerAdapter.instantiateItem
     * replaces it, so onActivityResult's logout path reaches the live fragment.
     */
    private PersonalCenterFragment personalCenterFragment;// 个人中心
    // 判断主页面是否初始化（主页面包含了各个fragment）
    private boolean initialized;
    private String pageTag = "MainActivity0001";
    /**
     * The three tab lists share one index order: 0 home, 1 channel, 2 search, 3 my. That order
     * must match the fragments list and the switch cases in selectTab and onPageSelected.
     */
    List<View> tabLayouts = new ArrayList<>();
    List<ImageView> tabImages = new ArrayList<>();
    List<TextView> tabTexts = new ArrayList<>();
    int position = 0;

    /**
     * Bundle key holding the pager page saved in onSaveInstanceState and re-selected in onCreate.
     */
    public static final String KEY_SELECT_INDEX = "save_state_key_select_index";
    SpecialFragment2 specialFragment;

    ImageView myDotImage;  //个人中心图标处出现的小红点的图片

    /**
     * Set to true inside the version response handler, so it stays false if the request fails.
     */
    public static boolean versionChecked = false;
    /**
     * Filled by the version response or by a 602 event carrying a model. Events 603, 604 and 606,
     * onUpgradeCancel and the upgrade dialog all dereference it, so it must be set before any of
     * them run.
     */
    private BaseVersionModel versionModel;
    private TextView versionInfoText, versionDetailText, cancelButton, upgradeButton; //版本更新的对话框上的 标题  信息  取消  确定
    private CustomDialog upgradeDialog, downloadDialog; // 更新对话框  下载进度对话框
    private ProgressBar downloadProgress;
    private SkinAlterModel skinAlterModel;
    private SystemBarTintManager tintManager;

    /**
     * Resolved in onCreate from AppSettings and passed as a string extra when event 701 starts the
     * Unity activity.
     */
    public static int mojingId = 1;
    public static boolean firstStart = true;
    public static boolean tabSwitchFlag = false;
    public static int lastMode = -1;

    public static boolean skinChecked = false;
    /**
     * Fallback color string used until onCreate or the skin check loads the stored one; selectTab
     * feeds it to Color.parseColor, so it must stay a parseable color.
     */
    public static String skinColor = "#ff0000";

    /**
     * Index of the selected tab, kept so that event 901 can repaint the same tab after a skin
     * change.
     */
    private int currentTab = 0;

    /**
     * Volatile because the Bluetooth polling thread reads it while the UI thread writes it; true
     * stops that loop within about one sleep period.
     */
    private volatile boolean monitorStopped = true;
    /**
     * Stays 0 until the first poll finishes; after that the polling thread writes 1 when the
     * headset connection is STATE_CONNECTED and 2 in every other case.
     */
    public static int bluetoothState = 0;
    // 能否进入VR（VR页面运行时为false）
    public static boolean canEnterVr = true;
    // 距离传感器被遮挡时自动进入VR
    public static boolean proximityEnabled = true;
    /**
     * Makes a network outage stop the download service once, not on every three-second retry of
     * event 606.
     */
    private boolean downloadPaused = false;

    /**
     * 启动Activity
     */
    public static void start2(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void initView() {

        // Cleared first so that no fragment instance from an earlier view setup is used; the next
        // lines and instantiateItem set it again.
        personalCenterFragment = null;

        viewPager = (CanScrollViewPager) findView(R.id.viewPager);
        myDotImage = (ImageView) findView(R.id.imgMyDot);

        // 有消息就显示小红点
        if (AppSettings.hasNewMessage()) {
            myDotImage.setVisibility(View.VISIBLE);
        } else {
            myDotImage.setVisibility(View.GONE);
        }

        // findViewAndSetClick returns the tab container and attaches the shared listener, so each
        // tap reaches tabClickListener's switch on view id.
        tabLayouts.add(findViewAndSetClick(R.id.linHome, tabClickListener));
        tabLayouts.add(findViewAndSetClick(R.id.linChannel, tabClickListener));
        tabLayouts.add(findViewAndSetClick(R.id.linSearch, tabClickListener));
        tabLayouts.add(findViewAndSetClick(R.id.linMy, tabClickListener));
        tabImages.add((ImageView) findView(R.id.imgHome));
        tabImages.add((ImageView) findView(R.id.imgChannel));
        tabImages.add((ImageView) findView(R.id.imgSearch));
        tabImages.add((ImageView) findView(R.id.imgMy));
        tabTexts.add((TextView) findView(R.id.textHome));
        tabTexts.add((TextView) findView(R.id.textChannel));
        tabTexts.add((TextView) findView(R.id.textSearch));
        tabTexts.add((TextView) findView(R.id.textMy));

        specialFragment = SpecialFragment2.newInstance();
        personalCenterFragment = PersonalCenterFragment.newInstance();

        // The fragments are added in tab order; the pager index and the tab index are the same
        // number.
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(specialFragment);
        fragments.add(FindFragment.newInstance());
        fragments.add(personalCenterFragment);

        // Four pages with a limit of 3 keeps every fragment alive, so switching tabs never
        // rebuilds one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(false);
        // The adapter must be set before selectTab, because selectTab ends with setCurrentItem.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        currentTab = 0;
        selectTab(currentTab);

        Log.i("guozhiwei987", " postwebpage = HomeFragment");

        // Fire-and-forget; only a failed check shows a toast, and the activity keeps running
        // either way.
        checkToken();

    }

    public void checkToken() {

        // With no stored token there is nothing to validate and no request is made.
        if (AppSettings.getToken() != null) {

            ApiClient.checkToken(new ApiClient.TokenCheckCallback() {
                @Override
                public void onResult(boolean successful) {
                    if (!successful) {
                        // token 失效
                        toastHelper.show(R.string.mine_token_failure, 1500);
                    }
                }
            });
        }

    }


    /**
     * Picks the title-bar color resource for the default skin, otherwise the skinColor string.
     */
    protected void initSystemBarColor() {
        if (AppSettings.hasNewMessage()) {
            if (AppSettings.isDefaultSkin()) {
                initSystemBar(R.color.title_bar_color);
            } else {
                initSystemBar(skinColor);
            }
        } else if (AppSettings.isDefaultSkin()) {
            initSystemBar(R.color.title_bar_color);
        } else {

            initSystemBar(skinColor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Code after super.onCreate reads viewPager, so initView must already have assigned it at
        // this point.
        mainContext = this;
        if (AppSettings.isDefaultSkin()) {
            initSystemBar(R.color.title_bar_color);
        } else {
            // Loads the stored skin color into the static field before any tab is painted with it.
            skinColor = AppSettings.getSkinColor();
            initSystemBar(skinColor);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Swipes cannot trigger this, but setCurrentItem can. Pages 0 to 2 share the
                // skin-dependent bar color, and page 3 uses its own bar color.
                switch (arg0) {
                    case 0:
                        if (AppSettings.isDefaultSkin()) {
                            initSystemBar(R.color.title_bar_color);
                        } else {
                            initSystemBar(skinColor);
                        }
                        currentTab = 0;
                        selectTab(currentTab);
                        break;
                    case 1:

                        if (AppSettings.isDefaultSkin()) {
                            initSystemBar(R.color.title_bar_color);
                        } else {
                            initSystemBar(skinColor);
                        }
                        currentTab = 1;
                        selectTab(currentTab);
                        break;
                    case 2:

                        if (AppSettings.isDefaultSkin()) {
                            initSystemBar(R.color.title_bar_color);
                        } else {
                            initSystemBar(skinColor);
                        }
                        currentTab = 2;
                        selectTab(currentTab);
                        break;
                    case 3:

                        initSystemBar(R.color.my_page_title_bar_color);
                        currentTab = 3;
                        selectTab(currentTab);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 推送设置
        PushAgent instance = PushAgent.getInstance(context);
        instance.setMuteDurationSeconds(5);
        instance.setMergeNotificaiton(false);
        instance.enable();

        // After recreation the saved page index wins over the tab 0 chosen in initView. The key is
        // missing when nothing was saved, and then getInt returns 0.
        if (savedInstanceState != null) {
            int selectIndex = savedInstanceState.getInt(KEY_SELECT_INDEX);
            selectTab(selectIndex);
        }

        // 蓝牙管理初始化
        LvrBluetoothManager.getInstance().init(context);

        // A negative stored id means no headset model has been chosen yet, so one is derived and
        // saved below.
        mojingId = AppSettings.getMojingId();

        // The checks run from 1 to 6, and each missing model overwrites the one before, so the
        // highest missing index wins. For example, if models 2 and 5 are missing the result is 5.
        // If all six are present nothing is assigned and the fallback below yields 1.
        if (mojingId < 0) {

            if (!AppSettings.hasMojing1()) {
                mojingId = 1;
            }
            if (!AppSettings.hasMojing2()) {
                mojingId = 2;
            }
            if (!AppSettings.hasMojing3()) {
                mojingId = 3;
            }
            if (!AppSettings.hasMojing4()) {
                mojingId = 4;
            }
            if (!AppSettings.hasMojing5()) {
                mojingId = 5;
            }
            if (!AppSettings.hasMojing6()) {
                mojingId = 6;
            }
            if (mojingId < 0) {
                mojingId = 1;
            }
            AppSettings.setMojingId(mojingId);
        }

        // Starts the one-second Bluetooth poll, which runs until onDestroy or the exit key sets
        // monitorStopped.
        startBluetoothMonitor();

        registerHistoryReceiver();

        // Repaints the system bar after the listener, push and Bluetooth setup; it uses the
        // skinColor loaded above.
        initSystemBarColor();

        initialized = true;

        FileUtils.addDirNomedia();
        // The version and skin checks are asynchronous; their results return through EventBus
        // codes 602 and 901.
        checkAppVersion();
        CommonUtils.isHasPermission(this);
        checkSkinAlter();
    }


    public void startBluetoothMonitor() {
        // Cleared before the thread starts, so the loop's first test already sees false.
        monitorStopped = false;
        // 开启一个检测蓝牙状态的线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                // May be null on a device without Bluetooth; the loop then reports state 2 on
                // every pass.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                while (!monitorStopped) {
                    try {
                        // The sleep comes before the check, so the first state is written about a
                        // second after start.
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    if (null != adapter && adapter.isEnabled()) {
                        // Connected only when the adapter is on and the manager reports
                        // STATE_CONNECTED; adapter off, absent or disconnected all map to 2.
                        if (LvrBluetoothManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                            bluetoothState = 1;
                        } else {
                            bluetoothState = 2;
                        }
                    } else {
                        bluetoothState = 2;
                    }
                }
            }

        }).start();
    }


    /**
     * 底部按钮监听
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Each case sets currentTab, repaints the tabs, sets the bar color (tab 3 uses its own
            // color), clears tabSwitchFlag and reports the tab name and a code from 1001 to 1004.
            switch (v.getId()) {
                case R.id.linHome:
                    currentTab = 0;
                    selectTab(currentTab);
                    if (AppSettings.isDefaultSkin()) {
                        initSystemBar(R.color.title_bar_color);
                    } else {
                        initSystemBar(skinColor);
                    }
                    tabSwitchFlag = false;
                    Log.i("guozhiwei987", " postwebpage = HomeFragment");
                    PageLogger.reportTab(context, getString(R.string.main_tab_home));
                    CommonUtils.reportWidgetData("1001");
                    break;

                case R.id.linChannel:
                    currentTab = 1;
                    selectTab(currentTab);
                    if (AppSettings.isDefaultSkin()) {
                        initSystemBar(R.color.title_bar_color);
                    } else {
                        initSystemBar(skinColor);
                    }
                    tabSwitchFlag = false;

                    Log.i("guozhiwei987", " postwebpage = ChannelFragment");
                    PageLogger.reportTab(context, getString(R.string.main_tab_channel));
                    CommonUtils.reportWidgetData("1002");
                    break;

                case R.id.linSearch:
                    currentTab = 2;
                    selectTab(currentTab);
                    if (AppSettings.isDefaultSkin()) {
                        initSystemBar(R.color.title_bar_color);
                    } else {
                        initSystemBar(skinColor);
                    }
                    tabSwitchFlag = false;

                    Log.i("guozhiwei987", " postwebpage = FindFragment");
                    PageLogger.reportTab(context, getString(R.string.main_tab_search));
                    CommonUtils.reportWidgetData("1003");
                    break;

                case R.id.linMy:

                    currentTab = 3;
                    selectTab(currentTab);
                    initSystemBar(R.color.my_page_title_bar_color);
                    tabSwitchFlag = false;

                    Log.i("guozhiwei987", " postwebpage = PersonalCenterFragment");
                    PageLogger.reportTab(context, getString(R.string.main_tab_my));
                    CommonUtils.reportWidgetData("1004");

                    break;

            }

        }
    };

    @Override
    protected void onEvent(StatusResult result) {
        super.onEvent(result);
        // Status codes shared across the app: 102 and 105 run the same SDK login, 103 opens
        // registration, 201 search, 401 hides the message dot, 601 to 606 drive the upgrade flow,
        // 701 enters VR, 901 repaints the skin and 1002 re-runs the skin check.
        switch (result.getCode()) {
            case 102://got login click
                // On success the SDK response is copied into a UserInfoModel, saved, and announced
                // as code 106. Other login results are ignored.
                new com.letv.loginsdk.LoginSdk().login(this, new LoginSuccessCallBack() {

                    @Override
                    public void loginSuccessCallBack(LoginSuccessCallBack.Type loginStatus, LoginResult response) {
                        if (loginStatus == LoginSuccessCallBack.Type.LOGINSUCCESS) {
                            LoginResponse tvResponse = (LoginResponse) response;
                            UserInfoModel userInfo = new UserInfoModel();
                            userInfo.setId(tvResponse.getUid());
                            userInfo.setName(tvResponse.getNickname());
                            userInfo.setImgurl(tvResponse.getPicture());
                            userInfo.setSsoTK(tvResponse.getSsoTK());
                            AppSettings.saveUserInfo(userInfo);
                            EventBus.getDefault().post(new StatusResult(106, userInfo));
                        }
                    }
                });
                break;
            case 103://got reg click
                LetvRegisterActivity.launch(this, true);
                break;

            case 105:
                new com.letv.loginsdk.LoginSdk().login(this, new LoginSuccessCallBack() {

                    @Override
                    public void loginSuccessCallBack(LoginSuccessCallBack.Type loginStatus, LoginResult response) {
                        if (loginStatus == LoginSuccessCallBack.Type.LOGINSUCCESS) {
                            LoginResponse tvResponse = (LoginResponse) response;
                            UserInfoModel userInfo = new UserInfoModel();
                            userInfo.setId(tvResponse.getUid());
                            userInfo.setName(tvResponse.getNickname());
                            userInfo.setImgurl(tvResponse.getPicture());
                            userInfo.setSsoTK(tvResponse.getSsoTK());
                            AppSettings.saveUserInfo(userInfo);
                            EventBus.getDefault().post(new StatusResult(106, userInfo));
                        }
                    }
                });
                break;


            case 201://search
                SearchResultActivity.start(context);

                break;

            case 401:
                // Code 401 hides the red dot that initView showed when AppSettings reported a new
                // message.
                myDotImage.setVisibility(View.GONE);
                break;

            case 601:
                // Progress arrives as decimal text. For example, "49" sets the bar to 50.
                // Integer.parseInt throws on non-numeric text, and null is skipped.
                String progress = (String) result.getData();
                if (progress != null) {
                    downloadProgress.setProgress(Integer.parseInt(progress) + 1);
                }
                break;

            case 602:
                // A model carried by the event replaces the stored one; without one, the dialog
                // shows the model from the last version response.
                BaseVersionModel newVersionModel = (BaseVersionModel) result.getData();
                if (newVersionModel != null) {
                    versionModel = newVersionModel;
                }
                showUpgradeDialog();
                break;

            case 603:
                // Ends a download: dismisses the progress dialog and stops the service. An update
                // flagged "1" then posts 100, the same code the double back press posts.
                downloadDialog.dismiss();
                UpdateService.stop(this);
                if (versionModel.getUpdate().equals("1")) {
                    EventBus.getDefault().post(new StatusResult(100));
                }
                break;

            case 604:
                // Sent by the upgrade button; swaps the upgrade dialog for the progress dialog
                // before starting the download with mode "0".
                upgradeDialog.dismiss();
                showDownloadDialog();
                UpdateService.start(this, versionModel.getUrl(), "0"); // 下载app
                break;

            case 605:
                checkAppVersion();
                break;

            case 606:
                // Code 606 carries a network type string. With a connection, the download restarts
                // with that type, and a null type is ignored.
                if (NetworkUtil.isNetConnected(context)) {
                    downloadPaused = false;
                    String wifiOrgprs = (String) result.getData();
                    if (wifiOrgprs != null) {
                        Log.i("guozhiwei321456 ", "  type = " + wifiOrgprs);
                        UpdateService.start(this, versionModel.getUrl(), wifiOrgprs);
                    }
                } else {
                    // Without a connection this stops the download once, waits three seconds on
                    // the posting thread, and reposts 606 with the same data. It keeps doing so
                    // every three seconds until a connection returns.
                    try {
                        if (!downloadPaused) {
                            downloadPaused = true;
                            UpdateService.stop(this);
                        }
                        Thread.sleep(3000);
                        EventBus.getDefault().post(new StatusResult(606, (String) result.getData()));
                    } catch (Exception e) {

                    }
                }
                break;

            case 701:

                // Both extras are put as Serializable strings, so the id travels as text, for
                // example "3".
                Intent intent = new Intent(context, UnityPlayerTransferActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("type", "1");
                bundle.putSerializable("mojingid", "" + mojingId);
                intent.putExtras(bundle);

                context.startActivity(intent);

                break;

            case 901:

                Log.i("guozhiwei0909912 ", AppSettings.isDefaultSkin() + " " + skinColor);

                // Posted from network callbacks, so the repaint is moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (AppSettings.isDefaultSkin()) {
                            initSystemBar(R.color.title_bar_color);
                        } else {
                            initSystemBar(skinColor);
                        }

                        // Re-selecting the current tab repaints its label in the new skin color
                        // and reloads the tab icons.
                        selectTab(currentTab);
                    }
                });
                break;

            case 1002:
                checkSkinAlter();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 250 with data carries a LoginResponse under "userBean". It is saved like an
        // SDK login, but announced as 107 rather than 106.
        if (resultCode == 250 && data != null) {
            Bundle bundle = data.getExtras();
            LoginResponse userBean = (LoginResponse) bundle.get("userBean");
            LoginResponse tvResponse = (LoginResponse) userBean;
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setId(tvResponse.getUid());
            userInfo.setName(tvResponse.getNickname());
            userInfo.setImgurl(tvResponse.getPicture());
            userInfo.setSsoTK(tvResponse.getSsoTK());
            AppSettings.saveUserInfo(userInfo);
            EventBus.getDefault().post(new StatusResult(107, userInfo));

        } else if (resultCode == 251) {
            // 个人信息页退出登录
            personalCenterFragment.clearLoginState();
        }
    }


    /*
     * 连按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key other than Back goes to the superclass, and its return value is passed on.
        boolean returnvalue = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            // A second Back press within 1.5 s trims the cache directory, stops the personal
            // center status loop and the Bluetooth thread, then posts code 100.
            if (exitPending) { // 结束程序
                FileUtils.limitDirectorySize();
                PersonalCenterFragment.statusLoopStopped = true;
                monitorStopped = true;
                EventBus.getDefault().post(new StatusResult(100));
            } else {
                // The first press only arms the flag; the delayed runnable disarms it 1500 ms
                // later, so a slower second press starts over.
                exitPending = true;
                // 按下返回键提示
                toastHelper.show(R.string.main_exit_remind, 1500);
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 1500);
            }
        } else {
            returnvalue = super.onKeyDown(keyCode, event);
        }
        return returnvalue;
    }

    boolean exitPending = false; // 再按一次返回键即退出，1.5 秒内有效
    /**
     * Last playback record received by the broadcast receiver; the fields keep their values across
     * broadcasts.
     */
    String historyId = "";
    double currentLength = 0, totalLength = 0;

    public void selectTab(int current) {

        Log.i("guozhiwei0909912 ", " changeSelectItem()");

        // Loaded once per call: global_color highlights the selected label in the default skin,
        // and main_tab_text_noselect is used for every other label.
        ColorStateList csl = getResources().getColorStateList(R.color.global_color);
        ColorStateList csl2 = getResources().getColorStateList(R.color.main_tab_text_noselect);
        for (int i = 0; i < tabImages.size(); i++) {
            ImageView imageview = tabImages.get(i);

            // The first loop resets all four tabs to their unselected text color and icon. The i <
            // 4 guard keeps tabTexts reads in range.
            if (i < 4) {
                tabTexts.get(i).setTextColor(csl2);
            }
            if (i == 0) {
                imageview.setImageResource(R.drawable.main_tab_home_noselect);
            }
            if (i == 1) {
                imageview.setImageResource(R.drawable.main_tab_zhuanti_noselect);
            }
            if (i == 2) {
                imageview.setImageResource(R.drawable.main_tab_find_noselect);
            }
            if (i == 3) {
                imageview.setImageResource(R.drawable.main_tab_my_noselect);
            }
            // Unselected icons pass even indices (tab 2 passes 4); the selected icon below passes
            // the odd index that follows (tab 2 passes 5).
            FileUtils.setImageViewSourcFromSD(imageview, i * 2);
        }

        // Non-default skins color the label from the skinColor string instead of the resource.
        if (current < 4) {

            if (AppSettings.isDefaultSkin()) {
                tabTexts.get(current).setTextColor(csl);
            } else {
                tabTexts.get(current).setTextColor(Color.parseColor(skinColor));
            }

        }

        // current must be 0 to 3; tabImages.get throws outside that range.
        ImageView imageviewB = tabImages.get(current);

        switch (current) {
            case 0:
                imageviewB.setImageResource(R.drawable.main_tab_home_select);
                break;
            case 1:
                imageviewB.setImageResource(R.drawable.main_tab_zhuanti_select);
                break;
            case 2:
                imageviewB.setImageResource(R.drawable.main_tab_find_select);
                break;
            case 3:
                imageviewB.setImageResource(R.drawable.main_tab_my_select);
                break;
            default:
                break;
        }
        FileUtils.setImageViewSourcFromSD(imageviewB, current * 2 + 1);
        // false switches pages without animation; setCurrentItem also fires onPageSelected when
        // the page changes.
        viewPager.setCurrentItem(current, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's page rather than currentTab; the two normally match, because every tab
        // change ends in setCurrentItem.
        outState.putInt(KEY_SELECT_INDEX, viewPager.getCurrentItem());
    }

    /**
     * 注册播放记录及前后台切换的广播
     */
    public void registerHistoryReceiver() {
        // One receiver handles three custom actions: a playback record, and the pause and resume
        // notices.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("sendhistoryrecord");

        intentfilter.addAction("onResume");
        intentfilter.addAction("onPause");
        // Android 14 起动态注册须指明是否导出；这些广播只来自本应用
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(historyReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(historyReceiver, intentfilter);
        }
    }

    private BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 接收播放记录
            if (action.equals("sendhistoryrecord")) {
                // Empty length extras leave the previous values in place. For example, currentlen
                // "30" followed by a broadcast without it keeps 30.0. Double.valueOf throws on
                // non-numeric text.
                historyId = intent.getStringExtra("id");
                if (!TextUtils.isEmpty(intent.getStringExtra("currentlen"))) {
                    currentLength = Double.valueOf(intent.getStringExtra("currentlen"));
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("totallen"))) {
                    totalLength = Double.valueOf(intent.getStringExtra("totallen"));
                }

                // Copied into finals because the shared fields can change before the asynchronous
                // detail request returns.
                final String recordId = historyId;
                final double recordCurrent = currentLength, recordTotal = totalLength;
                ApiClient.getVideoDetail(historyId, new HttpCallback(new VideoDetailResponse()) {
                    @Override
                    public void OnSuccess(Object data) {
                        handleVideoDetail((VideoDetailResponse) data);
                    }

                    private void handleVideoDetail(VideoDetailResponse response) {
                        // The record is saved only when the detail response carries a model;
                        // request errors are ignored.
                        if (response.getModel() == null) {
                            return;
                        }
                        AppSettings.saveVideoRecord(new VideoRecode(recordId, response.getModel().getTitle(),
                                recordCurrent, recordTotal, response.getModel().getImages()));
                    }

                    @Override
                    public void OnError(BaseHttpError error) {
                    }
                });

            } else if (action.equals("onPause")) {

                // Pause and resume are forwarded with mainContext, the static activity reference.
                ActivityPauseHandler.onPause(mainContext);

            } else if (action.equals("onResume")) {
                ActivityPauseHandler.onResume(mainContext);
            }

        }
    };

    /**
     * 退出程序时取消注册 不再接收广播消息
     */
    @Override
    protected void onDestroy() {
        // Stops the polling thread before unregistering; the loop ends after its current sleep.
        monitorStopped = true;
        if (historyReceiver != null) {
            unregisterReceiver(historyReceiver);
            // Nulling the field makes a second onDestroy skip unregisterReceiver.
            historyReceiver = null;
        }

        super.onDestroy();

    }

    public void setInitialized(boolean mInitialized) {
        this.initialized = mInitialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onUpgradeCancel() {
        // Called through DialogDismissCallback, which showUpgradeDialog registers. It does nothing
        // if the dialog was never built.
        if (upgradeDialog != null) {
            if (versionModel.getUpdate().equals("0")) {
                AppSettings.setUpgradeRemindEnabled(false);
            } else if (versionModel.getUpdate().equals("1")) {
                EventBus.getDefault().post(new StatusResult(100));
            }
            upgradeDialog.dismiss();
        }
    }

    private void showDownloadDialog() {
        // Keeps the ProgressBar in a field so that 601 events can update it; this dialog must
        // exist before 601 or 603 arrive.
        View contentview = View.inflate(context, R.layout.layout_downloadapk_progress, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = DensityUtils.dip2px(context, 10);
        params.rightMargin = DensityUtils.dip2px(context, 10);

        downloadProgress = (ProgressBar) contentview.findViewById(R.id.pb);
        contentview.setLayoutParams(params);
        CustomDialog.Builder customDialog = new CustomDialog.Builder(context);

        downloadDialog = customDialog.create();
        downloadDialog.addContentView(contentview, new LinearLayout.LayoutParams(0,
                0));
        downloadDialog.setContentView(contentview);
        // Cannot be dismissed by the user, so only event 603 closes it.
        downloadDialog.setCancelable(false);
        downloadDialog.show();
    }

    private void showUpgradeDialog() {

        View contentview = View.inflate(context, R.layout.layout_upgrade_app, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = DensityUtils.dip2px(context, 10);
        params.rightMargin = DensityUtils.dip2px(context, 10);

        versionInfoText = (TextView) contentview.findViewById(R.id.versioninfo);
        versionDetailText = (TextView) contentview.findViewById(R.id.versitondetailinfo);
        cancelButton = (TextView) contentview.findViewById(R.id.cancel);
        upgradeButton = (TextView) contentview.findViewById(R.id.upgrade);

        // For example, version name "2.1" shows as 最新版本V2.1.
        versionInfoText.setText("最新版本V" + versionModel.getVersionName());

        versionDetailText.setText(versionModel.getUpgrade());

        upgradeButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what makes Android deliver the matching
                // ACTION_UP. DOWN shows the pressed drawable and UP restores it and acts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        upgradeButton.setBackground(SuperLvrApplication.getInstance().getResources()
                                .getDrawable(R.drawable.upgradeconfirmpressstyle));
                        return true;
                    case MotionEvent.ACTION_UP:
                        upgradeButton.setBackground(SuperLvrApplication.getInstance().getResources()
                                .getDrawable(R.drawable.upgradeconfirmstyle));
                        // For an update flagged "0", choosing upgrade also turns off future
                        // reminders.
                        if (versionModel.getUpdate().equals("0")) {
                            AppSettings.setUpgradeRemindEnabled(false);
                        }

                        // The download starts through event 604, which dismisses this dialog and
                        // opens the progress dialog.
                        EventBus.getDefault().post(new StatusResult(604));
                        return true;
                    default:
                        return false;
                }
            }
        });

        cancelButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelButton.setBackground(SuperLvrApplication.getInstance().getResources()
                                .getDrawable(R.drawable.upgradecancelpressstyle));
                        return true;
                    case MotionEvent.ACTION_UP:
                        cancelButton.setBackground(SuperLvrApplication.getInstance().getResources()
                                .getDrawable(R.drawable.upgradecancelstyle));


                        // Cancel on "0" turns reminders off and closes the dialog. On "1" it posts
                        // 100 and leaves the dialog shown.
                        if (versionModel.getUpdate().equals("0")) {
                            AppSettings.setUpgradeRemindEnabled(false);
                            upgradeDialog.dismiss();
                        } else if (versionModel.getUpdate().equals("1")) {
                            EventBus.getDefault().post(new StatusResult(100));
                        }

                        return true;
                    default:
                        return false;
                }
            }
        });

        contentview.setLayoutParams(params);
        CustomDialog.Builder customDialog = new CustomDialog.Builder(context);

        upgradeDialog = customDialog.create();
        upgradeDialog.addContentView(contentview, new LinearLayout.LayoutParams(0,
                0));
        upgradeDialog.setContentView(contentview);
        upgradeDialog.setCancelable(false);
        // Registers this activity, so dismissal reaches onUpgradeCancel.
        upgradeDialog.setDismissCallback(this);
        upgradeDialog.show();
    }


    private void checkAppVersion() { // 程序版本更新
        // Sends the installed version code as text plus the player separator; request errors are
        // ignored.
        ApiClient.getAppVersion(new HttpCallback(new GetAppVersionResponse()) {

            @Override
            public void OnSuccess(Object data) {
                GetAppVersionResponse response = (GetAppVersionResponse) data;
                handleVersionResponse(response);
            }

            @Override
            public void OnError(BaseHttpError error) {
            }

            private void handleVersionResponse(GetAppVersionResponse response) {
                // versionModel is replaced before the status check, even when no dialog follows.
                versionChecked = true;
                versionModel = response.getModel();
                // The dialog is requested only when status is 1. Update "0" also needs reminders
                // enabled; update "1" always posts 602.
                if (1 == versionModel.getStatus()) {
                    if (versionModel.getUpdate().equals("0")) {
                        if (AppSettings.isUpgradeRemindEnabled()) {
                            EventBus.getDefault().post(new StatusResult(602));
                        }
                    } else if (versionModel.getUpdate().equals("1")) {
                        EventBus.getDefault().post(new StatusResult(602));
                    }
                }
            }
        }, "" + AppUtil.getAppVersionCode(this), PlayerConfig.getSeparator());
    }

    //检查皮肤更新
    private void checkSkinAlter() {
        // Success applies or downloads a newer skin; an error either resets to the default skin or
        // reuses the cached one, depending on the network.
        ApiClient.checkSkinAlter(new HttpCallback(new CheckSkinAlterResponse()) {

            @Override
            public void OnSuccess(Object data) {
                CheckSkinAlterResponse response = (CheckSkinAlterResponse) data;
                handleSkinAlter(response);
            }

            private void handleSkinAlter(CheckSkinAlterResponse response) {
                // The response model is dereferenced without a null check; only status 1 leads to
                // any change.
                skinChecked = true;
                skinAlterModel = response.getModel();

                if (1 == skinAlterModel.getStatus()) {
                    // A newer begin_at than the stored one means a new skin. For example, stored
                    // 100 and server 120 gives a download, while server 100 falls to the else
                    // branch.
                    if (skinAlterModel.getBegin_at() > AppSettings.getSkinBeginAt()) { // 处理皮肤的下载
                        // Only the first package with type "Android" is used; the return below
                        // ends the search after it.
                        for (int i = 0; i < skinAlterModel.getPackage().size(); i++) {
                            if (skinAlterModel.getPackage().get(i).getType().equals("Android")) {
                                // The begin_at is recorded even when that package's URL is empty,
                                // so the same skin is not found to be newer again.
                                AppSettings.setSkinBeginAt(skinAlterModel.getBegin_at());
                                // A usable URL stores the new color and starts the download
                                // service in mode "1", where app downloads use "0".
                                if (skinAlterModel.getPackage().get(i).getUrl() != null
                                        && !skinAlterModel.getPackage().get(i).getUrl().equals("")) {
                                    AppSettings.setSkinColor(skinAlterModel.getColor());
                                    skinColor = skinAlterModel.getColor();
                                    UpdateService.start(SuperLvrApplication.getInstance(),
                                            skinAlterModel.getPackage().get(i).getUrl(), "1");
                                }
                                return;
                            }
                        }
                    } else {
                        // Same skin as before: a phone still on the default skin switches to it
                        // from local files and posts 901. If no SD path is found, nothing is
                        // repainted.
                        if (AppSettings.isDefaultSkin()) {
                            skinColor = AppSettings.getSkinColor();
                            AppSettings.setDefaultSkin(false);
                            if (CommonUtils.getSDPath() != null) {
                                FileUtils.saveBitmapToLocal(CommonUtils.getSDPath()
                                        + "/skindownload/icon");

                                EventBus.getDefault().post(new StatusResult(901));
                            }

                        }
                    }
                }
            }

            @Override
            public void OnError(BaseHttpError error) {
                // 如果有网络，则此时重置本地数据
                if (NetworkUtil.isNetConnected(SuperLvrApplication.getInstance())) {
                    // Online but the request failed: a non-default skin is reverted, its cached
                    // files cleared, and 901 repaints with the default colors.
                    if (!AppSettings.isDefaultSkin()) {
                        AppSettings.setDefaultSkin(true);

                        FileUtils.clearBitmapToLocal(); // 清理缓存皮肤

                        EventBus.getDefault().post(new StatusResult(901));
                    }

                    // 如果没有网络则直接使用本地缓存
                } else {
                    // Offline: an active non-default skin is reloaded from the cached icon
                    // directory and repainted, if an SD path exists.
                    if (!AppSettings.isDefaultSkin() && CommonUtils.getSDPath() != null) {
                        FileUtils.saveBitmapToLocal(CommonUtils.getSDPath()
                                + "/skindownload/icon");
                        EventBus.getDefault().post(new StatusResult(901));
                    }

                }

            }
        });
    }

    /**
     * Serves the prebuilt fragments list by index; getCount follows its size, which initView sets
     * to four.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation FragmentPagerAdapter can return a fragment restored by the
            // FragmentManager instead of the one from getItem. Capturing it keeps
            // personalCenterFragment pointing at the attached instance.
            Object item = super.instantiateItem(container, position);
            if (item instanceof PersonalCenterFragment) {
                personalCenterFragment = (PersonalCenterFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
