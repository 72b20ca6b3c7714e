/*
 * Shows one video's detail screen. It takes the video id from saved state or from a link's "type"
 * and "data" query, sizes the cover area from the screen width, and hosts two fragment pages in a
 * ViewPager that stays in step with a radio group. Tapping play runs play(), which checks a
 * one-time tip flag, the screen width and the motion sensors. For "VOD_LIVE" videos, a worker
 * thread fetches server time and starts the player only inside the video's begin–end window. The
 * timeChecking flag, shared with that worker, stops a second check from starting while one is
 * pending.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import app.fragment.VideoCommentFragment;
import app.fragment.VideoDetailSummaryFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.utils.ImageLoaderHelper;
import com.zalneren.lvr.superlvr.view.CustomDialog;
import com.selsaro.sensorbox.OtgTools;

import app.channel.PlayerConfig;
import app.report.PageLogger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity {

    /**
     * Key for the video id in the launch intent, in the saved-state bundle read by readVideoId and
     * in both fragments' arguments.
     */
    public static final String EXTRA_VIDEO_ID = "videoId";
    /**
     * Page indices of the ViewPager, which also serve as adapter positions and as the targets of
     * the radio group switch.
     */
    public static final int TAB_NEW = 0;
    public static final int TAB_HOT = 1;
    public static final int PAGE_SIZE = 20;
    public static final int DEFAULT_RETRY_COUNT = 5;
    ImageView coverImage;
    ImageView playButton;
    RadioGroup channelRadioGroup;
    View playerContainer;
    String videoId;
    /**
     * Set by bindVideo or by the HTTP success callback. play() and startUnityPlayer call methods
     * on it, so it must be set before playback starts; the play button only becomes visible in
     * bindVideo, after it is assigned.
     */
    VideoModel videoModel;
    int currentPageSize = PAGE_SIZE;
    public String videoIdValue;
    /**
     * Created lazily by the pager adapter and kept here so that onPageSelected and onBackPressed
     * can read and reset its reply state; it stays null until the adapter first builds page
     * TAB_HOT.
     */
    public VideoCommentFragment hotFragment;
    /**
     * Created lazily by the pager adapter for page TAB_NEW, with sort key "create_at".
     */
    public VideoDetailSummaryFragment newFragment;
    private ViewPager viewPager;
    private LinearLayout detailContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_detail;
    }

    /**
     * Clears the shared PlayerConfig callback URL and session token before launching. A later
     * startUnityPlayer therefore adds no "tag_id" extra left over from an earlier launch, because
     * TextUtils.isEmpty treats null as empty.
     */
    public static void start4(final Context context, String videoId) {
        PlayerConfig.getInstance().setCallbackUrl(null);
        PlayerConfig.getInstance().setSessionToken(null);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    /**
     * Launches the screen with the same PlayerConfig reset and the same single extra as start4.
     */
    public static void start3(final Context context, String videoId, String from) {
        PlayerConfig.getInstance().setCallbackUrl(null);
        PlayerConfig.getInstance().setSessionToken(null);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override
    protected void readVideoId(Bundle savedInstanceState) {
        // Calls getString on savedInstanceState directly, so the caller must pass a non-null
        // bundle.
        videoId = savedInstanceState.getString(EXTRA_VIDEO_ID);
        // Falls back to a deep link. Only "type=detail" together with a "data" value sets videoId.
        // A link that has both values but another type leaves videoId null and keeps the screen
        // open. A link missing either value shows a toast and finishes. With no data Uri at all,
        // videoId stays null.
        if (videoId == null) {
            Uri data = getIntent().getData();
            if (data != null) {
                String type = data.getQueryParameter("type");
                String data1 = data.getQueryParameter("data");
                Log.d(TAG, "type:" + type);
                Log.d(TAG, "data:" + data1);
                if (type != null && data1 != null) {
                    if (type.equals("detail")) {
                        videoId = data1;
                    }
                } else {
                    Toast.makeText(context, "params is null", 1000).show();
                    finish();
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // On API 19 and below the bars are made translucent. Newer versions clear those flags, lay
        // the content out behind the bars with system UI flags, and draw the bars themselves in
        // transparent colour.
        if (Build.VERSION.SDK_INT <= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        findViewWithClick(R.id.linBack, clickListener);
        playButton = (ImageView) findViewWithClick(R.id.imgPlay, clickListener);
        playerContainer = findView(R.id.linVideoPlear);
        coverImage = (ImageView) findView(R.id.imgVideoPlear);
        DensityUtils.getDensityDpi(context);
        DensityUtils.getDensity(context);
        // 播放区域高度按屏幕宽度比例计算
        float percent = DensityUtils.getDisplayWidth(context) * 0.5886f;
        int height = (int) percent;
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.height = height;
        playerContainer.setLayoutParams(layoutParams);

        // Has to run after coverImage and playButton are assigned above, because it resets the
        // cover to the loading drawable and hides the play button until bindVideo shows it again.
        loadVideoDetail();
        channelRadioGroup = (RadioGroup) findView(R.id.channelVideoRradioGroup);
        // viewPager is only assigned further down. The listener uses it only when a later check
        // change occurs, including the setChecked calls made from onPageSelected, which select the
        // page that is already current.
        channelRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.channelRadioNew:
                        viewPager.setCurrentItem(TAB_NEW);
                        CommonUtils.reportWidgetData("channelRadioNew");
                        break;
                    case R.id.channelRadioHot:
                        viewPager.setCurrentItem(TAB_HOT);
                        PageLogger.logPage(context);
                        PageLogger.logPageWithKey(context, "21", "channelRadioHot");
                        CommonUtils.reportWidgetData("channelRadioHot");
                        Log.i("tabcheck", " pageid = 21");
                        break;
                }
            }
        });
        viewPager = (ViewPager) findView(R.id.pagerVideo);
        VideoDetailPagerAdapter adapter = new VideoDetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // A limit of 2 is at least the adapter's page count, so both pages stay created while the
        // user swipes. hotFragment and its reply state therefore stay alive.
        viewPager.setOffscreenPageLimit(2);
        detailContainer = (LinearLayout) findView(R.id.llVideoDetail);

        final View decorView = getWindow().getDecorView();
        //给decorView设置布局监听
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取窗口可见区域
                decorView.getWindowVisibleDisplayFrame(rect);
                //根视图高度减去可见区域底部就是键盘的高度
                int softheight = decorView.getRootView().getHeight() - rect.bottom;
                // The cast requires llVideoDetail to sit directly inside a FrameLayout.
                FrameLayout.LayoutParams lastParams = (FrameLayout.LayoutParams) detailContainer.getLayoutParams();
                //给详情布局设置距离底部的高度，再调用requestLayout
                if (lastParams.bottomMargin != softheight) {
                    lastParams.setMargins(0, 0, 0, softheight);
                    detailContainer.requestLayout();
                }
            }
        });
    }

    /**
     * Puts the cover back into its loading state and prepares a callback for the detail response.
     * On success the callback stores the model and logs page key "35" with its content id. Errors
     * are ignored, so a failure leaves the placeholder showing and the play button hidden.
     */
    public void loadVideoDetail() {
        coverImage.setImageDrawable(null);
        coverImage.setBackgroundResource(R.drawable.default_image_loading_full);
        playButton.setVisibility(View.GONE);
        new HttpCallback(new VideoDetailResponse()) {
            @Override
            public void OnSuccess(Object result) {
                bindResponse((VideoDetailResponse) result);
            }

            // Only stores the model and logs the page. The cover image and the play button are
            // updated by bindVideo, not here.
            public void bindResponse(VideoDetailResponse response) {
                videoModel = response.getModel();
                PageLogger.logPageWithKey(context, "35", videoModel.getContentId());
            }

            @Override
            public void OnError(BaseHttpError e) {
            }
        };

        Log.e("log",""+videoId);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Leaving or switching pages while a reply is open hides the comment editor and clears
            // the flag, the same steps onBackPressed uses.
            if (hotFragment != null && hotFragment.isReplying) {
                hotFragment.commentEditView.setVisibility(View.GONE);
                hotFragment.isReplying = false;
            }
            // Keeps the radio group in step with swipes. The group's own listener then calls
            // setCurrentItem with the page that is already selected.
            switch (position) {
                case TAB_NEW:
                    ((RadioButton) channelRadioGroup.findViewById(R.id.channelRadioNew)).setChecked(true);
                    break;
                case TAB_HOT:
                    ((RadioButton) channelRadioGroup.findViewById(R.id.channelRadioHot)).setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the back row and the play image share this one listener, which dispatches on
            // the view id.
            switch (v.getId()) {
                case R.id.linBack:
                    finish();
                    break;
                case R.id.imgPlay:
                    play();
                    break;
            }
        }
    };

    /**
     * Stores the model, loads the cover URL returned by getImg_1080_608 into coverImage, and only
     * then shows the play button, so play() cannot run before a model exists.
     */
    public void bindVideo(VideoModel model) {
        this.videoModel = model;
        String url = videoModel.getImages().getImg_1080_608();
        ImageLoaderHelper.displayImageViewPlaceHolderForListener(context, url, coverImage);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Supplies the two detail pages. The page count comes from the titles array, and positions 0
     * and 1 match TAB_NEW and TAB_HOT.
     */
    public class VideoDetailPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {getResources().getString(R.string.channel_video_list_radio_new), getResources().getString(R.string.channel_video_list_radio_new)};

        public VideoDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is built once and cached in an activity field. Its arguments carry the
            // video id and a sort key: "create_at" for the first page and "vv" for the second.
            // FragmentPagerAdapter asks for an item only when the fragment manager holds no
            // fragment for that position.
            switch (position) {
                case TAB_NEW:
                    if (newFragment == null) {
                        newFragment = new VideoDetailSummaryFragment();
                        Bundle b = new Bundle();
                        b.putString(VideoDetailActivity.EXTRA_VIDEO_ID, videoId);
                        b.putString("selectSort", "create_at");
                        newFragment.setArguments(b);
                    }
                    return newFragment;
                case TAB_HOT:
                    if (hotFragment == null) {
                        hotFragment = new VideoCommentFragment();
                        Bundle b = new Bundle();
                        b.putString(VideoDetailActivity.EXTRA_VIDEO_ID, videoId);
                        b.putString("selectSort", "vv");
                        hotFragment.setArguments(b);
                    }
                    return hotFragment;
            }
            // Not reached while getCount returns 2, since positions stay within 0 and 1.
            return null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断是否具有陀螺仪
     */
    protected boolean hasGyroscope() {
        // 管理传感器的类
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获得陀螺仪
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // A null default gyroscope means the device has none. Callers combine this result with an
        // OTG device check, so either one counts as a motion source.
        if (gyroscope != null) {
            // 设备有陀螺仪
            return true;
        }
        return false;
    }

    /**
     * Replaced by every showTipDialog call. The button-row listeners dismiss whichever dialog this
     * field holds at the moment they fire.
     */
    private CustomDialog tipDialog;

    /**
     * Set on the UI thread before the live-time worker starts and reset on every path of that
     * worker, including failures, so a later tap can start a new check.
     */
    boolean timeChecking=false;

    /**
     * With the tip flag on, a display narrower than 1080 px only shows a dialog: type 2 if there
     * is neither a gyroscope nor an OTG device, otherwise type 1. A width of at least 1080 px with
     * a motion source plays and returns early, leaving the flag on. Without a motion source it
     * shows dialog type 3. Example: a 720 px display with a gyroscope shows type 1, the flag is
     * cleared, and the next tap takes the else branch and plays.
     */
    protected void play() {
        if(AppSettings.isShowPlayTip()) {
            int w = DensityUtils.getDisplayWidth(context);
            Log.i("screencheck", " width = " + w);
            if (w < 1080) {// 限制分辨率
                if (!hasGyroscope() && !OtgTools.isDeviceExist(context)) {
                    showTipDialog("屏幕分辨率低，没有陀螺仪", "不能畅快的体验VR了", 2);
                } else {
                    showTipDialog("屏幕分辨率太低", "看全景视频眼镜会很难受", 1);
                }
            } else {
                if (hasGyroscope() || OtgTools.isDeviceExist(context)) {
                    // Live videos do not start the player directly; they go through the
                    // server-time check on a worker thread. A tap made while a check is still
                    // pending is ignored.
                    if (videoModel.getType().equals("VOD_LIVE")) {
                        if(!timeChecking) {
                            timeChecking=true;
                            new Thread(timeCheckTask).start();
                        }
                        return;
                    }
                    Log.i("testStartSlow", " VRChannelActivity");
                    startUnityPlayer();
                    PageLogger.reportVideoSelect(context, videoId);
                    return;
                } else {
                    showTipDialog("手机没有陀螺仪", "不能转头看啦~", 3);
                }
            }
            // Reached only after a dialog has been shown, so the tip appears once and later taps
            // skip straight to playback.
            AppSettings.setShowPlayTip(false);
        }else{
            if (videoModel.getType().equals("VOD_LIVE")) {
                if(!timeChecking) {
                    timeChecking=true;
                    new Thread(timeCheckTask).start();
                }
                return;
            }
            Log.i("testStartSlow", " VRChannelActivity");
            startUnityPlayer();
            PageLogger.reportVideoSelect(context, videoId);
        }
    }

    /**
     * Builds the dialog in code as a vertical panel: an image row, the title, the content text and
     * a button row. type chooses the image drawable (1, 2 or 3) and the title's side margins, 80
     * dp for types 1 and 3 and 60 dp for type 2. Any other type gets no drawable and no side
     * margins.
     */
    private void showTipDialog(String titleText, String contentText, int type) {
        ImageView item1 = new ImageView(context);
        item1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item1.setLayoutParams(layoutParam1);

        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam2.topMargin = DensityUtils.dip2px(context, -4);
        layoutParam2.rightMargin = DensityUtils.dip2px(context, -4);
        linearLayout1.setLayoutParams(layoutParam2);
        linearLayout1.addView(item1);

        ImageView item2 = new ImageView(context);
        if (1 == type) {
            item2.setImageDrawable(getResources().getDrawable(R.drawable.lowerpixel));
        } else if (2 == type) {
            item2.setImageDrawable(getResources().getDrawable(R.drawable.lowerpixelnogyroscope));
        } else if (3 == type) {
            item2.setImageDrawable(getResources().getDrawable(R.drawable.nogyroscope));
        }
        item2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParam3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam3.topMargin = DensityUtils.dip2px(context, 15);
        layoutParam3.bottomMargin = DensityUtils.dip2px(context, 7);
        layoutParam3.leftMargin = DensityUtils.dip2px(context, 60);
        layoutParam3.rightMargin = DensityUtils.dip2px(context, 60);
        item2.setLayoutParams(layoutParam3);

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParam4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam4.topMargin = DensityUtils.dip2px(context, 3);
        linearLayout2.setLayoutParams(layoutParam4);
        linearLayout2.addView(item2);

        TextView item3 = new TextView(context);
        item3.setText(titleText);
        item3.setTextSize(16);
        item3.setGravity(Gravity.CENTER);
        item3.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams layoutParam5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam5.topMargin = DensityUtils.dip2px(context, 15);
        layoutParam5.bottomMargin = DensityUtils.dip2px(context, 0);
        if (1 == type || 3 == type) {
            layoutParam5.leftMargin = DensityUtils.dip2px(context, 80);
            layoutParam5.rightMargin = DensityUtils.dip2px(context, 80);
        } else if (2 == type) {
            layoutParam5.leftMargin = DensityUtils.dip2px(context, 60);
            layoutParam5.rightMargin = DensityUtils.dip2px(context, 60);
        }
        item3.setLayoutParams(layoutParam5);

        TextView item = new TextView(context);
        item.setText(contentText);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setTextColor(Color.parseColor("#bfbfbf"));
        LinearLayout.LayoutParams layoutParam6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam6.topMargin = DensityUtils.dip2px(context, 3);
        layoutParam6.bottomMargin = DensityUtils.dip2px(context, 15);
        item.setLayoutParams(layoutParam6);

        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParam7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam7.topMargin = DensityUtils.dip2px(context, 3);
        linearLayout4.setLayoutParams(layoutParam7);
        linearLayout4.addView(item);

        knowButton = new TextView(context);
        knowButton.setText("我知道了");
        knowButton.setTextSize(18);
        knowButton.setGravity(Gravity.CENTER);
        knowButton.setTextColor(Color.parseColor("#86b7fc"));
        knowButton.setBackground(getResources().getDrawable(R.drawable.know_button_up));
        knowButton.setPadding(DensityUtils.dip2px(context, 50), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 50), DensityUtils.dip2px(context, 5));
        LinearLayout.LayoutParams layoutParam8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam8.topMargin = DensityUtils.dip2px(context, 5);
        layoutParam8.bottomMargin = DensityUtils.dip2px(context, 15);
        knowButton.setLayoutParams(layoutParam8);

        LinearLayout linearLayout6 = new LinearLayout(context);
        linearLayout6.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParam9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam9.bottomMargin = DensityUtils.dip2px(context, 15);
        layoutParam9.topMargin = DensityUtils.dip2px(context, 5);
        linearLayout6.setLayoutParams(layoutParam9);
        linearLayout6.addView(knowButton);

        // The touch listener below consumes ACTION_DOWN and ACTION_UP, so a finger tap dismisses
        // through the touch listener. This click listener serves clicks that arrive without a
        // touch, such as performClick. Both paths clear the tip flag before dismissing.
        linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.setShowPlayTip(false);
                tipDialog.dismiss();
            }
        });
        linearLayout6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on ACTION_DOWN is what makes the row receive the matching
                    // ACTION_UP; the button is also restyled to its pressed look here.
                    case MotionEvent.ACTION_DOWN:
                        knowButton.setTextColor(Color.parseColor("#ffffff"));
                        knowButton.setBackground(getResources().getDrawable(R.drawable.know_button_down));
                        return true;
                    case MotionEvent.ACTION_UP:
                        AppSettings.setShowPlayTip(false);
                        tipDialog.dismiss();
                        return true;
                }
                return false;
            }
        });
        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setBackground(context.getResources().getDrawable(R.drawable.common_alert_dialoge));
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParam10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam10.leftMargin = DensityUtils.dip2px(context, 20);
        layoutParam10.rightMargin = DensityUtils.dip2px(context, 20);
        linearLayout5.addView(linearLayout2);
        linearLayout5.addView(item3);
        linearLayout5.addView(linearLayout4);
        linearLayout5.addView(linearLayout6);
        linearLayout5.setLayoutParams(layoutParam10);

        // The dialog is created new on each call and its content is this panel; the listeners
        // above reach it through the tipDialog field.
        tipDialog = new CustomDialog.Builder(context).create();
        tipDialog.addContentView(linearLayout5, new ViewGroup.LayoutParams(0, 0));
        tipDialog.setContentView(linearLayout5);
        tipDialog.show();
    }

    // 直播视频先取服务器时间，判断是否在直播时段内再播放
    Runnable timeCheckTask=new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread, so the blocking HTTP call stays off the UI thread.
            HttpClient httpClient = new DefaultHttpClient();
            // The time endpoint can be overridden with the "superlvr.time.url" system property;
            // otherwise the built-in default is used.
            HttpGet request = new HttpGet(System.getProperty("superlvr.time.url", "http://api.videosite.example/time"));
            HttpResponse response;
            try {
                response = httpClient.execute(request);
                if (response.getStatusLine().getStatusCode() == 200) {
                    String entity = EntityUtils.toString(response.getEntity());
                    JSONObject jobjtime = new JSONObject(entity.toString());
                    // A response without "stime" throws JSONException, which the catch below
                    // handles. A value of "0" is treated as unavailable and ends the check without
                    // a message.
                    String time = jobjtime.get("stime").toString();
                    if (time == null || time.equals("0")) {
                        timeChecking=false;
                    } else {
                        // Example: with a begin time of 1000 and an end time of 2000, stime 999
                        // shows "not begun", stime 2001 shows "already ended", and any value from
                        // 1000 to 2000 inclusive starts the player. Both bounds count as inside
                        // the window.
                        Long stime = Long.valueOf(time);
                        if (stime < videoModel.getBeginTime()) {
                            timeChecking=false;
                            // This runs on a worker thread, so the toast is shown on the UI
                            // thread, and the worker ends here.
                            showToastOnUiThread(R.string.play_not_begin);
                        } else if (stime > videoModel.getEndTime()) {
                            timeChecking=false;
                            showToastOnUiThread(R.string.play_already_end);
                        } else {
                            // Starts the player and reports the selection from this worker thread;
                            // the flag is cleared only after both calls return.
                            startUnityPlayer();
                            PageLogger.reportVideoSelect(context, videoId);
                            timeChecking=false;
                        }
                    }
                } else {
                    timeChecking=false;
                }
            } catch (Exception e1) {
                // Network, JSON and number-parse failures all end here without a message and reset
                // the flag, so the user can tap play again.
                timeChecking=false;
            }
        }
    };

    /**
     * Used by the worker thread, because the toast is posted through runOnUiThread rather than
     * shown from the worker.
     */
    private void showToastOnUiThread(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the start, then opens the player transfer activity with the video's content id, play
     * type and Dolby flag, the constant type "2" and MainActivity.mojingId as extras, all stored
     * as Serializable values. It needs a non-null videoModel.
     */
    private void startUnityPlayer(){
        CommonUtils.reportStartFromVideoDetail(videoId, videoModel.getCategory(), videoModel.getType());
        Intent intent = new Intent(context, UnityPlayerTransferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contentid", videoModel.getContentId());
        bundle.putSerializable("type", "2");
        bundle.putSerializable("play_type", videoModel.getType());
        // Concatenating with "" passes mojingId as a String.
        bundle.putSerializable("mojingid", MainActivity.mojingId + "");
        bundle.putSerializable("is_dolby", videoModel.getIsDolby());
        // tag_id is added only when some code set a callback URL after start3 or start4 cleared
        // it.
        if (!TextUtils.isEmpty(PlayerConfig.getInstance().getCallbackUrl())) {
            bundle.putSerializable("tag_id", PlayerConfig.getInstance().getCallbackUrl() + "");
        }
        Log.i("unity mIsDubiVideo = ", "data.getIsDolby() = " + videoModel.getIsDolby());
        intent.putExtras(bundle);
        Log.i("Unity11 ", " StartPlay() ");
        context.startActivity(intent);
    }

    /**
     * Replaced by each showTipDialog call; the touch listener of the latest dialog restyles this
     * instance.
     */
    TextView knowButton = null;

    @Override
    public void onBackPressed() {
        // While a reply is open in the hot page, the first back press only closes the editor; the
        // next one goes through the normal back handling.
        if (hotFragment != null && hotFragment.isReplying) {
            hotFragment.commentEditView.setVisibility(View.GONE);
            hotFragment.isReplying = false;
        } else {
            super.onBackPressed();
        }
    }
}
