/*
 * Starts the channel-sharing activity with a channel id and name, checks that the shown text
 * mentions the name, then clicks the title bar's right button. It then checks that the next
 * started activity is a chooser wrapping an ACTION_SEND intent whose EXTRA_TEXT equals the shown
 * text.
 */
package com.zalneren.lvr.superlvr.ui.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Telling others about a channel: the text names the channel, and 分享 hands it to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class TellOuttOthersActivityTest {

    @Test
    public void shareSendsTheChannelText() {
        // The activity reads the channel from these extras, and the name "运动" is what the text
        // check looks for.
        Intent start = new Intent().putExtra("id", "2").putExtra("name", "运动");
        TellOuttOthersActivity activity = Robolectric.buildActivity(TellOuttOthersActivity.class, start).setup().get();

        String text = ((TextView) activity.findViewById(R.id.tell_others_text)).getText().toString();
        assertTrue(text, text.contains("运动"));

        activity.findViewById(R.id.title_right_button).performClick();

        // Robolectric records started activities instead of launching them, and the chooser
        // carries the inner send intent under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
