/*
 * Inflates R.layout.fragment_special and leaves every BaseFragment hook empty, so it holds no
 * state and loads no data.
 */
package app.fragment;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.BaseFragment;

public class SpecialFragment extends BaseFragment {

    public static SpecialFragment newInstance() {
        return new SpecialFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special;
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void refreshIfNeeded() {

    }

    @Override
    protected void onPauseFragment() {

    }

    @Override
    protected void onResumeFragment() {

    }


}
