/*
 * Shows a recommendation text built from the channel name and id passed to start(). When the title
 * bar's right button is tapped, that same text goes out through the system share chooser. The
 * extras read in readIntentExtras feed the text that initViews formats.
 */
package com.zalneren.lvr.superlvr.ui.activity.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.BaseActivity;

/**
 * <p>描述：把频道推荐给朋友</p>
 * 显示要分享的文字，标题栏右边的“分享”交给系统的分享面板发出去。
 */
public class TellOuttOthersActivity extends BaseActivity {

    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, TellOuttOthersActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private String channelId;
    private String channelName;

    @Override
    protected void readIntentExtras(Bundle extras) {
        channelId = extras.getString("id");
        channelName = extras.getString("name");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tell_others;
    }

    @Override
    protected void initViews() {
        initTitle(R.string.channel_tell_others_title, true);
        // The name and id fill the string's format arguments in that order. The text is final, so
        // the click listener shares exactly what is displayed.
        final String text = getString(R.string.channel_tell_others_text, channelName, channelId);
        ((TextView) findView(R.id.tell_others_text)).setText(text);
        titleBar.setRightButton(getString(R.string.channel_tell_others), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, text);
                // A chooser titled with the same button string lets the user pick which app
                // receives the plain-text ACTION_SEND intent.
                startActivity(Intent.createChooser(send, getString(R.string.channel_tell_others)));
            }
        });
    }
}
