/*
 * Shared activity base. Subclasses override empty hooks instead of onCreate and get toast and
 * dialog helpers, a Handler, findView shortcuts and status or title bar colouring. The argument
 * hooks run before setContentView, so views are reachable only from the view hooks, and EventBus
 * registration comes last, so no event reaches a subclass before its views are set up.
 */
package com.zalneren.lvr.superlvr.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.widgets.TitleBarView;
import com.zalneren.lvr.superlvr.ui.widgets.ToastHelper;
import com.zalneren.lvr.superlvr.utils.DialogUtil;

import app.bus.StatusResult;
import de.greenrobot.event.EventBus;

/**
 * 页面基类。onCreate 依次调用：参数钩子 (readArguments / readIntentExtras / readVideoId / initData，
 * 都拿到 intent 的 extras，没有时是空 Bundle)，setContentView(getLayoutId())，视图钩子 (initView /
 * initViews / initPage)，然后注册 EventBus；onDestroy 时注销。
 * 每个 StatusResult 在主线程交给 onEvent、onMessageEvent、handleEvent；事件 100 (退出) 关闭页面。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Simple class name of the runtime subclass, usable as a log tag.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context context;
    protected Context mContext;

    /**
     * Created while the activity is constructed, on the main thread, so posted work runs there.
     */
    protected Handler handler = new Handler();

    protected ToastHelper toastHelper;
    protected DialogUtil dialogHelper;

    /** 布局里 id 为 titlebar 的标题栏，initTitleBar / initTitle 之后可用 */
    protected TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        toastHelper = new ToastHelper(this);
        dialogHelper = new DialogUtil(this);

        // The hooks never receive null, so they can call Bundle getters directly.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        readArguments(extras);
        readIntentExtras(extras);
        readVideoId(extras);
        initData(extras);

        int layoutId = getLayoutId();
        // With id 0 no content view is set, and findView calls in the view hooks return null.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
        initViews();
        initPage();

        // EventBus 2 needs at least one onEvent* method on the subscriber, which onEventMainThread
        // provides.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus 2 的订阅方法，在主线程收到 StatusResult。
     */
    public void onEventMainThread(StatusResult result) {
        onEvent(result);
        onMessageEvent(result);
        handleEvent(result);
        // Code 100 finishes the page only after all three handlers have run, so subclasses still
        // see it.
        if (result.getCode() == 100) {
            finish();
        }
    }

    protected int getLayoutId() {
        // A subclass may override either getLayoutId or getLayoutResId; the default 0 means no
        // layout.
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void readArguments(Bundle args) {
    }

    protected void readIntentExtras(Bundle extras) {
    }

    protected void readVideoId(Bundle extras) {
    }

    protected void initData(Bundle extras) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initPage() {
    }

    protected void onEvent(StatusResult result) {
    }

    protected void onMessageEvent(StatusResult event) {
    }

    protected void handleEvent(StatusResult event) {
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected View findViewAndSetClick(int id, OnClickListener listener) {
        View view = findViewById(id);
        // There is no null check, so the id must exist in the current layout.
        view.setOnClickListener(listener);
        return view;
    }

    protected View findViewWithClick(int id, OnClickListener listener) {
        return findViewAndSetClick(id, listener);
    }

    /**
     * 状态栏和标题栏的颜色
     */
    protected void initSystemBar(int colorRes) {
        setBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * @param color "#rrggbb"
     */
    protected void initSystemBar(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setBarColor(Color.parseColor(color));
    }

    private void setBarColor(int color) {
        // Setting the status bar colour needs API 21; older devices only get the title bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
        // titleBar stays null until initTitle runs, so calling this first colours only the status
        // bar.
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    protected void initTitleBar(int titleRes, boolean showBack) {
        initTitle(titleRes, showBack);
    }

    /**
     * 标题栏：标题文字，返回键 (showBack 时显示) 关闭页面
     */
    protected void initTitle(int titleRes, boolean showBack) {
        // The layout must contain R.id.titlebar for the calls below.
        titleBar = (TitleBarView) findViewById(R.id.titlebar);
        titleBar.setTitleText(getString(titleRes));
        titleBar.setBackVisibility(showBack ? View.VISIBLE : View.GONE);
        titleBar.setOnBackListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
