/*
 * Shows a fragment page with the headset name, picked from MainActivity.mojingId, and the current
 * control mode, picked from MainActivity.bluetoothState. initViews wires the views and sets the
 * first name, icon and text. It then starts a background thread that posts name and mode updates
 * to the UI thread about once a second, and registers a proximity listener that opens GoVrActivity
 * when the sensor is covered. Releasing a press on the control-mode text or icon opens a dialog,
 * built in code, whose button opens the system Bluetooth settings. The headset name and icon open
 * HelmetActivity. The static paused and initialized flags, shared by every instance, tie the poll
 * and the sensor registration to the resume, pause and clearData callbacks.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.SuperLvrApplication;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.GoVrActivity;
import com.zalneren.lvr.superlvr.ui.activity.HelmetActivity;
import com.zalneren.lvr.superlvr.ui.activity.HelpActivity;
import com.zalneren.lvr.superlvr.ui.activity.MainActivity;
import com.zalneren.lvr.superlvr.ui.widgets.TitleBarView;
import com.zalneren.lvr.superlvr.utils.CommonUtils;
import com.zalneren.lvr.superlvr.utils.DensityUtils;
import com.zalneren.lvr.superlvr.view.CustomDialog;
import com.zalneren.lvr.superlvr.view.GifView;
import com.zalneren.lvr.superlvr.view.PowerImageView;
import app.report.PageLogger;
import app.bus.StatusResult;
import de.greenrobot.event.EventBus;

//*******************************************
//设置页面
//*******************************************
public class ControllerSetupActivity  extends BaseFragment {
    //title bar view
    TitleBarView titleBar;

    PowerImageView powerImage;


    /**
     * Plays the animation resource that initViews sets on it with setMovieResource.
     */
    GifView animView;
    ImageView animImage;
    /**
     * controllerStateText and stateText are both looked up from R.id.toukongstatetext, so they
     * refer to the same view. One field takes touches and the other takes text updates.
     */
    TextView controllerStateText;
    /**
     * deviceNameView and deviceNameText are both looked up from R.id.gearvrdevicename. Touches on
     * one reach the view whose text updateDeviceName and the poll set.
     */
    TextView deviceNameView;
    ImageView controllerStateIcon;
    ImageView headsetStateIcon;
    LinearLayout controllerLayout;
    LinearLayout headsetLayout;
    TextView deviceNameText;
    TextView stateText;
    RelativeLayout rootTitleLayout;
    View divingLineView;
    ImageView titleRightIcon;
    TextView noticeText;
    LinearLayout noticeLayout;

    int counter = 0;
    /**
     * Set to true on ACTION_DOWN of the control-mode and headset views and cleared on ACTION_UP or
     * ACTION_CANCEL. The poll's posted runnables read it on the UI thread and skip the control
     * icon and text while it is true.
     */
    public boolean touchActive = false;
    /**
     * Replaced on every showControlDialog call, so these hold the views of the most recently built
     * dialog only.
     */
    ImageView dialogButton = null;
    ImageView dialogImage = null;

    /**
     * Edge latch for the proximity listener. A covered reading while this is true starts VR once
     * and clears it. Only an uncovered reading sets it back, so holding the sensor covered never
     * starts VR a second time.
     */
    private boolean notCovered = true;


    /**
     * Assigned only when initViews registers the listener. onFragmentResume asks SensorManager for
     * the sensor again rather than reading this field.
     */
    private Sensor sensor;


    /**
     * Holds the result of the last registerListener call and becomes false after unregistering.
     * Because it is static, a second instance's initViews skips registration while another
     * instance's listener is still registered.
     */
    private static boolean initialized = false;
    /**
     * Static, so it outlives the fragment that created it. Being a non-static inner class, it
     * keeps using that fragment's context and notCovered.
     */
    public static ProximitySensorListener instance = null;
    /**
     * Loop condition of the polling thread. startStatusPolling sets it to false and clearData sets
     * it to true. Because it is static, one call to clearData stops the loops of every instance at
     * their next check.
     */
    public static boolean paused = true;


    /**
     * Takes no arguments and puts nothing in a Bundle. All state comes from MainActivity's static
     * fields when the views are built.
     */
    public static ControllerSetupActivity newInstance() {
        ControllerSetupActivity fragment = new ControllerSetupActivity();

        return fragment;
    }


    private CustomDialog pendingDialog;
    /**
     * Set to the newest dialog by showControlDialog. The dialog button's ACTION_UP handler
     * dismisses whichever dialog this holds at that moment.
     */
    private CustomDialog alertDialog;


    @Override
    protected int getLayoutId() {
        // Logs the display height that the layout choice below is based on, together with the
        // device model.
        Log.i("devtag921"," height = "+DensityUtils.getDisplayHeight(context) + " devicename = "+Build.MODEL);
        if(DensityUtils.getDisplayHeight(context) >= 2560 || DensityUtils.getDisplayHeight(context) < 1920){
            return R.layout.activity_setting_1920;
        }else{
            return R.layout.activity_setting_1920;
        }

    }



    /**
     * Called by BaseFragment to bind views. It must run before startStatusPolling and
     * updateDeviceName use deviceNameText, controllerStateIcon and stateText, which is why both
     * are called at its end.
     */
    @Override
    protected void initViews() {
        titleBar = (TitleBarView)findView(R.id.titlebar);
        rootTitleLayout = (RelativeLayout)findView(R.id.roottitle);
        // The title background and the divider below it get the same colour, so the divider blends
        // into the title bar.
        rootTitleLayout.setBackgroundColor(Color.parseColor("#2d99f4"));
        divingLineView = (View)findView(R.id.diving_line);
        divingLineView.setBackgroundColor(Color.parseColor("#2d99f4"));

        titleRightIcon = (ImageView)findView(R.id.title_right_text);
        titleRightIcon.setVisibility(View.VISIBLE);
        // The right-hand title icon is made visible here and opens the help screen.
        titleRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, HelpActivity.class));
            }
        });


        // Back closes the whole host activity, not only this fragment.
        findView(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        
        
        noticeLayout = (LinearLayout)findView(R.id.noticely);
        noticeText = (TextView)findView(R.id.notice);
        // Does nothing unless MainActivity.canEnterVr is true. Otherwise it reports a widget event
        // with code 3003, opens GoVrActivity and posts StatusResult 702 on the default EventBus
        // for subscribers elsewhere in the app.
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MainActivity.canEnterVr){
                    CommonUtils.reportWidgetData("3003","tabPage","","","","","","0");
                    GoVrActivity.start(context);
                    EventBus.getDefault().post(new StatusResult(702));
                }

            }
        });


        
        animImage = (ImageView)findView(R.id.anim);
        controllerStateText = (TextView)findView(R.id.toukongstatetext);
        deviceNameView = (TextView)findView(R.id.gearvrdevicename);
        controllerStateIcon = (ImageView)findView(R.id.toukongstate);
        headsetStateIcon = (ImageView)findView(R.id.toukuistate);
        controllerLayout = (LinearLayout)findView(R.id.toukongrl);
        headsetLayout = (LinearLayout)findView(R.id.toukuirl);
        deviceNameText = (TextView)findView(R.id.gearvrdevicename);
        stateText = (TextView)findView(R.id.toukongstatetext);

        // Returning true for ACTION_DOWN is what makes Android deliver the later ACTION_UP and
        // ACTION_CANCEL to this listener. If it returned false, the release branch and its dialog
        // would never run.
        controllerStateText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        touchActive = true;

                        // bluetoothState 1 (remote connected) uses the yaokongqi drawables, and 2 or
                        // 3 use the toukong drawables. Any other value changes no icon and shows no
                        // dialog.
                        if (MainActivity.bluetoothState == 1) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.yaokongqiselect);
                            controllerStateIcon.setImageDrawable(drawable);

                        } else if (MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.toukongselect);
                            controllerStateIcon.setImageDrawable(drawable);

                        }

                        return true;

                    // The unpressed drawable is restored before the dialog opens, so the icon is
                    // back to normal under the dialog. touchActive stays true until the end of
                    // this branch.
                    case MotionEvent.ACTION_UP:
                        if(MainActivity.bluetoothState == 1){
                            Drawable drawable = context.getResources().getDrawable(R.drawable.yaokongqi);
                            controllerStateIcon.setImageDrawable(drawable);

                        }else if(MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3){
                            Drawable drawable = context.getResources().getDrawable(R.drawable.toukongclert);
                            controllerStateIcon.setImageDrawable(drawable);
                        }


                        if(MainActivity.bluetoothState == 1){
                            showControlDialog("当前操控方式：遥控器",true);
                        }else if(MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3){
                            showControlDialog("当前操控方式：头控",false);
                        }

                        // touchActive is cleared on ACTION_UP or ACTION_CANCEL. Until then the
                        // one-second poll leaves the icon and text untouched.
                        touchActive = false;

                        return true;

                    // Only clears the flag and leaves the pressed drawable in place. The next poll
                    // tick sees touchActive false and sets the normal icon again for
                    // bluetoothState 1, 2 or 3.
                    case MotionEvent.ACTION_CANCEL:
                        touchActive = false;
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });

        // Same handling as the control-mode text, so a press on either the icon or its label gives
        // the same highlight and dialog.
        controllerStateIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        touchActive = true;

                        if (MainActivity.bluetoothState == 1) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.yaokongqiselect);
                            controllerStateIcon.setImageDrawable(drawable);

                        } else if (MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.toukongselect);
                            controllerStateIcon.setImageDrawable(drawable);

                        }

                        return true;

                    case MotionEvent.ACTION_UP:
                        if(MainActivity.bluetoothState == 1){
                            Drawable drawable = context.getResources().getDrawable(R.drawable.yaokongqi);
                            controllerStateIcon.setImageDrawable(drawable);

                        }else if(MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3){
                            Drawable drawable = context.getResources().getDrawable(R.drawable.toukongclert);
                            controllerStateIcon.setImageDrawable(drawable);
                        }


                        if(MainActivity.bluetoothState == 1){
                            showControlDialog("当前操控方式：遥控器",true);
                        }else if(MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3){
                            showControlDialog("当前操控方式：头控",false);
                        }

                        touchActive = false;

                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        touchActive = false;
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });

        // Pressing highlights the headset icon, not the name text. Releasing sets the toukuialert
        // drawable, logs the key with an empty argument and opens HelmetActivity. The dialog is
        // not used here.
        deviceNameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        touchActive = true;
                        Drawable drawable = context.getResources().getDrawable(R.drawable.toukuiselect);
                        headsetStateIcon.setImageDrawable(drawable);
                        return true;

                    case MotionEvent.ACTION_UP:
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.toukuialert);
                        headsetStateIcon.setImageDrawable(drawable1);
                        touchActive = false;

                        PageLogger.logPage28Key(context,"");
                        startActivity(new Intent(context, HelmetActivity.class));

                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        touchActive = false;
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });

        // Mirrors the name text's handling, so the headset icon and its label behave as one
        // button.
        headsetStateIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        touchActive = true;
                        Drawable drawable = context.getResources().getDrawable(R.drawable.toukuiselect);
                        headsetStateIcon.setImageDrawable(drawable);
                        return true;

                    case MotionEvent.ACTION_UP:
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.toukuialert);
                        headsetStateIcon.setImageDrawable(drawable1);
                        touchActive = false;

                        PageLogger.logPage28Key(context,"");
                        startActivity(new Intent(context, HelmetActivity.class));

                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        touchActive = false;
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });


        //启动控制器状态轮询
        updateDeviceName();
        // updateDeviceName runs first because the poll sleeps before its first update. Without it
        // the name would show about a second late.
        startStatusPolling();

        //注册距离传感器，遮挡时进入VR
        if (!initialized) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            instance = new ProximitySensorListener();
            // Sensor events arrive at SENSOR_DELAY_NORMAL, the slowest standard rate, which is
            // enough to spot the device being put to the face.
            initialized = sensorManager.registerListener(instance, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Looked up after the listeners are set, and only used to start the looping GIF.
        animView = (GifView) findView(R.id.anim2);
        animView.setMovieResource(R.drawable.hhanimation);

        // This sets the initial control-mode icon and text. The poll later keeps them in step with
        // MainActivity.bluetoothState.
        if(MainActivity.bluetoothState == 1){
            controllerStateIcon.setImageResource(R.drawable.yaokongqi);
            stateText.setText("遥控器");
        }else if(MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3){
            controllerStateIcon.setImageResource(R.drawable.toukongclert);
            stateText.setText("头控");
        }


    }

    //每秒刷新眼镜名称与操控方式显示
    public void startStatusPolling() {
        // Cleared before the thread starts so that its first while check passes. Setting it after
        // start could let the loop exit before it runs once.
        paused = false;
        // Runs off the UI thread. Every view change goes through View.post, because Android views
        // may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!paused) {
                    try {
                        // Sleeping first gives a delay of about one second between updates. An
                        // interrupt only prints a stack trace, and the loop goes on until paused
                        // is true.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // mojingId values outside 1 to 8 leave the text as it is. updateDeviceName
                    // falls back to person_glass_one instead.
                    switch (MainActivity.mojingId){
                        case 1:
                            deviceNameText.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_one));
                                }
                            });

                            break;
                        case 2:
                            deviceNameText.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_two));
                                }
                            });
                            break;
                        case 3:
                            deviceNameText.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_three));
                                }
                            });
                            break;
                        case 4:
                            deviceNameText.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_four));
                                }
                            });
                            break;
                        case 5:
                            deviceNameText.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_five));
                                }
                            });
                            break;
                        case 6:
                            deviceNameText.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_six));
                                }
                            });
                            break;
                        case 7:
                            deviceNameText.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_seven));
                                }
                            });
                            break;
                        case 8:
                            deviceNameText.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_eight));
                                }
                            });
                            break;

                    }




                    // touchActive is read inside the posted runnable, on the UI thread, at the
                    // time it runs. A press that begins after the post but before the run is still
                    // respected.
                    if(MainActivity.bluetoothState == 1){
                        controllerStateIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!touchActive){
                                    controllerStateIcon.setImageResource(R.drawable.yaokongqi);
                                    stateText.setText("遥控器");
                                }
                            }
                        });
                    }else if(MainActivity.bluetoothState == 2 || MainActivity.bluetoothState ==3){
                        controllerStateIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!touchActive){
                                    controllerStateIcon.setImageResource(R.drawable.toukongclert);
                                    stateText.setText("头控");
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }


    @Override
    protected void onFragmentStart() {
    }

    //距离传感器被遮挡时进入VR
    public class ProximitySensorListener implements SensorEventListener {

        /**
         * Called by SensorManager on the thread it delivers events on, which for this registration
         * is the main thread.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float accuracy = event.accuracy;

            // For a proximity sensor values[0] is the distance in centimetres. Many devices only
            // report 0 for near and their maximum range for far.
            float value = event.values[0];

            try {
                // The default cut-off is 3. One specific model string raises it to 10, so readings
                // under 10 count as covered on that device.
                int threshold = 3;
                if (Build.MODEL.equals("vivo X6D")) {
                    threshold = 10;
                }
                // Example with threshold 3: readings 5, 0, 0, 5 and 1. The first 0 clears
                // notCovered and starts VR if canEnterVr. The second 0 does nothing, 5 resets the
                // latch, and 1 starts VR again. When proximityEnabled is false, nothing starts and
                // the latch is not changed.
                if(value < threshold && notCovered && MainActivity.proximityEnabled){
                    notCovered = false;
                    Log.i("devtag221","zhezhule " + value + " module: " + Build.MODEL);
                    if(MainActivity.canEnterVr)
                        GoVrActivity.start(context);
                }

                // The latch resets only at or above the threshold, so a reading must go back to
                // uncovered before a new cover can count.
                if(value >= threshold){
                    notCovered = true;
                }
            }catch (Exception e) {

            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }


    /**
     * Refreshes the name at once instead of waiting for a poll tick. It re-registers the listener
     * only if onFragmentPause unregistered it and initViews has already created the shared
     * instance.
     */
    @Override
    protected void onFragmentResume() {
        updateDeviceName();
        if (!initialized && instance != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            initialized = sensorManager.registerListener(instance, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Unregisters the proximity listener so covering the sensor while the page is hidden does not
     * start VR. The polling thread keeps running, because paused is not changed here.
     */
    @Override
    protected void onFragmentPause() {
        if (initialized) {
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(instance);
            initialized = false;
        }
    }

    /**
     * Called when the page is torn down. Setting paused stops the polling loop at its next check,
     * up to about a second later, and then the listener is released if it is registered.
     */
    @Override
    protected void clearData() {
        //页面销毁时停止轮询，注销距离传感器
        paused = true;
        if (initialized) {
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(instance);
            initialized = false;
        }
    }

    /**
     * Builds the whole dialog in code on every call: an image row, a text line and a button row
     * stacked vertically, shown in a new CustomDialog. text is the line shown under the image.
     */
    private void showControlDialog(String text,boolean b) {
        dialogImage = new ImageView(context);
        dialogImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = getResources().getDrawable(R.drawable.toukongclert);
        dialogImage.setImageDrawable(drawable);
        // The image fills the dialog width at a fixed height of 150 dp, scaled to fit.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtils.dip2px(context,150));
        dialogImage.setLayoutParams(params);

        LinearLayout imageLayout = new LinearLayout(context);
        imageLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.topMargin = DensityUtils.dip2px(context,30);
        imageLayout.setLayoutParams(imageLayoutParams);
        imageLayout.addView(dialogImage);

        TextView texts = new TextView(context);
        texts.setText(text);
        texts.setTextSize(16);
        texts.setGravity(Gravity.CENTER);
        texts.setTextColor(Color.parseColor("#989898"));
        // The text is as wide as the screen minus 60 dp. For example, if dip2px(60) gives 180 px
        // on a 1080 px wide screen, the text is 900 px wide.
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(DensityUtils.getDisplayWidth(context) - DensityUtils.dip2px(context,60),LinearLayout.LayoutParams.WRAP_CONTENT);
        paramss.topMargin = DensityUtils.dip2px(context,8);
        paramss.bottomMargin = DensityUtils.dip2px(context,0);
        texts.setLayoutParams(paramss);

        dialogButton = new ImageView(context);
        // b picks the button drawable and the image. The button's own press drawables are chosen
        // from bluetoothState further down, not from b.
        if(b){
            Drawable drawables = getResources().getDrawable(R.drawable.disconnectyk);
            dialogButton.setImageDrawable(drawables);
            Drawable drawable1 = getResources().getDrawable(R.drawable.yaokongqi);
            dialogImage.setImageDrawable(drawable1);
        }else{
            Drawable drawables = getResources().getDrawable(R.drawable.connectyk);
            dialogButton.setImageDrawable(drawables);
            Drawable drawable1 = getResources().getDrawable(R.drawable.toukongclert);
            dialogImage.setImageDrawable(drawable1);
        }

        dialogButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The button has a fixed size of 175 by 65 dp and sits centred in a full-width row with 30
        // dp side margins.
        LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,175),DensityUtils.dip2px(context,65));

        buttonparams.topMargin = DensityUtils.dip2px(context,5);
        buttonparams.bottomMargin = DensityUtils.dip2px(context,5);
        dialogButton.setLayoutParams(buttonparams);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buyonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        buyonLayoutParams.bottomMargin = DensityUtils.dip2px(context,8);
        buyonLayoutParams.topMargin = DensityUtils.dip2px(context,20);
        buyonLayoutParams.leftMargin = DensityUtils.dip2px(context,30);
        buyonLayoutParams.rightMargin = DensityUtils.dip2px(context,30);
        buttonLayout.setLayoutParams(buyonLayoutParams);
        buttonLayout.addView(dialogButton);


        // Pressing swaps in the pressed drawable that matches bluetoothState. Releasing restores
        // it, then closes the dialog and leaves for the Bluetooth settings.
        dialogButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if (MainActivity.bluetoothState == 1) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.disconnectykpress);
                            dialogButton.setImageDrawable(drawable);

                        } else if (MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.connectykpress);
                            dialogButton.setImageDrawable(drawable);

                        }

                        return true;
                    // The dialog is dismissed before the settings screen starts, so it is not
                    // still open when the user comes back.
                    case MotionEvent.ACTION_UP:

                        if(MainActivity.bluetoothState == 1) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.disconnectyk);
                            dialogButton.setImageDrawable(drawable);

                        }else if(MainActivity.bluetoothState == 2 || MainActivity.bluetoothState == 3) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.connectyk);
                            dialogButton.setImageDrawable(drawable);
                        }

                        //打开系统蓝牙设置
                        alertDialog.dismiss();
                        // ACTION_BLUETOOTH_SETTINGS is the platform intent action for the system
                        // Bluetooth settings screen.
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intent);
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });


        // The root container carries the rounded dialog background, with 20 dp margins on each
        // side.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackground(context.getResources().getDrawable(R.drawable.common_alert_dialoge));

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParams.leftMargin = DensityUtils.dip2px(context,20);
        linearLayoutParams.rightMargin = DensityUtils.dip2px(context,20);


        linearLayout.addView(imageLayout);
        linearLayout.addView(texts);
        linearLayout.addView(buttonLayout);



        linearLayout.setLayoutParams(linearLayoutParams);

        // A new dialog is created on each call, and alertDialog is pointed at it so the button
        // handler can dismiss it.
        alertDialog = new CustomDialog.Builder(context).create();


        alertDialog.addContentView(linearLayout, new LinearLayout.LayoutParams(0, 0));
        alertDialog.setContentView(linearLayout);
        // The dialog opens on top of this page. Its button handler is the only dismissal this code
        // sets up.
        alertDialog.show();
    }


    /**
     * UI-thread version of the poll's name lookup. It runs from initViews and on every resume.
     * mojingId outside 1 to 8 shows person_glass_one.
     */
    private void updateDeviceName() {
        // Runs on the UI thread, so it sets the text directly, unlike the posted updates in the
        // poll. Its default branch also fills the name when mojingId is 0 before the device is
        // known.
        switch (MainActivity.mojingId){

            case 1:

                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_one));


                break;
            case 2:
                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_two));

                break;
            case 3:
                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_three));

                break;
            case 4:
                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_four));

                break;
            case 5:
                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_five));

                break;
            case 6:
                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_six));

                break;
            case 7:
                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_seven));

                break;
            case 8:
                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_eight));

                break;
            default:
                deviceNameText.setText(SuperLvrApplication.getInstance().getResources().getString(R.string.person_glass_one));

                break;
        }
    }




}
