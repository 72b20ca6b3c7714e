/*
 * Drives ShareHelper.share and ShareTools.Share on a plain Robolectric Activity and checks what
 * each produces. The tests look at the platform menu dialog and its items, the toast when the
 * first platform's client is unavailable, and the toast with no dialog when there is no active
 * network. They also check the Intent that the Tieba item starts, with its encoded share address.
 * The last test builds WebActivityShare from that very Intent and checks its title, the address
 * its WebView loaded, and that back finishes it.
 */
package com.Lib.sharelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a video: the platform menu, a platform that cannot share, no network, the Tieba page. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    /**
     * Serves as both the share link and the page address in the parameters. It shows up
     * percent-encoded as the url query value in the expected share page.
     */
    private static final String URL = "http://vr.example/video/id_v101.html";

    private Activity activity;

    @Before
    public void open() {
        // Built and set up (created, started, resumed) before each test, so the share dialog has a
        // live window to show on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ShareParams params() {
        // Of the six arguments, only the title and this URL appear in the expected share page,
        // where desc and pic stay empty.
        return new ShareParams("Snow Mountain Sunrise", URL, "雪山日出全景", URL, null, "http://127.0.0.1/img/v101.png");
    }

    @Test
    public void shareShowsThePlatformsAndSaysWhenOneCannotShare() {
        ShareHelper.share(activity, params());

        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(menu.isShowing());
        // Item 0 is the first platform. With no such client present under Robolectric, clicking it
        // is expected to give the unavailable toast instead of a share.
        assertEquals("微信好友", shadowOf(menu).getItems()[0]);
        shadowOf(menu).clickOnItem(0);
        assertEquals("微信好友客户端不可用，未能分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoShareOffersTheTiebaButton() {
        ShareHelper.share(activity, params());

        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Index 5 must hold the share_bd string. The title is form-encoded (a space becomes '+')
        // and the url value is percent-encoded (':' becomes %3A, '/' becomes %2F).
        assertEquals(activity.getString(R.string.share_bd), shadowOf(menu).getItems()[5]);
        shadowOf(menu).clickOnItem(5);
        assertEquals("http://tieba.baidu.com/f/commit/share/openShareApi?title=Snow+Mountain+Sunrise&desc=&comment=&pic=&url="
                + "http%3A%2F%2Fvr.example%2Fvideo%2Fid_v101.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivityShare.EXTRA_URL));
    }

    @Test
    public void noNetworkSharesNothing() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must stop share early: a toast and no menu dialog at all.
        shadowOf(cm).setActiveNetworkInfo(null);

        ShareHelper.share(activity, params());

        assertEquals("您的网络不可用,请检查网络连接...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tiebaButtonOpensTheSharePage() {
        // ShareTools.Share with ShareData is a second entry point; the same menu layout and the
        // same share page are expected from it.
        ShareTools.Share(activity, new ShareData("Snow Mountain", URL, "雪山", URL, null, null));

        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.share_bd), shadowOf(menu).getItems()[5]);
        shadowOf(menu).clickOnItem(5);

        Intent started = shadowOf(activity).getNextStartedActivity();
        String page = started.getStringExtra(WebActivityShare.EXTRA_URL);
        assertEquals("http://tieba.baidu.com/f/commit/share/openShareApi?title=Snow+Mountain&desc=&comment=&pic=&url="
                + "http%3A%2F%2Fvr.example%2Fvideo%2Fid_v101.html", page);

        // The started Intent is reused to build the web screen, so its EXTRA_URL is exactly what
        // the screen receives.
        WebActivityShare web = Robolectric.buildActivity(WebActivityShare.class, started).setup().get();
        assertEquals("转贴到百度贴吧", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web_cust)).getLastLoadedUrl());
        // A back key-down alone is expected to finish the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
