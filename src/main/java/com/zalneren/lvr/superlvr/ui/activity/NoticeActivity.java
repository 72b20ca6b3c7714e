/*
 * Shows a portrait-only notice screen that hosts the ControllerSetupActivity fragment in
 * switch_fl. Whenever the display is wider than tall, at start or after a rotation, it posts
 * StatusResult 701 on the default EventBus and closes itself. A StatusResult 702 also closes it.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import app.fragment.ControllerSetupActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zalneren.lvr.superlvr.utils.DensityUtils;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import app.bus.StatusResult;

public class NoticeActivity extends BaseActivity {


    /**
     * Each time the screen is started this way, the class's simple name is also reported through
     * CommonUtils.reportWidgetData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
        CommonUtils.reportWidgetData(NoticeActivity.class.getSimpleName());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initViews() {
        initSystemBar(R.color.title_bar_color);
        // 开关控制
        if (getSupportFragmentManager().findFragmentById(R.id.switch_fl) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.switch_fl, ControllerSetupActivity.newInstance())
                    .commitAllowingStateLoss();
        }

        // Catches a start in landscape, for example a 1920 by 1080 display where 1080 < 1920. The
        // configuration callback would not see this case because no change takes place.
        if(DensityUtils.getDisplayHeight(mContext) < DensityUtils.getDisplayWidth(mContext)){
            EventBus.getDefault().post(new StatusResult(701));
            finish();
        }
        CommonUtils.checkIfBindCardKey(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the activity handles orientation changes itself; portrait
        // is only logged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("NoticeLog ", " portrait()");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("NoticeLog ", " landscape()");
            EventBus.getDefault().post(new StatusResult(701));
            finish();
        }
    }

    @Override
    protected void handleEvent(StatusResult event) {
        super.handleEvent(event);
        switch (event.getCode()) {
            case 702:
                finish();
                break;
            default:
                break;
        }
    }


}
