/*
 * Fetches help text from the server and shows it. Each load first puts the state view into
 * loading, then asks ApiClient for the config value stored under HELP_KEY. On success it renders
 * the returned HTML into the text view and shows the content state; on error it shows the error
 * state. The retry button inside the error view runs the same load again, so a failed request can
 * be repeated without leaving the screen.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.HelpResponse;
import com.zalneren.lvr.superlvr.ui.BaseActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

/**
 * 使用帮助：帮助文字 (HTML) 从服务器的配置项 help 读取，失败时显示重试。
 */
public class HelpActivity extends BaseActivity {

    /** 配置接口里帮助文字的键 */
    public static final String HELP_KEY = "help";

    private MultiStateView stateView;
    private TextView helpText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initPage() {
        initTitleBar(R.string.mine_use_help, true);
        stateView = (MultiStateView) findView(R.id.multiStateView);
        helpText = (TextView) findView(R.id.help_text);
        // The retry button is looked up inside the error state's own view, so the error layout
        // must contain R.id.retry.
        stateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadHelp();
            }
        });
        loadHelp();
    }

    private void loadHelp() {
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ApiClient.getHelpData(HELP_KEY, new HttpCallback<HelpResponse>(new HelpResponse()) {
            @Override
            public void OnSuccess(HelpResponse response) {
                // The model string is parsed as HTML, so tags in the server text become styled
                // spans instead of showing as literal text.
                helpText.setText(Html.fromHtml(response.getModel()));
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }

            @Override
            public void OnError(BaseHttpError error) {
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }
}
