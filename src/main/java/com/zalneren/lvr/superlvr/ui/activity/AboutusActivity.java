/*
 * Shows the about page: a title bar with a back button, and a text built from the about_version
 * format string with the version name from PlayerConfig.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.BaseActivity;

import app.channel.PlayerConfig;

/**
 * 关于我们：应用名和当前版本号。
 */
public class AboutusActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initPage() {
        initTitleBar(R.string.mine_about_us, true);
        TextView versionView = (TextView) findView(R.id.about_version);
        versionView.setText(getString(R.string.about_version, PlayerConfig.getVersionName()));
    }
}
