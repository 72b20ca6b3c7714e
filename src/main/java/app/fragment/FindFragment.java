/*
 * Shows a title bar and a single entry that opens LocalVideoActivity, and refreshes the title when
 * a status event with code 901 arrives.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import app.bus.StatusResult;
import app.report.PageLogger;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.BaseFragment;
import com.zalneren.lvr.superlvr.ui.activity.LocalVideoActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MainTitleView;
import com.zalneren.lvr.superlvr.utils.CommonUtils;

public class FindFragment extends BaseFragment {

    MainTitleView titleView;
    private RelativeLayout videoEntry;
    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initViews() {
        // Sets the title text and hides history; of the two setSearchVisible calls, the last one,
        // GONE, takes effect.
        titleView = (MainTitleView) findView(R.id.mainTitleView);
        titleView.setSearchVisible(View.VISIBLE);
        titleView.setTitleText(getString(R.string.main_tab_search));
        titleView.setHistoryVisible(View.GONE);
        titleView.setSearchVisible(View.GONE);
        videoEntry = (RelativeLayout) findView(R.id.rel_video);
        videoEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both page events are logged before LocalVideoActivity starts, and then the
                // widget report names that activity.
                PageLogger.logPageWithKey(context,"31","discover");
                PageLogger.logPageWithKey(context,"33","");
                startActivity(new Intent(context, LocalVideoActivity.class));
                CommonUtils.reportWidgetData("LocalVideoActivity");
            }
        });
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

    /**
     * The superclass handler runs first, and code 901 then refreshes the title. The refresh is
     * posted with runOnUiThread so the view is touched on the main thread whatever thread delivers
     * the event, which requires context to be an Activity.
     */
    @Override
    protected void onEvent(StatusResult statusResult) {
        super.onEvent(statusResult);
        switch (statusResult.getCode()) {
            case 901:
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.refresh();
                    }
                });
                break;
            default:
                break;
        }
    }
}
