/*
 * Drives the tab titled with main_tab_my. Its header shows either the stored user's name and
 * avatar or login and register buttons, depending on what SuperLvrPreferences holds, and its menu
 * rows open screens, record analytics, post EventBus codes or start an update check.
 * updateUserViewState is the single place that redraws the header; it runs on each visibility, on
 * logout and when EventBus codes 106 to 109 arrive. When a user is stored, each visibility also
 * asks SuperLvrApi whether that session is still valid and shows a toast if not.
 */
package com.zalneren.lvr.superlvr.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApi;
import com.zalneren.lvr.superlvr.SuperLvrPreferences;
import com.zalneren.lvr.superlvr.eventbus.EventCenter;
import com.zalneren.lvr.superlvr.model.UserInfoModel;
import com.zalneren.lvr.superlvr.ui.BaseLazyFragment;
import com.zalneren.lvr.superlvr.ui.activity.AboutusActivity;
import com.zalneren.lvr.superlvr.ui.activity.FeedbackActivity;
import com.zalneren.lvr.superlvr.ui.activity.HelpActivity;
import com.zalneren.lvr.superlvr.ui.activity.HistoryActivity;
import com.zalneren.lvr.superlvr.ui.activity.SettingActivity;
import com.zalneren.lvr.superlvr.ui.analyticsEvent.AnalyticsTools;
import com.zalneren.lvr.superlvr.ui.widgets.MainTitleView;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.letv.loginsdk.LoginSdkLogout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

public class PersonalCenterFragment extends BaseLazyFragment implements View.OnClickListener {
    MainTitleView mainTitleView;
    /**
     * After updateUserViewState exactly one of rel_name_layout and lin_login_regis is visible: the
     * name block when a user is stored, the login and register buttons otherwise.
     */
    private RelativeLayout rel_name_layout;
    private LinearLayout lin_login_regis;
    private ImageView iv_title;
    private TextView tv_titlename;
    private TextView tv_mine_logout;
    public static PersonalCenterFragment newInstance() {
        PersonalCenterFragment newFragment = new PersonalCenterFragment();
        return newFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_personalcenter;
    }

    @Override
    protected void initViewsAndEvents() {
        mainTitleView = (MainTitleView) $(R.id.mainTitleView);
        mainTitleView.setTitleText(getString(R.string.main_tab_my));
        mainTitleView.setWhiteStyle();
        rel_name_layout = (RelativeLayout) $(R.id.rel_name_layout);
        lin_login_regis = (LinearLayout) $(R.id.lin_login_regis);
        iv_title=(ImageView)$(R.id.iv_title,this);
        tv_titlename=(TextView)$(R.id.tv_titlename);
        $(R.id.bt_login).setOnClickListener(this);
        $(R.id.bt_regis).setOnClickListener(this);
        $(R.id.rel_systemsetting).setOnClickListener(this);
        $(R.id.rel_checkupdate).setOnClickListener(this);
        $(R.id.rel_histryrecode).setOnClickListener(this);
        $(R.id.rel_aboutus).setOnClickListener(this);
        $(R.id.rel_usehelp).setOnClickListener(this);
        $(R.id.rel_userfeedback).setOnClickListener(this);
        tv_mine_logout = (TextView) $(R.id.tv_mine_logout);
        tv_mine_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no stored user this posts code 102, the same code as the login button.
            // Otherwise a loading dialog covers an asynchronous session check. The callback closes
            // that dialog before choosing code 105 for a valid session, or a toast plus 102 for an
            // invalid one.
            case R.id.iv_title:
                UserInfoModel userinfo = SuperLvrPreferences.getUserInfo();
                if (userinfo == null) {
                    EventBus.getDefault().post(new EventCenter(102));
                } else {
                    mDialog.showLoadingDialog();
                    SuperLvrApi.checkUserLoginState(new SuperLvrApi.OnCheckUserLoginListener() {
                        @Override
                        public void OnCheckResult(boolean isLogin) {
                            mDialog.closeDialog();
                            if (isLogin) {
                                EventBus.getDefault().post(new EventCenter(105));
                            }else {
                                mToast.showMessage(R.string.mine_token_failure, 1500);
                                EventBus.getDefault().post(new EventCenter(102));
                            }
                        }
                    });
                }
                break;
            case R.id.tv_mine_logout://注销
                logout();
                break;
            case R.id.bt_regis://注册
                // Register and login record an analytics event and then post codes 103 and 102
                // instead of opening a screen, leaving navigation to whichever subscriber handles
                // them.
                AnalyticsTools.analyticsRegister(mContext);
                EventBus.getDefault().post(new EventCenter(103));
                break;
            case R.id.bt_login://登录
                AnalyticsTools.analyticsLogin(mContext);
                EventBus.getDefault().post(new EventCenter(102));
                break;
            case R.id.rel_systemsetting://设置
                AnalyticsTools.analyticsSetting(mContext);
                SettingActivity.actionStart(mContext, 2);
                break;
            case R.id.rel_histryrecode://历史记录
                AnalyticsTools.analyticsHistory(mContext);
                startActivity(new Intent(mContext, HistoryActivity.class));
                break;
            case R.id.rel_usehelp://使用帮助
                AnalyticsTools.analyticsHelp(mContext);
                startActivity(new Intent(mContext, HelpActivity.class));
                break;
            case R.id.rel_userfeedback://用户反馈
                AnalyticsTools.analyticsFeedBack(mContext);
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.rel_aboutus://关于我们
                AnalyticsTools.analyticsAbout(mContext);
                startActivity(new Intent(mContext, AboutusActivity.class));
                break;
            case R.id.rel_checkupdate://检查更新
                AnalyticsTools.analyticsCheckUpdate(mContext);
                checkUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        super.onEventComming(eventCenter);
        // Codes 106 and 107 carry a UserInfoModel, and the cast throws ClassCastException if the
        // data is another type; no data is read for 108 and 109, and all four end in
        // updateUserViewState.
        switch (eventCenter.getEventCode()) {
            case 106:
                UserInfoModel logUser = (UserInfoModel)eventCenter.getData();
                loginSuccess(logUser);
                break;
            case 107:
                UserInfoModel regUser = (UserInfoModel)eventCenter.getData();
                registerSuccess(regUser);
                break;

            case 108:
                updateUserViewState();
                break;
            case 109:
                updateUserViewState();
                break;
            default:
                break;
        }
    }

    /**
     * The user argument is not used; the header is rebuilt from SuperLvrPreferences, so it
     * reflects the new account only if that was saved there before the event was posted.
     */
    public void registerSuccess(UserInfoModel user) {
        updateUserViewState();
    }
    public void loginSuccess(UserInfoModel user) {
        updateUserViewState();
    }
    public void logout() {
        // Nothing changes until the confirm action runs; it calls the login SDK's logout and then
        // clears local state through logoutSuccess.
        mDialog.showConfirmDialog(getString(R.string.mine_logout_confirm_title), getString(R.string.mine_logout_confirm_content), new Runnable() {
            @Override
            public void run() {
                LoginSdkLogout sdkLogout = new LoginSdkLogout();
                sdkLogout.logout(mContext);
                logoutSuccess();
            }
        });

    }

    public void logoutSuccess() {
        SuperLvrPreferences.removeUserInfo();
        updateUserViewState();
    }
    /**
     * Reads the stored user on every call. Example: after logoutSuccess removes the user, the
     * login and register buttons show, the name block hides and the avatar resets to the default
     * head drawable; with a user, that same drawable is handed to ImageLoaderHelper's display
     * options while the remote avatar loads.
     */
    public void updateUserViewState() {
        UserInfoModel userInfo = SuperLvrPreferences.getUserInfo();
        Drawable defaultHeadDrawable = getResources().getDrawable(R.drawable.mine_title_default_head);
        DisplayImageOptions imgOption = ImageLoaderHelper.getDisplayOptions(defaultHeadDrawable);
        if (userInfo != null) {
            lin_login_regis.setVisibility(View.GONE);
            rel_name_layout.setVisibility(View.VISIBLE);
            tv_titlename.setText(userInfo.getName());
            ImageLoader.getInstance().displayImage(userInfo.getImgurl(), iv_title, imgOption);
        } else {
            lin_login_regis.setVisibility(View.VISIBLE);
            rel_name_layout.setVisibility(View.GONE);
            iv_title.setImageDrawable(defaultHeadDrawable);
        }
    }

    private void checkUpdate() {
        // The listener must be set before forceUpdate so the result reaches it; the callback
        // closes the loading dialog first for every status.
        mDialog.showLoadingDialog();
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int i, UpdateResponse updateResponse) {
                mDialog.closeDialog();
                // Any status besides 0, 1 and 3 only closes the loading dialog and clears the
                // listener, showing no message.
                switch (i) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(getActivity(), updateResponse);
                        break;
                    case 1: // has no update
                        mDialog.showMsgDialog(getString(R.string.mine_check_updates_already_title), getString(R.string.mine_check_updates_already_content));
                        break;
                    case 3: // time out; the listener stays set for the retry
                        mDialog.showRetryDialog(getString(R.string.mine_check_updates_error), getString(R.string.net_error), new Runnable() {
                            @Override
                            public void run() {
                                // Retrying calls checkUpdate again, which shows a fresh loading
                                // dialog and installs a new listener before forcing another check.
                                checkUpdate();
                            }
                        });
                        return;
                    default:
                        break;
                }
                // Cleared after a final result so a later update result does not call back into
                // this fragment.
                UmengUpdateAgent.setUpdateListener(null);
            }
        });
        UmengUpdateAgent.forceUpdate(mContext);
    }

    @Override
    protected void onFirstUserVisible() {
        updateUserViewState();
        UserInfoModel userinfo = SuperLvrPreferences.getUserInfo();
        if (userinfo != null) {
            SuperLvrApi.checkUserLoginState(new SuperLvrApi.OnCheckUserLoginListener() {
                @Override
                public void OnCheckResult(boolean isLogin) {
                    if (!isLogin) {
                        mToast.showMessage(R.string.mine_token_failure, 1500);
                    }
                }
            });
        }
    }

    @Override
    protected void onUserVisible() {
        // Redrawing here picks up any change to the stored user made while the tab was hidden;
        // then the stored session is checked again, with the same toast-only result.
        updateUserViewState();
        final UserInfoModel userinfo = SuperLvrPreferences.getUserInfo();
        if (userinfo != null) {
            SuperLvrApi.checkUserLoginState(new SuperLvrApi.OnCheckUserLoginListener() {
                @Override
                public void OnCheckResult(boolean isLogin) {
                    if (!isLogin) {
                        mToast.showMessage(R.string.mine_token_failure, 1500);
                    }
                }
            });
        }
    }

    @Override
    protected void onUserInvisible() {

    }


}
