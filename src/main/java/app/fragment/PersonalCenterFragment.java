/*
 * Drives the personal center screen. It shows either the signed-in user or the login and register
 * buttons, along with the control mode, calibration state and glasses type, and sends each row tap
 * to an activity, a dialog or an EventBus StatusResult code. initViews binds the views, starts a
 * background loop that refreshes the control and calibration labels every second through
 * View.post, and requests the channel list that shows or hides the new_oriental row. Login state
 * is re-read from AppSettings by refreshUserView, which logout, events 106 to 109, refreshViews
 * and loadData all end in. A tap on new_oriental while logged out sets pendingOrientalNav, and a
 * later 106 or 107 event consumes it to open NewOrientalKeyActivity.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.BaseVersionModel;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.net.response.CourseChannelListResponse;
import com.zalneren.lvr.superlvr.net.response.GetAppVersionResponse;
import com.zalneren.lvr.superlvr.net.response.UserInfoResponse;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.AboutusActivity;
import com.zalneren.lvr.superlvr.ui.activity.CalibrationActivity;
import com.zalneren.lvr.superlvr.ui.activity.FeedbackActivity;
import com.zalneren.lvr.superlvr.ui.activity.HelmetActivity;
import com.zalneren.lvr.superlvr.ui.activity.HelpActivity;
import com.zalneren.lvr.superlvr.ui.activity.HistoryActivity;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;
import com.zalneren.lvr.superlvr.ui.activity.NewOrientalKeyActivity;
import com.zalneren.lvr.superlvr.utils.AppUtil;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.zalneren.lvr.superlvr.utils.NetworkUtil;
import com.zalneren.lvr.superlvr.view.CustomDialog;
import com.zalneren.lvr.superlvr.view.DialogDismissCallback;

import app.bus.StatusResult;
import app.channel.ApiUrls;
import app.channel.PlayerConfig;
import app.report.PageLogger;
import com.letv.loginsdk.LoginSdkLogout;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心界面
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener, DialogDismissCallback {

    private CustomDialog versionDialog;//检测版本号dialog
    private CustomDialog networkErrorDialog;//弹出网络错误dialog
    /**
     * Kept in a field so the remote button's touch listener can dismiss the dialog that owns it;
     * showControlModeDialog replaces it each time.
     */
    private CustomDialog controlModeDialog;
    private CustomDialog calibrationDialog;
    private LinearLayout loginRegisLayout, userNameLayout;
    private TextView                        logoutView;
    private ImageView headImage;
    private ImageView calibrationTipImage;
    private TextView titleNameView;
    private TextView controlStateView, glassesView;
    private TextView calibrationStateView;
    /**
     * Counts taps on tv_mine_get_channel toward the developer dialog; onResume and each time the
     * dialog opens set it back to 0.
     */
    private int tapCount = 0;
    /**
     * Both image fields are rebuilt on every showControlModeDialog call, and the touch listener
     * reads remoteImage from here.
     */
    ImageView remoteImage=null;
    ImageView controlImage=null;
    /**
     * Shared static flag for the polling thread: startStatusThread sets it false, and the loop
     * ends only once something sets it true.
     */
    public static boolean statusLoopStopped=true;
    RadioButton modeRadio1, modeRadio2, modeRadio3, modeRadio4, modeRadio5, modeRadio6;

    /**
     * Replaced by the server list on each successful loadCourseChannels call, then written to
     * AppSettings as the cached copy.
     */
    List<ChannelListModel> channelList = new ArrayList<>();
    private boolean hasCourseChannels;
    private RelativeLayout     newOrientalLayout;
    /**
     * Set when new_oriental is tapped while logged out. It lives until the next onResume or until
     * a 106 or 107 event, which then opens NewOrientalKeyActivity once.
     */
    private boolean pendingOrientalNav;
    private ImageView redPointView;

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personalcenter;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }


    /**
     * Binds every view before any refresh runs, since updateGlassesText and the polling thread
     * write to glassesView, controlStateView and calibrationStateView.
     */
    @Override
    protected void initViews() {
        userNameLayout = findView(R.id.rel_name_layout);
        loginRegisLayout = findView(R.id.lin_login_regis);

        headImage = findViewWithListener(R.id.iv_title, this);
        calibrationTipImage=findView(R.id.calibration_tip);
        // The calibration tip shows only while AppSettings still flags it; onClick clears the flag
        // on the first tap anywhere.
        if(AppSettings.isShowCalibrationTip()){
            calibrationTipImage.setVisibility(View.VISIBLE);
        }else {
            calibrationTipImage.setVisibility(View.GONE);
        }
        titleNameView = findView(R.id.tv_titlename);
        glassesView = findView(R.id.tv_linshi);
        controlStateView=findView(R.id.ykstate);
        calibrationStateView=findView(R.id.calibrationstate);
        findView(R.id.bt_login).setOnClickListener(this);
        findView(R.id.bt_regis).setOnClickListener(this);
        findView(R.id.rel_systemsetting).setOnClickListener(this);
        findView(R.id.rel_checkupdate).setOnClickListener(this);
        findView(R.id.rel_aboutus).setOnClickListener(this);
        findView(R.id.rel_usehelp).setOnClickListener(this);
        findView(R.id.rel_userfeedback).setOnClickListener(this);
        findView(R.id.calibrationrl).setOnClickListener(this);
        findView(R.id.ykrl).setOnClickListener(this);
        findView(R.id.rel_play_records).setOnClickListener(this);
        findView(R.id.tv_mine_get_channel).setOnClickListener(this);
        logoutView = findView(R.id.tv_mine_logout);
        logoutView.setOnClickListener(this);
        newOrientalLayout = findView(R.id.new_oriental);
        findView(R.id.new_oriental).setOnClickListener(this);
        redPointView = findView(R.id.new_ori_red_point_iv);
        // Hidden first and shown only when CommonUtils says the red point has not yet been dealt
        // with; tapping new_oriental hides it again and records the click.
        redPointView.setVisibility(View.GONE);
        if (!CommonUtils.checkIfShowRedPointInPersonCenter()) {
            redPointView.setVisibility(View.VISIBLE);
        }
        updateGlassesText();
        startStatusThread();

        // Reset before the request so the flag reflects only the coming response; the error path
        // leaves it false.
        hasCourseChannels = false;
        loadCourseChannels();
    }


    /**
     * One handler serves every bound view, switching on its id. Most branches also log the page
     * under key "34"/"my" and report a widget tag before or after navigating.
     */
    @Override
    public void onClick(View view) {
        // Runs before the switch, so a tap on any row, not just calibration, retires the tip: code
        // 401 is posted once, the setting is cleared and the image is hidden.
        if(AppSettings.isShowCalibrationTip()){
            EventBus.getDefault().post(new StatusResult(401));
            AppSettings.setShowCalibrationTip(false);
            calibrationTipImage.setVisibility(View.GONE);
        }
        switch (view.getId()) {
            case R.id.iv_title:
                PageLogger.logPageWithKey(context, "34", "my");
                // With no stored user the tap posts code 102, the same code bt_login posts.
                // Otherwise the token is checked first behind a loading dialog.
                if (AppSettings.getUserInfo() == null) {
                    EventBus.getDefault().post(new StatusResult(102));
                } else {
                    dialogHelper.showLoadingDialog();
                    ApiClient.checkToken(new ApiClient.TokenCheckCallback() {
                        @Override
                        public void onTokenChecked(boolean isSuccess) {
                            dialogHelper.closeDialog();
                            // On success posts code 105. On failure shows a 1500 ms toast and
                            // falls back to code 102.
                            if (isSuccess) {
                                EventBus.getDefault().post(new StatusResult(105));
                            } else {
                                toastHelper.showToast(R.string.mine_token_failure, 1500);
                                EventBus.getDefault().post(new StatusResult(102));
                            }
                        }
                    });
                }
                break;
            case R.id.bt_login:
                //登录
                PageLogger.reportLoginClick(context);
                PageLogger.logPageWithKey(context, "34", "my");
                EventBus.getDefault().post(new StatusResult(102));
                CommonUtils.reportWidgetData("login");
                break;
            case R.id.bt_regis:
                PageLogger.logPageWithKey(context, "34", "my");
                PageLogger.reportRegisterClick(context);
                EventBus.getDefault().post(new StatusResult(103));
                CommonUtils.reportWidgetData("register");
                break;

            case R.id.rel_play_records:
                HistoryActivity.start(context);
                break;

            // The red point is marked clicked whether or not the user is logged in, so it stays
            // hidden from then on.
            case R.id.new_oriental:
                UserInfoModel user = AppSettings.getUserInfo();
                AppSettings.setRedPointClicked();
                redPointView.setVisibility(View.GONE);
                // Logged out: remembers the request and posts code 102, and onEvent opens the
                // activity after 106 or 107. Logged in: opens it only when the network is
                // connected, otherwise shows an 800 ms toast.
                if (user == null) {
                    pendingOrientalNav = true;
                    EventBus.getDefault().post(new StatusResult(102));
                    } else {
                    if (!NetworkUtil.isNetConnected(getActivity())) {
                        toastHelper.showToast(R.string.net_error, 800);
                    } else {
                        openOrientalKey();
                    }
                }
                break;
            case R.id.rel_systemsetting:
                Intent secondIntent=new Intent(context, HelmetActivity.class);
                startActivity(secondIntent);
                break;
            case R.id.calibrationrl:

                PageLogger.logPageWithKey(context, "34" ,"my");
                

                Intent calibrationIntent=new Intent(context, CalibrationActivity.class);
                startActivity(calibrationIntent);
                CommonUtils.reportWidgetData("CalibrationActivity");
                break;
            case R.id.ykrl:
                PageLogger.logPageWithKey(context, "34" ,"my");
                // bluetoothState 1 gives the remote-control text with tag true. Every other value,
                // including 0 or 2, gives the head-control text with tag false.
                if (MainActivity.bluetoothState==1) {
                    showControlModeDialog("当前操控方式：遥控器",true);
                } else {
                    showControlModeDialog("当前操控方式：头控",false);
                }
                CommonUtils.reportWidgetData("ykrl");
                break;

            case R.id.rel_usehelp://帮助
                PageLogger.reportHelpClick(context);
                PageLogger.logPageWithKey(context, "34" ,"my");
                startActivity(new Intent(context, HelpActivity.class));
                CommonUtils.reportWidgetData("HelpActivity");
                break;
            // Feedback opens only with a connected network; no logging or reporting happens when
            // offline.
            case R.id.rel_userfeedback:
                if (NetworkUtil.isNetConnected(getActivity())) {
                    PageLogger.reportFeedbackClick(context);
                    PageLogger.logPageWithKey(context, "34", "my");
                    startActivity(new Intent(context, FeedbackActivity.class));
                    CommonUtils.reportWidgetData("Feedback");
                } 
                else {
                    toastHelper.showToast(R.string.net_error, 800);
                }
                break;
            case R.id.rel_aboutus://关于我们
                PageLogger.reportAboutClick(context);
                PageLogger.logPageWithKey(context, "34", "my");
                startActivity(new Intent(context, AboutusActivity.class));
                CommonUtils.reportWidgetData("AboutusActivity");
                break;
            case R.id.rel_checkupdate://检测更新
                PageLogger.reportCheckUpdateClick(context);
                PageLogger.logPageWithKey(context, "34", "my");
                checkUpdate();
                CommonUtils.reportWidgetData("checkupdate");
                break;
            case R.id.tv_mine_logout:
                PageLogger.logPageWithKey(context, "34", "my");
                logout();
                CommonUtils.reportWidgetData("logout");
                break;

            // With the check "> 10", taps 1 to 10 do nothing, tap 11 opens the dialog and resets
            // the count, and tap 22 opens it again.
            case R.id.tv_mine_get_channel:
                // more than ten taps open the developer information dialog
                tapCount++;
                if (tapCount > 10) {
                    tapCount = 0;
                    showDeveloperInfo();
                }
                break;
        }

    }

    /**
     * Clears the tap count and any pending new_oriental request each time the fragment resumes,
     * before the base class resumes.
     */
    @Override
    public void onResume() {
        tapCount = 0;
        pendingOrientalNav = false;
        super.onResume();
    }

    /**
     * The base handler runs first. Code 106 and 107 both sync the user and refresh the header; 108
     * also logs out of the login SDK; 109 only refreshes.
     */
    @Override
    protected void onEvent(StatusResult result) {
        super.onEvent(result);
        switch (result.getCode()) {
            case 106:
                onUserInfoRegister((UserInfoModel) result.getData());
                // Cleared before openOrientalKey so a repeated 106 or 107 event does not open the
                // activity a second time.
                if (pendingOrientalNav) {
                    pendingOrientalNav = false;
                    openOrientalKey();
                }
                break;
            case 107:
                onUserInfoLogin((UserInfoModel) result.getData());
                if (pendingOrientalNav) {
                    pendingOrientalNav = false;
                    openOrientalKey();
                }
                break;
            case 108:
                // Unlike logout(), this path does not call AppSettings.clearUserInfo, so
                // refreshUserView shows whatever user AppSettings still holds.
                LoginSdkLogout loginClient = new LoginSdkLogout();
                loginClient.logout(context);
                refreshUserView();
                break;
            case 109:
                refreshUserView();
                break;
        }
    }

    /**
     * A null user skips the server sync, but the header is still refreshed from AppSettings.
     */
    public void onUserInfoLogin(UserInfoModel userInfo) {
        if (userInfo != null) {
            syncUserInfo(userInfo);
        }
        refreshUserView();
    }

    /**
     * Same steps as onUserInfoLogin and reached through event 106.
     */
    public void onUserInfoRegister(UserInfoModel userInfo) {
        if (userInfo != null) {
            syncUserInfo(userInfo);
        }
        refreshUserView();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The runnable runs from the confirm dialog. It logs out of the SDK, then clears the local
        // user, then refreshes the header, in that order.
        dialogHelper.showConfirmDialog(getString(R.string.mine_logout_confirm_title), getString(R.string.mine_logout_confirm_content), new Runnable() {
            @Override
            public void run() {
                LoginSdkLogout loginClient = new LoginSdkLogout();
                loginClient.logout(context);
                clearLoginState();
            }
        });
    }

    /**
     * clearUserInfo must come first, because refreshUserView decides what to show by reading
     * AppSettings.getUserInfo.
     */
    public void clearLoginState() {
        AppSettings.clearUserInfo();
        refreshUserView();
    }

    public void refreshUserView() {
        // Guarded with isAdded because it is reached from EventBus events and async callbacks,
        // when getResources and the views may not be usable.
        if (isAdded()) {
            UserInfoModel user = AppSettings.getUserInfo();
            // The same default drawable serves as the loader's placeholder or fallback for a
            // remote avatar and as the head image when logged out.
            Drawable roundDefaultHead = getResources().getDrawable(R.drawable.mine_title_default_head);
            DisplayImageOptions t = ImageLoaderHelper.getDisplayOptions(roundDefaultHead);

            if (user != null) {
                loginRegisLayout.setVisibility(View.GONE);
                userNameLayout.setVisibility(View.VISIBLE);
                logoutView.setVisibility(View.VISIBLE);
                titleNameView.setText(user.getName());
                ImageLoader.getInstance().displayImage(user.getImgurl(), headImage, t);
            } else {
                // Logging out resets both the application-wide flag and the stored flag, so any
                // later refresh with no user keeps them false.
                SuperLvrApplication.isLoggedIn = false;
                AppSettings.setLoggedIn(false);

                loginRegisLayout.setVisibility(View.VISIBLE);
                // INVISIBLE, not GONE, so the name row keeps its space in the layout while hidden.
                userNameLayout.setVisibility(View.INVISIBLE);
                logoutView.setVisibility(View.GONE);
                headImage.setImageDrawable(roundDefaultHead);
            }
        }
    }

    /**
     * Sends the installed version code as a string plus the channel. A model status of 1 posts
     * code 602 with the model; any other status shows the up-to-date dialog. A failure shows the
     * network error dialog, whose retry calls this method again.
     */
    private void checkUpdate() {
        dialogHelper.showLoadingDialog();
        ApiClient.getAppVersion(new HttpCallback(new GetAppVersionResponse()) {
                        @Override
                        public void OnSuccess(Object o) {
                            onVersionResponse((GetAppVersionResponse) o);
                        }

                        // Closes the loading dialog opened in checkUpdate before choosing a
                        // result, so only one dialog is visible at a time.
                        public void onVersionResponse(GetAppVersionResponse response) {
                            dialogHelper.closeDialog();

                            BaseVersionModel model = response.getModel();

                            if (1 == model.getStatus()) {
                                EventBus.getDefault().post(new StatusResult(602, model));
                            } 
                            else {
                                showAlreadyNewestDialog();
                            }

                        }

                        @Override
                        public void OnError(BaseHttpError error) {
                            dialogHelper.closeDialog();
                            showNetworkErrorDialog();
                        }

                    }, AppUtil.getAppVersionCode(SuperLvrApplication.getInstance()) + "", PlayerConfig.getChannel());
    }

    @Override
    protected void refreshViews() {
        refreshUserView();
        updateGlassesText();
    }

    /**
     * Re-reads login state, checks the token quietly with no loading dialog and only a toast on
     * failure, then refreshes the glasses text and reloads the channel list.
     */
    @Override
    protected void loadData() {
        refreshUserView();
        UserInfoModel user = AppSettings.getUserInfo();
        if (user != null) {
            ApiClient.checkToken(new ApiClient.TokenCheckCallback() {

                @Override
                public void onTokenChecked(boolean isSuccess) {
                    if (!isSuccess) {
                        toastHelper.showToast(R.string.mine_token_failure, 1500);
                    }
                }

            });
        }
        updateGlassesText();
        loadCourseChannels();
    }

    @Override
    protected void clearData() {

    }


    /**
     * Shows the current control mode with a button that opens the Bluetooth settings.
     */
    private void showControlModeDialog(String string,boolean tag) {
        // Builds the dialog's view tree in code: a 150 dp image in a centred row with a 30 dp top
        // margin, the title text, then a 175 by 65 dp button in a row with 30 dp side margins.
        controlImage=new ImageView(context);
        controlImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable title_default_head_touming_default = getResources().getDrawable(R.drawable.toukongclert);
        controlImage.setImageDrawable(title_default_head_touming_default);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 150));
        controlImage.setLayoutParams(params);
        LinearLayout controlImageLayout=new LinearLayout(context);
        controlImageLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramsLayout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLayout.topMargin=DensityUtils.dip2px(context, 30);
        controlImageLayout.setLayoutParams(paramsLayout);
        controlImageLayout.addView(controlImage);
        TextView titleView = new TextView(context);

        titleView.setText(string);
        float f = 16;
        titleView.setTextSize(f);
        int i1 = Gravity.CENTER;
        titleView.setGravity(i1);
        titleView.setTextColor(Color.parseColor("#989898"));
        // The title is as wide as the display minus 60 dp, with the display width coming from
        // DensityUtils.getDisplayWidth.
        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(DensityUtils.getDisplayWidth(context)
                                                                                - DensityUtils.dip2px(context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.topMargin=DensityUtils.dip2px(context, 8);
        params1.bottomMargin=DensityUtils.dip2px(context, 0);
        titleView.setLayoutParams(params1);

        remoteImage=new ImageView(context);
        // tag only picks the first images. Once the button is touched, the pressed and released
        // images follow MainActivity.bluetoothState at that moment. A mode outside 1 to 3 leaves the
        // image unchanged.
        if (tag) {
            Drawable title_default_head_Disconnectyk_default = getResources().getDrawable(R.drawable.disconnectyk);
            remoteImage.setImageDrawable(title_default_head_Disconnectyk_default);
            Drawable yaokongqi = getResources().getDrawable(R.drawable.yaokongqi);
            controlImage.setImageDrawable(yaokongqi);
        }
        else {
            Drawable title_default_head_Connectyk_default = getResources().getDrawable(R.drawable.connectyk);
            remoteImage.setImageDrawable(title_default_head_Connectyk_default);
            Drawable yaokongqi = getResources().getDrawable(R.drawable.toukongclert);
            controlImage.setImageDrawable(yaokongqi);
        }
        remoteImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 175),DensityUtils.dip2px(context, 65));
        params2.topMargin=DensityUtils.dip2px(context, 5);
        params2.bottomMargin=DensityUtils.dip2px(context, 5);
        remoteImage.setLayoutParams(params2);
        LinearLayout.LayoutParams params3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout sureLayout=new LinearLayout(context);
        sureLayout.setGravity(Gravity.CENTER);
        params3.bottomMargin=DensityUtils.dip2px(context, 8);
        params3.topMargin=DensityUtils.dip2px(context, 20);
        params3.leftMargin=DensityUtils.dip2px(context, 30);
        params3.rightMargin=DensityUtils.dip2px(context, 30);
        sureLayout.setLayoutParams(params3);
        sureLayout.addView(remoteImage);
        // ACTION_DOWN must return true, or the view would not receive the matching ACTION_UP that
        // closes the dialog and opens the system Bluetooth settings.
        remoteImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // bluetoothState 1 shows the pressed disconnect image; 2 or 3 show the
                        // pressed connect image.
                        if(MainActivity.bluetoothState==1) {
                            Drawable title_default_head_Connectyk_default =context.getResources().getDrawable(R.drawable.disconnectykpress);
                            remoteImage.setImageDrawable(title_default_head_Connectyk_default);
                        }
                        else if(MainActivity.bluetoothState==2||MainActivity.bluetoothState==3){
                            Drawable title_default_head_Connectyk_default = context.getResources().getDrawable(R.drawable.connectykpress);
                            remoteImage.setImageDrawable(title_default_head_Connectyk_default);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if(MainActivity.bluetoothState==1) {
                            Drawable title_default_head_Connectyk_default = context.getResources().getDrawable(R.drawable.disconnectyk);
                            remoteImage.setImageDrawable(title_default_head_Connectyk_default);
                        }
                        else if(MainActivity.bluetoothState==2||MainActivity.bluetoothState==3){
                            Drawable title_default_head_Connectyk_default = context.getResources().getDrawable(R.drawable.connectyk);
                            remoteImage.setImageDrawable(title_default_head_Connectyk_default);
                        }
                        // The dialog is dismissed before the settings activity starts, on every
                        // ACTION_UP whatever the mode.
                        controlModeDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intent);
                        return true;
                    default:
                        break;
                }
                return  false;
            }
        });
        LinearLayout title1 = new LinearLayout(context);
        title1.setBackground(context.getResources().getDrawable(R.drawable.common_alert_dialoge));
        title1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams paramsTemp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsTemp.leftMargin=DensityUtils.dip2px(context, 20);
        paramsTemp.rightMargin=DensityUtils.dip2px(context, 20);
        title1.addView(controlImageLayout);
        title1.addView(titleView);
        title1.addView(sureLayout);
        title1.setLayoutParams(paramsTemp);
        // The 0 by 0 params go with addContentView; setContentView then installs the same title1
        // tree as the dialog content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,0);
        controlModeDialog = new CustomDialog.Builder(context).create();
        controlModeDialog.addContentView(title1, lp);
        controlModeDialog.setContentView(title1);
        controlModeDialog.show();
    }


    // polls the control mode and calibration state once a second and shows them
    public void startStatusThread() {
        // Cleared before the thread starts so the loop condition is false on its first check.
        statusLoopStopped=false;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sleeps first, so labels update about one second after start. An interrupt is
                // only printed and the loop carries on.
                while (!statusLoopStopped) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The thread is not the UI thread, so each text change is posted to the view's
                    // queue. bluetoothState 1 shows the remote text; 2 and any other value show
                    // the head-control text.
                    if(MainActivity.bluetoothState==1){
                        controlStateView.post(new Runnable() {
                            public void run() {
                                controlStateView.setText("遥控器");
                            }
                        });
                    }
                    else   if(MainActivity.bluetoothState==2){
                        controlStateView.post(new Runnable() {
                            public void run() {
                                controlStateView.setText("头控");
                            }
                        });
                    }
                    else{
                        controlStateView.post(new Runnable() {
                            public void run() {
                                controlStateView.setText("头控");
                            }
                        });
                    }
                    // The calibration label follows AppSettings.needsCalibration on each tick, so
                    // a calibration done elsewhere shows within about one second.
                    if(!AppSettings.needsCalibration()) {
                        calibrationStateView.post(new Runnable() {
                            public void run() {
                                calibrationStateView.setText("已校验");
                            }
                        });
                    }
                    else {
                        calibrationStateView.post(new Runnable() {
                            public void run() {
                                calibrationStateView.setText("未校验");
                            }
                        });
                    }
                }
            }

        }).start();
    }

    /**
     * Builds the text from PlayerConfig's package name, channel, version name and code, and picks
     * the environment label from ApiUrls.USE_ONLINE_API. The dialog can be cancelled by the user.
     */
    public void showDeveloperInfo() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setTitle("Information for Developer");
        dialog.setContentView(R.layout.dialog_developer_prompt);
        TextView tx = (TextView) dialog.findViewById(R.id.show_developer_information_tx);
        StringBuilder sb = new StringBuilder();
        sb.append("\n\n");
        sb.append("PackageName : " + PlayerConfig.getInstance().getPackageName()).append("\n");
        sb.append("\n");
        sb.append("Channel: " + PlayerConfig.getChannel()).append("\n");
        sb.append("\n");
        sb.append("version: " + PlayerConfig.getVersionName()).append("\n");
        sb.append("\n");
        sb.append("version code: " + PlayerConfig.getVersionCode()).append("\n");
        sb.append("\n");
        sb.append("Bugly is open").append("\n");
        sb.append("\n").append("S环境-->：" + (ApiUrls.USE_ONLINE_API ? "线上" : "测试")).append("\n");
        sb.append("\n");
        sb.append("\n");
        sb.append("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tAuthor : Alex Doe");
        tx.setText(sb.toString());
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Sends the user to the server and ignores both success and error, so callers refresh the
     * header right away without waiting for this call.
     */
    public void syncUserInfo(UserInfoModel user) {
        ApiClient.updateUserInfo(user, new HttpCallback(new UserInfoResponse()) {
            @Override
            public void OnSuccess(Object o) {
                onUserInfoResponse((UserInfoResponse) o);
            }

            public void onUserInfoResponse(UserInfoResponse response) {

            }


            @Override
            public void OnError(BaseHttpError error) {
            }

        });
    }

    /**
     * MainActivity.mojingId 1 to 8 each pick their own string; any other value falls back to the
     * string for 1.
     */
    private void updateGlassesText() {
        switch (MainActivity.mojingId) {
            case 1: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_one));
                break;
            }
            case 2: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_two));
                break;
            }
            case 3: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_three));
                break;
            }
            case 4: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_four));
                break;
            }
            case 5: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_five));
                break;
            }
            case 6: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_six));
                break;
            }
            case 7: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_seven));
                break;
            }
            case 8: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_eight));
                break;
            }
            default: {
                glassesView.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_one));
                break;
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the confirm view is the only way out; this fragment is
     * set as its dismiss callback.
     */
    private void showAlreadyNewestDialog() {
        View view = View.inflate(context, R.layout.layout_already_newest_version, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = DensityUtils.dip2px(context, 10);
        lp.rightMargin = DensityUtils.dip2px(context, 10);
        view.setLayoutParams(lp);

        TextView confirmView = (TextView) view.findViewById(R.id.confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
            }
        });

        versionDialog = new CustomDialog.Builder(context).create();
        versionDialog.addContentView(view, new LinearLayout.LayoutParams(0, 0));
        versionDialog.setContentView(view);
        // Same layout setup as the version dialog. Cancel only dismisses; retry dismisses and then
        // starts checkUpdate again, which can lead back here if the request fails.
        versionDialog.setCancelable(false);
        versionDialog.setDismissCallback(this);

        versionDialog.show();
    }
    
    private void showNetworkErrorDialog() {
        View view = View.inflate(context, R.layout.layout_network_error, null);
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = DensityUtils.dip2px(context, 10);
        lp.rightMargin = DensityUtils.dip2px(context, 10);
        view.setLayoutParams(lp);
        
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkErrorDialog.dismiss();
            }
        });
        
        TextView retryView = (TextView) view.findViewById(R.id.retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkErrorDialog.dismiss();
                checkUpdate();
            }
        });
        
        networkErrorDialog = new CustomDialog.Builder(context).create();
        networkErrorDialog.addContentView(view, new LinearLayout.LayoutParams(0, 0));
        networkErrorDialog.setContentView(view);
        networkErrorDialog.setCancelable(false);
        networkErrorDialog.setDismissCallback(this);
        
        networkErrorDialog.show();
    }

    /**
     * Dismisses whichever of the two version-check dialogs has been created; the null checks cover
     * the case where neither was shown yet.
     */
    @Override
    public void dismissDialogs() {
        if (versionDialog != null) {
            versionDialog.dismiss();
        }

        if (networkErrorDialog != null) {
            networkErrorDialog.dismiss();
        }
    }

    /**
     * Started from the host activity, not the fragment, so getActivity must be non-null when this
     * runs.
     */
    private void openOrientalKey() {
        Intent intent = new Intent(getActivity(), NewOrientalKeyActivity.class);
        getActivity().startActivity(intent);
    }

    private void loadCourseChannels() {
        ApiClient.getCourseChannelList(new HttpCallback(new CourseChannelListResponse()) {
            @Override
            public void OnSuccess(Object o) {
                onChannelResponse((CourseChannelListResponse) o);
            }

            public void onChannelResponse(CourseChannelListResponse response) {

                // The server list replaces channelList, decides the row's visibility, and is then
                // saved as the cached list for the error path.
                channelList = response.getModel();
                hasCourseChannels = false;

                // An empty list hides the new_oriental row; one or more channels shows it and sets
                // hasCourseChannels.
                if (response.getModel().size() > 0) {
                    hasCourseChannels = true;
                    newOrientalLayout.setVisibility(View.VISIBLE);
                } else {
                    newOrientalLayout.setVisibility(View.GONE);
                }

                AppSettings.saveCourseChannels(channelList);
            }


            @Override
            public void OnError(BaseHttpError error) {
                // On a failed request the row's visibility comes from the cached list in
                // AppSettings; hasCourseChannels stays as it was.
                if (AppSettings.getCourseChannels().size() != 0) {
                    newOrientalLayout.setVisibility(View.VISIBLE);
                } else {
                    newOrientalLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
