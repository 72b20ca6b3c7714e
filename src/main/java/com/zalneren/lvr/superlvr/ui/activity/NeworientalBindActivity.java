/*
 * Lets the user bind a key to one channel, then shows that channel's list. The channel_id and
 * is_binded extras decide the start: a channel that is already bound goes straight to a
 * ChannelListFragment, otherwise a BindKeyFragment fills key_fragment_container until
 * showBindResult swaps it out. A new bind sets bindSucceeded. The flag makes both the title-bar
 * back and the hardware back return NewOrientalKeyActivity.REQUEST_CODE_BIND, so the caller
 * reloads its courses.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import app.fragment.BindKeyFragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.channel.ChannelListFragment;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.ui.BaseActivity;

import app.bus.StatusResult;

public class NeworientalBindActivity extends BaseActivity {

    /**
     * True only after showBindResult ran with isNewBind set; it decides whether leaving reports a
     * bind to the caller.
     */
    private boolean bindSucceeded;
    private RelativeLayout successPromptLayout;
    private boolean isBinded;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initViews() {
        initTitle(R.string.new_title, true);
        titleBar.setTitleText("");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bindSucceeded){
                    setResult(NewOrientalKeyActivity.REQUEST_CODE_BIND);
                }
                finish();
            }
        });


        successPromptLayout = (RelativeLayout) findView(R.id.success_bind_prompt_rl);

        successPromptLayout.setVisibility(View.GONE);

        String channelId = getIntent().getStringExtra("channel_id");
        isBinded = getIntent().getBooleanExtra("is_binded", false);
        // Passing false shows no success prompt and sets no bind flag for a channel that was bound
        // before this screen opened.
        if (isBinded){
            showBindResult(channelId,false);
        }else if (getSupportFragmentManager().findFragmentById(R.id.key_fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.key_fragment_container, BindKeyFragment.newInstance(channelId)).commitAllowingStateLoss();
        }

        // This reset runs after the initial showBindResult call, so a flag set by that call would
        // be cleared; only binds made later keep it.
        bindSucceeded = false;
    }

    @Override
    protected void handleEvent(StatusResult event) {
        super.handleEvent(event);
        switch (event.getCode()) {
            default:
                break;
        }
    }

    public void showBindResult(String channelId,boolean isNewBind){
        if (isNewBind){
            successPromptLayout.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, so this must run on the main
            // thread; the prompt hides 1000 ms after it appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    successPromptLayout.setVisibility(View.GONE);
                }
            }, 1000);
            bindSucceeded = true;
        }
        Fragment channelFragment = new ChannelListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", channelId);
        bundle.putString("name", "new_orient");
        bundle.putString("selectSort", "create_at");
        channelFragment.setArguments(bundle);

        // replace, not add, so the BindKeyFragment leaves the container and the channel list takes
        // its place.
        getSupportFragmentManager().beginTransaction().replace(R.id.key_fragment_container,channelFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is intercepted only after a new bind; otherwise the default back handling runs and
        // no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && bindSucceeded){
            setResult(NewOrientalKeyActivity.REQUEST_CODE_BIND);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.useDefaultBarColor()) {
            initSystemBar(R.color.title_bar_color);
        } else {
            initSystemBar(MainActivity.skinColor);
        }
    }
}
