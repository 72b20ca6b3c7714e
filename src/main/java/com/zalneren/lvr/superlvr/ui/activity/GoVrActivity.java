/*
 * Acts as a pass-through page: after its layout is drawn it starts UnityPlayerTransferActivity
 * with a type and an id in the extras, then finishes itself. start() opens it and reports a widget
 * event through CommonUtils. onResume and onPause call ActivityPauseHandler and report page data
 * with pageId and the time the page was last resumed.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import cm.ActivityPauseHandler;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.widgets.TitleBarView;
import com.zalneren.lvr.superlvr.utils.CommonUtils;

public class GoVrActivity extends Activity {
    TitleBarView titleBar;
    Context appContext;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GoVrActivity.class));
        CommonUtils.reportWidgetData("GoVrActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_govr);
        initTitleBar();
        // Set after initTitleBar, yet the posted Runnable only runs on a later pass of the main
        // thread, so appContext is already assigned when launchPlayer reads it.
        appContext = this;
    }

    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.titlebar);
        titleBar.setTitleBarHeight(getResources().getDimensionPixelSize(R.dimen.title_height));
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 界面布局完成后直接跳转到播放器并关闭本页
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                launchPlayer();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityPauseHandler.onResume(this);
        // startTime is reset on each resume, so onPause reports from the latest resume, not from
        // creation.
        startTime = System.currentTimeMillis();
        CommonUtils.reportActivityData(pageId, true, startTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityPauseHandler.onPause(this);
        CommonUtils.reportActivityData(pageId, false, startTime);
    }

    private String pageId = "3001";
    private long startTime;

    private void launchPlayer() {
        final Intent intent = new Intent(appContext,
                UnityPlayerTransferActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("type","1");
        // MainActivity.mojingId is turned into a String by appending "", so the extra is a String
        // whatever its declared type.
        bundle.putSerializable("mojingid",MainActivity.mojingId+"");
        intent.putExtras(bundle);
        appContext.startActivity(intent);
    }

    Runnable landscapeRunnable = new Runnable() {
        @Override
        public void run() {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        }
    };
}
