/*
 * An empty fragment that returns 0 as its layout id and leaves every view and lifecycle hook
 * empty.
 */
package app.fragment;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends com.zalneren.lvr.superlvr.ui.BaseFragment {

    public static Fragment newInstance(){
        return new PlaceholderFragment();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResumeView() {

    }

    @Override
    protected void onPauseView() {

    }
}
