/*
 * Lifecycle adapter for fragments. It folds onResume, onPause and setUserVisibleHint into one
 * visible/invisible pair, so pages in a ViewPager get the resume hooks when they are actually
 * shown, not merely when created. Subclasses supply getLayoutId and override only the hooks they
 * need; the findView helpers read from the inflated root.
 */
package com.zalneren.lvr.superlvr.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.zalneren.lvr.superlvr.ui.widgets.ToastHelper;
import com.zalneren.lvr.superlvr.utils.DialogUtil;

import app.bus.StatusResult;
import de.greenrobot.event.EventBus;

/**
 * Fragment 基类。context 在 onAttach 时设好 (getLayoutId 可以用它)。
 * 钩子的时机：
 * onCreate: onPreload；
 * onCreateView: 加载 getLayoutId 的布局 (0 则没有视图)，initView、initViews、initData，注册 EventBus，loadData；
 * onStart: onFragmentStart；
 * 可见 (已 resume 且 userVisibleHint 为真，ViewPager 翻到这页也算): onResumeFragment、onResumeView、
 * onResumeLazy、onFragmentResume、refreshIfNeeded、refreshViews；
 * 不再可见 (pause 或翻走): onPauseFragment、onPauseView、onPauseLazy、onFragmentPause；
 * onStop: onStopLazy；onDestroyView: 注销 EventBus，clearData；onDestroy: onRelease。
 * 每个 StatusResult 在主线程交给 handleEvent 和 onEvent。
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    protected Context context;

    protected ToastHelper toastHelper;
    /** 与 toastHelper 同一个 */
    protected ToastHelper toast;

    protected DialogUtil dialogHelper;
    /** 与 dialogHelper 同一个 */
    protected DialogUtil dialog;

    /**
     * Inflated root; it is null when getLayoutId is 0, so the root-based findView methods need a
     * layout.
     */
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The helpers are created here, before onCreate, so onPreload and getLayoutId can use them
        // and context.
        this.context = context;
        toastHelper = new ToastHelper(context);
        toast = toastHelper;
        dialogHelper = new DialogUtil(context);
        dialog = dialogHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
        initView();
        initViews();
        initData();
        // Registering here and unregistering in onDestroyView ties the subscription to the view,
        // so a recreated view registers again without a double registration.
        EventBus.getDefault().register(this);
        // loadData runs after registration, so the fragment receives any event posted during it.
        loadData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page the user can see counts as visible on resume; a hidden ViewPager page waits
        // for setUserVisibleHint.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: onInvisible fires only if the page was counted visible, so the two
        // stay paired.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopLazy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // changed is taken before super updates the hint, so repeating the same value fires
        // nothing.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, for example a ViewPager hinting a new page, nothing fires here; onResume
        // then handles it.
        if (changed && isResumed()) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before clearData means no event arrives while the data is being cleared.
        EventBus.getDefault().unregister(this);
        clearData();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onRelease();
        super.onDestroy();
    }

    private void onVisible() {
        onResumeFragment();
        onResumeView();
        onResumeLazy();
        onFragmentResume();
        refreshIfNeeded();
        refreshViews();
    }

    private void onInvisible() {
        onPauseFragment();
        onPauseView();
        onPauseLazy();
        onFragmentPause();
    }

    /**
     * EventBus 2 的订阅方法，在主线程收到 StatusResult。
     */
    public void onEventMainThread(StatusResult result) {
        handleEvent(result);
        onEvent(result);
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onPreload() {
    }

    protected void onRelease() {
    }

    protected void refreshIfNeeded() {
    }

    protected void onResumeFragment() {
    }

    protected void onPauseFragment() {
    }

    protected void onResumeView() {
    }

    protected void onPauseView() {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onStopLazy() {
    }

    protected void onFragmentStart() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    protected void refreshViews() {
    }

    protected void clearData() {
    }

    protected void handleEvent(StatusResult event) {
    }

    protected void onEvent(StatusResult result) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Uses the inflated root, so it only works after onCreateView with a non-zero layout; the
        // cast is unchecked, so a wrong T throws ClassCastException where the result is assigned.
        return (T) rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View parent, int id) {
        // Same lookup under any parent, such as a list item view.
        return (T) parent.findViewById(id);
    }

    protected <T extends View> T findViewWithListener(int id, OnClickListener listener) {
        T view = findView(id);
        view.setOnClickListener(listener);
        return view;
    }

    protected <T extends View> T findChildView(View parent, int id) {
        return findView(parent, id);
    }

    protected <T extends View> T findClickableView(View parent, int id, OnClickListener listener) {
        T view = findView(parent, id);
        view.setOnClickListener(listener);
        return view;
    }

    protected void setOnClick(View parent, int id, OnClickListener listener) {
        parent.findViewById(id).setOnClickListener(listener);
    }
}
