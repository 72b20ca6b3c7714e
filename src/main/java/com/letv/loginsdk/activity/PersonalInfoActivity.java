/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday, area and avatar, with
 * rows for changing the password and logging out. A static launcher puts uid and SSO token into
 * the intent extras and sets the shared static mode, which bindListeners reads to choose the
 * visible rows. onCreate wraps the layout in a loading page and binds the views, and loadUserInfo
 * then fills the fields from the cached user-info response. Each picker shows an overlay that the
 * picker callback, onDismiss or onResume hides, and each choice is sent through an AccountApi
 * update call. Avatar images return through onActivityResult, where they are cropped, saved and
 * passed to AvatarUploader, whose callbacks this class implements.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import model.AreaData;
import model.CountryAreaResponse;
import model.ResponseInfo;
import model.UpdateResponse;
import model.UserInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.login.AccountUrls;
import app.login.SsoJsonRequest;
import app.prefs.AppPrefs;

import callback.NamedTaskTag;
import callback.ResponseCallback;

import parser.AreaParser;

import util.AvatarUploader;
import util.AvatarUploader.UploadListener;
import util.Logger;
import util.ToastUtil;

import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.webview.ModifyPasswordActivity;
import com.letv.loginsdk.Config;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.view.AddressPicker;
import com.letv.loginsdk.view.AvatarPicker;
import com.letv.loginsdk.view.BirthdayPicker;
import com.letv.loginsdk.view.CircleImageView;
import com.letv.loginsdk.view.GenderPicker;
import com.letv.loginsdk.view.PromptDialog;
import com.letv.loginsdk.view.PromptDialog.NegativeListener;
import com.letv.loginsdk.view.PromptDialog.PositiveListener;
import com.letv.loginsdk.view.PublicLoadLayout;

import login.api.AccountApi;
import login.api.EmptyLoginListener;

import network.NetworkResult.CacheState;
import network.NetworkResult.NetworkState;
import network.Request;
import network.Request.RequestPolicy;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends Activity implements OnClickListener, OnDismissListener, UploadListener {

    public static final int MODE_FULL = 99;
    public static final int MODE_LIMITED = 88;
    /**
     * Static, so it is shared by every instance and outlives one launch. The launchers set it
     * before starting the activity, and bindListeners reads it once. A new instance that no
     * launcher started still sees the last value set.
     */
    public static int mode = MODE_FULL;
    private RelativeLayout modifyPasswordLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout nicknameLayout;
    private TextView modifyPasswordLine;
    private TextView logoutLine;
    private TextView modifyPasswordBottomLine;
    private TextView logoutBottomLine;
    private TextView nickNameView;
    private TextView genderView;
    private TextView birthdayView;
    private TextView areaView;
    private CircleImageView headImageView;
    private RelativeLayout genderLayout;
    private RelativeLayout birthdayLayout;
    private RelativeLayout addressAreaLayout;
    private LinearLayout rootLayout;
    private ImageView backButton;
    /**
     * Filled from the launch extras in initViews and passed to every AccountApi call below.
     */
    private String uid;
    private String ssoToken;
    /**
     * Stays null until a successful cached user-info response arrives, so the password row checks
     * it before opening the next screen.
     */
    private UserInfo userInfo;
    private AvatarPicker avatarPicker;
    private PublicLoadLayout loadLayout;
    /**
     * Overlay that is shown while a picker is open and hidden again by the picker callback,
     * onDismiss, onResume or onActivityResult.
     */
    private TextView paddingView;
    private TextView skipView;
    private Button updateButton;
    /**
     * Loaded only on the first area tap and then kept, so later taps open the picker without a
     * request.
     */
    private AreaData areaData;
    /**
     * Holds the cropped avatar from onActivityResult until onUploadSuccess, so the header image
     * changes only after the upload reports a response.
     */
    private Bitmap avatarBitmap;

    /**
     * Rejects an empty uid or token with a toast and does not launch. Otherwise it resets mode to
     * MODE_FULL, which is needed because the static field keeps an earlier limited value, and
     * starts the activity for a result with request code 0.
     */
    public static void start(Activity activity, String uid, String ssoToken) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(ssoToken)) {
            ToastUtil.showToast(activity, "携带的参数出错");
            return;
        }
        mode = MODE_FULL;
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        Bundle extras = new Bundle();
        extras.putString("uid", uid);
        extras.putString("sso_token", ssoToken);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Uses the same checks and extras as start, but always stores MODE_LIMITED in the static field
     * before launching.
     */
    public static void startWithMode(Activity activity, String uid, String ssoToken, int mode) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(ssoToken)) {
            ToastUtil.showToast(activity, "携带的参数出错");
            return;
        }
        PersonalInfoActivity.mode = MODE_LIMITED;
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        Bundle extras = new Bundle();
        extras.putString("uid", uid);
        extras.putString("sso_token", ssoToken);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page wrapper provides loading() and finishLoading(), which cover the content while
        // user or area data is loading.
        loadLayout = PublicLoadLayout.createPage(this, R.layout.personal_info_activity);
        setContentView(loadLayout);
        initViews();
    }

    private void initViews() {
        // Assumes the launcher supplied extras; both values were checked as non-empty in start and
        // startWithMode.
        this.uid = getIntent().getExtras().getString("uid");
        this.ssoToken = getIntent().getExtras().getString("sso_token");
        AccountApi.getInstance().getCountryAreas(new ResponseCallback<CountryAreaResponse>());

        modifyPasswordLayout = (RelativeLayout) findViewById(R.id.modify_password_layout);
        modifyPasswordLine = (TextView) findViewById(R.id.modify_password_layout_line);
        modifyPasswordBottomLine = (TextView) findViewById(R.id.modify_password_layout_bottomline);
        logoutLayout = (RelativeLayout) findViewById(R.id.logout_layout);
        logoutLine = (TextView) findViewById(R.id.logout_layout_line);
        logoutBottomLine = (TextView) findViewById(R.id.logout_layout_bottomline);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        nickNameView = (TextView) findViewById(R.id.nick_name);
        genderView = (TextView) findViewById(R.id.gender_textview);
        birthdayView = (TextView) findViewById(R.id.birthday_textview);
        areaView = (TextView) findViewById(R.id.area_textview);
        headImageView = (CircleImageView) findViewById(R.id.head_iamgeview);
        genderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
        rootLayout = (LinearLayout) findViewById(R.id.personal_info_activity);
        addressAreaLayout = (RelativeLayout) findViewById(R.id.address_area_layout);
        birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
        backButton = (ImageView) findViewById(R.id.btn_back);
        paddingView = (TextView) findViewById(R.id.personal_padding_tv);
        skipView = (TextView) findViewById(R.id.skip_tv);
        updateButton = (Button) findViewById(R.id.update_userinfo_btn);
        // Must run after every view lookup, because it attaches listeners and then calls
        // loadUserInfo, which writes into these views.
        bindListeners();
    }

    private void bindListeners() {
        modifyPasswordLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        addressAreaLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        avatarPicker = new AvatarPicker(this);
        // The update button starts disabled and grey. Each edit path enables it and restyles it
        // blue.
        updateButton.setEnabled(false);
        updateButton.setBackgroundResource(R.drawable.btn_enable);
        // Logout rows appear only when Config.showLogout is set. The limited-mode block below
        // hides them again, so limited mode wins over the config flag.
        if (Config.showLogout) {
            logoutLayout.setVisibility(View.VISIBLE);
            logoutLine.setVisibility(View.VISIBLE);
            logoutBottomLine.setVisibility(View.VISIBLE);
        }
        if (mode == MODE_LIMITED) {
            skipView.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
            modifyPasswordLayout.setVisibility(View.GONE);
            modifyPasswordLine.setVisibility(View.GONE);
            modifyPasswordBottomLine.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
            logoutLine.setVisibility(View.GONE);
            logoutBottomLine.setVisibility(View.GONE);
        }
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the overlay when returning from another screen, such as the camera or the nickname
        // editor, in case no dismiss callback ran.
        paddingView.setVisibility(View.GONE);
    }

    /**
     * Only the cache callback is overridden here. A non-empty field overwrites its view, and an
     * empty one leaves the layout default. Gender 2 maps to the women label and 1 to the men
     * label; any other value leaves the view as it is. A birthday equal to the text "null" is
     * skipped, as is any address containing "null", for example "Beijing null". A failed cache
     * state shows a network toast and leaves userInfo null.
     */
    private void loadUserInfo() {
        loadLayout.loading(false);
        AccountApi.getInstance().getUserInfo(this.uid, new ResponseCallback<UserInfo>() {
            @Override
            public void onCacheResponse(Request<UserInfo> request, UserInfo object, ResponseInfo responseInfo, CacheState cacheState) {
                loadLayout.finishLoading();
                if (cacheState == CacheState.SUCCESS) {
                    if (object != null) {
                        PersonalInfoActivity.this.userInfo = object;
                        if (!TextUtils.isEmpty(object.getNickname())) {
                            nickNameView.setText(object.getNickname());
                        }
                        if (object.getGender() == 2) {
                            genderView.setText(getString(R.string.personalinfo_women));
                        } else if (object.getGender() == 1) {
                            genderView.setText(getString(R.string.personalinfo_men));
                        }
                        if (!TextUtils.isEmpty(object.getBirthday()) && !"null".equals(object.getBirthday())) {
                            birthdayView.setText(object.getBirthday());
                        }
                        if (!(TextUtils.isEmpty(object.getAddress()) || object.getAddress().contains("null"))) {
                            areaView.setText(object.getAddress());
                        }
                        Logger.log("ZSM getUrl==" + object.getPicture());
                        ImageLoader.getInstance().displayImage(object.getPicture(), headImageView);
                    }
                } else {
                    ToastUtil.showResToast(PersonalInfoActivity.this, R.string.net_no);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // This nickname check is a separate if statement, so a nickname tap then runs through the
        // else-if chain below without matching. The update button is enabled before the nickname
        // is edited, and the new name returns through onActivityResult with request code 0.
        if (view == nicknameLayout) {
            updateButton.setEnabled(true);
            updateButton.setBackgroundResource(R.drawable.btn_blue_selecter);
            updateButton.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
            ModifyNickNameActivity.launch((String) nickNameView.getText(), this.uid, this);
        }
        if (view == modifyPasswordLayout) {
            // Without loaded user info the password screen cannot be opened. An account with
            // neither mobile nor email gets the third-party-login tip. The token passed comes from
            // AppPrefs, not from the ssoToken extra.
            if (this.userInfo == null) {
                ToastUtil.showResToast(this, R.string.net_no);
            } else if (TextUtils.isEmpty(this.userInfo.getMobile()) && TextUtils.isEmpty(this.userInfo.getEmail())) {
                ToastUtil.showResToast(this, R.string.third_part_login_tip);
            } else {
                ModifyPasswordActivity.lunch(AppPrefs.getInstance().getToken(), this);
            }
        } else if (view == addressAreaLayout) {
            // Area data is fetched lazily. On the first tap the loading cover is shown, and
            // loadAreaData opens the picker once data arrives.
            if (this.areaData != null) {
                showAddressPicker();
            } else {
                loadLayout.loading(true);
                loadAreaData();
            }
        } else if (view == backButton || view == skipView || view == updateButton) {
            // Back, skip and update all just close the screen, because each edit has already been
            // sent by its own update call.
            finish();
        } else if (view == birthdayLayout) {
            paddingView.setVisibility(View.VISIBLE);
            // The picker starts from the text currently shown. Its onFailure callback delivers the
            // chosen value, and an empty value leaves the view unchanged. The text is set before
            // updateBirthday because that method reads it back from the view.
            BirthdayPicker birthdayPicker = new BirthdayPicker(birthdayView.getText().toString(), this,
                    new EmptyLoginListener() {
                        @Override
                        public void onFailure(String birthday) {
                            paddingView.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(birthday)) {
                                birthdayView.setText(birthday);
                                updateBirthday();
                            }
                        }
                    });
            birthdayPicker.show(rootLayout);
            // Registered after show so that closing the picker in any way hides the overlay
            // through onDismiss.
            birthdayPicker.setOnDismissListener(this);
        } else if (view == genderLayout) {
            paddingView.setVisibility(View.VISIBLE);
            GenderPicker genderPicker = new GenderPicker(genderView.getText().toString(), this,
                    new EmptyLoginListener() {
                        @Override
                        public void onFailure(String gender) {
                            paddingView.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(gender)) {
                                // Unlike birthday, the gender text is written only after the
                                // server reports success, inside updateGender.
                                updateGender(gender);
                            }
                        }
                    });
            genderPicker.show(rootLayout);
            genderPicker.setOnDismissListener(this);
        } else if (view == headImageView) {
            paddingView.setVisibility(View.VISIBLE);
            avatarPicker.show(rootLayout);
            avatarPicker.setOnDismissListener(this);
        } else if (view == logoutLayout) {
            // PromptDialog reads the keys title, content and YES. Confirming logs out, returns
            // result code 251 to the caller and closes the screen. Cancelling does nothing.
            Map<String, String> buttons = new HashMap<>();
            buttons.put("title", getResources().getString(R.string.logout_prompt_dialog_title));
            buttons.put("content", getResources().getString(R.string.logout_prompt_dialog_content));
            buttons.put("YES", getResources().getString(R.string.logout_prompt_dialog_yesbutton));
            new PromptDialog(this, R.style.prompt_dialog, false, buttons, new PositiveListener() {
                @Override
                public void onConfirm() {
                    new LoginSdkLogout().logout(PersonalInfoActivity.this);
                    PersonalInfoActivity.this.setResult(251);
                    PersonalInfoActivity.this.finish();
                }
            }, new NegativeListener() {
                @Override
                public void onCancel() {
                }
            }).show();
        }
    }

    /**
     * Requires areaData to be non-null. Both callers reach this only after a check or a successful
     * load.
     */
    private void showAddressPicker() {
        paddingView.setVisibility(View.VISIBLE);
        AddressPicker addressPicker = new AddressPicker(this.areaData, this, new EmptyLoginListener() {
            @Override
            public void onSuccess(String province, String city) {
                Logger.log("ZSM getAddressArea  == " + province + "  city ==" + city);
                paddingView.setVisibility(View.GONE);
                // An empty province means no choice was made, so nothing is sent. The city is
                // passed through without a check.
                if (!TextUtils.isEmpty(province)) {
                    PersonalInfoActivity.this.updateAddress(province, city);
                }
            }
        });
        addressPicker.show(rootLayout);
        addressPicker.setOnDismissListener(this);
    }

    private void updateAddress(final String province, final String city) {
        updateButton.setEnabled(true);
        updateButton.setBackgroundResource(R.drawable.btn_blue_selecter);
        updateButton.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        AccountApi.getInstance().updateAreaInfo(this.uid, province, city, new ResponseCallback<UpdateResponse>() {
            @Override
            public void onNetworkResponse(Request<UpdateResponse> request, UpdateResponse updateResponse, ResponseInfo responseInfo, NetworkState state) {
                if (state != NetworkState.SUCCESS) {
                    ToastUtil.showResToast(PersonalInfoActivity.this, R.string.net_no);
                } else {
                    // Written only on network success, as province, a space, then city, for
                    // example "Guangdong Shenzhen".
                    areaView.setText(new StringBuilder(String.valueOf(province)).append(" ").append(city).toString());
                }
            }
        });
    }

    private void updateGender(final String gender) {
        updateButton.setEnabled(true);
        updateButton.setBackgroundResource(R.drawable.btn_blue_selecter);
        updateButton.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        // Maps the shown label back to the server code. The women label gives 2, and any other
        // label gives 1, which mirrors the mapping in loadUserInfo.
        int gen;
        if (gender.equals(getString(R.string.personalinfo_women))) {
            gen = 2;
        } else {
            gen = 1;
        }
        AccountApi.getInstance().updateUserGender(this.uid, gen, new ResponseCallback<UpdateResponse>() {
            @Override
            public void onNetworkResponse(Request<UpdateResponse> request, UpdateResponse updateResponse, ResponseInfo responseInfo, NetworkState state) {
                if (state != NetworkState.SUCCESS) {
                    ToastUtil.showResToast(PersonalInfoActivity.this, R.string.net_no);
                } else {
                    genderView.setText(gender);
                }
            }
        });
    }

    /**
     * Sends whatever the birthday view holds, so callers must set the text first. On failure the
     * view keeps the new value, and the server message from responseInfo is shown.
     */
    private void updateBirthday() {
        updateButton.setEnabled(true);
        updateButton.setBackgroundResource(R.drawable.btn_blue_selecter);
        updateButton.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        AccountApi.getInstance().updateUserProfile(this.uid, birthdayView.getText().toString(), new ResponseCallback<UpdateResponse>() {
            @Override
            public void onNetworkResponse(Request<UpdateResponse> request, UpdateResponse updateResponse, ResponseInfo responseInfo, NetworkState state) {
                switch (state) {
                    case SUCCESS:
                        Logger.log("updateBirthday success ");
                        return;
                    default:
                        ToastUtil.showToast(PersonalInfoActivity.this, responseInfo.message);
                        return;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is skipped. For any other result, the request code selects the step:
        // 3 crops the returned content URI; 4 crops AvatarPicker.photoUri, or, when that is null,
        // saves and crops the bitmap in the data extra; 5 saves and uploads the cropped bitmap.
        if (resultCode != 0) {
            paddingView.setVisibility(View.GONE);
            Logger.log("ZSM requestcode " + requestCode);
            if (requestCode == 3) {
                if (data == null) {
                    Logger.log("ZSM 1  data为空  ");
                    return;
                } else {
                    avatarPicker.cropImage(data.getData());
                    return;
                }
            } else if (requestCode == 4) {
                Logger.log("ZSM 头像上传 拍照 =1= " + AvatarPicker.photoUri);
                Uri uri = AvatarPicker.photoUri;
                if (uri == null) {
                    // This branch reads data without a null check, so it relies on the result
                    // carrying an intent.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap mBitmap = (Bitmap) extras.get("data");
                        headImageView.setImageBitmap(mBitmap);
                        String filename = avatarPicker.saveBitmap(mBitmap);
                        avatarPicker.cropImage(Uri.parse(filename));
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "err****", 1).show();
                    return;
                }
                avatarPicker.cropImage(uri);
                return;
            } else if (requestCode == 5) {
                if (data == null) {
                    Logger.log("ZSM 3  data为空  ");
                    return;
                }
                if (data != null) {
                    avatarBitmap = (Bitmap) data.getParcelableExtra("data");
                    String path = avatarPicker.saveBitmap(avatarBitmap);
                    Logger.log("ZSM 头像上传  path == " + path);
                    // Upload results come back through onUploadSuccess and onUploadFailure,
                    // because this activity is passed as the listener.
                    new AvatarUploader(AccountUrls.getInstance().getUploadAvatarUrl(), path, this);
                    return;
                }
                return;
            } else if (requestCode == 0) {
                // ModifyNickNameActivity 保存后返回新昵称
                nickNameView.setText(data.getStringExtra("nickname"));
            } else if (resultCode == 4096) {
                // Reached only for a request code other than 0, 3, 4 or 5 that returns result code
                // 4096.
                finish();
            }
        }
    }

    @Override
    public void onDismiss() {
        paddingView.setVisibility(View.GONE);
    }

    /**
     * Requests area data with cache-then-network policy. On a successful cache hit with data, the
     * picker opens right away. A successful cache hit with null data does nothing more. Any other
     * cache state sets the request URL to the AccountUrls area address. A network response opens
     * the picker on success with data, and otherwise clears the loading cover and shows a toast.
     */
    private void loadAreaData() {
        new SsoJsonRequest<>(AreaData.class).setRequestType(RequestPolicy.CACHE_THEN_NETROWK).setTag(new NamedTaskTag("getAreaData"))
                .setParser(new AreaParser()).setCallback(new ResponseCallback<AreaData>() {
                    @Override
                    public void onNetworkResponse(Request<AreaData> request, AreaData object, ResponseInfo responseInfo, NetworkState state) {
                        Logger.log("ZSM AreaParser NetworkResponseState== " + state);
                        // A successful non-null result opens the picker; other results remove the
                        // loading cover and show a message.
                        if (state == NetworkState.SUCCESS && object != null) {
                            loadLayout.finishLoading();
                            areaData = object;
                            showAddressPicker();
                        } else {
                            loadLayout.finishLoading();
                            ToastUtil.showResToast(PersonalInfoActivity.this, R.string.net_no);
                        }
                    }

                    @Override
                    public void onCacheResponse(Request<AreaData> request, AreaData object, ResponseInfo responseInfo, CacheState cacheState) {
                        Logger.log("ZSM AreaParser CacheResponseState== " + cacheState);
                        if (cacheState == CacheState.SUCCESS) {
                            if (object != null) {
                                loadLayout.finishLoading();
                                areaData = object;
                                showAddressPicker();
                                return;
                            }
                            return;
                        }
                        request.setUrl(AccountUrls.getInstance().getAreaUrl());
                    }
                }).add();
    }

    @Override
    public void onUploadSuccess(String response) {
        // An empty response is ignored, so the header keeps its previous image. Otherwise the
        // header shows the cropped bitmap saved in avatarBitmap.
        if (!TextUtils.isEmpty(response)) {
            Logger.logWithTag("ZSM", "updateHeadSuccess response == " + response);
            headImageView.setImageBitmap(avatarBitmap);
        }
    }

    @Override
    public void onUploadFailure() {
        // The header image is not reset here; in the request 4 bitmap path it was already set to
        // the thumbnail before cropping.
        ToastUtil.showToast(this, "更新头像失败");
    }
}
