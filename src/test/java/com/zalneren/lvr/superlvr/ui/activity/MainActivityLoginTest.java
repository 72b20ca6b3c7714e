package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvRegisterActivity;
import com.letv.loginsdk.activity.PersonalInfoActivity;
import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.fragment.PersonalCenterFragment;
import app.prefs.AppPrefs;
import stubserver.SsoServer;

/**
 * Sign-in from the launcher's personal tab: login (102) through the login SDK against the sign-in server, the name on
 * the tab and the API server's token check; register (103); logout from the tab and from the profile (251); a token
 * that has expired by the next launch.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the launcher loads AppConstants, whose baseDir keeps the external storage of the first test
// that loads it, and UpdateServiceTest's installer step needs it to be its own.
@Config(instrumentedPackages = "app.channel")
public class MainActivityLoginTest {

    private static SsoServer sso;

    @BeforeClass
    public static void startServers() {
        TestServers.api();
        sso = TestServers.sso();
    }

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        sso.setTokenLifetime(3600 * 1000L);
        AppPrefs.getInstance().setToken("");
        AppSettings.clearUserInfo();
        launch();
    }

    @After
    public void tearDown() {
        sso.setTokenLifetime(3600 * 1000L);
        controller.pause().stop().destroy();
        // the personal tab's status poll ends as on the app's exit
        PersonalCenterFragment.statusLoopStopped = true;
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.linMy).performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    private static <T> T waitFor(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value;
        while ((value = probe.call()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(5);
        }
        if (value == null) {
            throw new AssertionError("timed out");
        }
        return value;
    }

    /** The next Activity the launcher starts, waiting for server answers that start it. */
    private Intent nextStarted() throws Exception {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(main).getNextStartedActivity();
            }
        });
    }

    private String shownName() {
        return ((TextView) main.findViewById(R.id.tv_titlename)).getText().toString();
    }

    /** 我的 → 登录 → password login on the screen the SDK opened; returns once the tab shows the user. */
    private void signIn() throws Exception {
        main.findViewById(R.id.bt_login).performClick();
        Intent intent = nextStarted();
        assertEquals(LetvLoginActivity.class.getName(), intent.getComponent().getClassName());
        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.account_edittext)).setText("vruser");
        ((EditText) screen.findViewById(R.id.password_edittext)).setText("secret123");
        screen.findViewById(R.id.login_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.rel_name_layout).getVisibility() == View.VISIBLE ? Boolean.TRUE : null;
            }
        });
    }

    @Test
    public void signInFromPersonalTabShowsNameAndPassesTokenCheck() throws Exception {
        signIn();

        assertEquals("VR观众", shownName());
        assertEquals(View.GONE, main.findViewById(R.id.lin_login_regis).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_logout).getVisibility());
        String token = AppSettings.getToken();
        assertEquals("10001", sso.uidOfToken(token));
        assertEquals(token, AppPrefs.getInstance().getToken());

        // the avatar of a signed-in user: the API server accepts the sign-in server's token (105), so the
        // profile opens rather than the login screen
        main.findViewById(R.id.iv_title).performClick();
        Intent intent = nextStarted();
        assertEquals(PersonalInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10001", intent.getStringExtra("uid"));
    }

    @Test
    public void registerFromTabSignsInNewUser() throws Exception {
        main.findViewById(R.id.bt_regis).performClick();
        Intent intent = nextStarted();
        assertEquals(LetvRegisterActivity.class.getName(), intent.getComponent().getClassName());
        final Activity screen = Robolectric.buildActivity(LetvRegisterActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.register_mobile_edittext)).setText("13900000018");
        screen.findViewById(R.id.register_send_code_button).performClick();
        String code = waitFor(new Callable<String>() {
            @Override
            public String call() {
                return sso.sentCode("13900000018");
            }
        });
        ((EditText) screen.findViewById(R.id.register_code_edittext)).setText(code);
        ((EditText) screen.findViewById(R.id.register_password_edittext)).setText("newpass1");
        screen.findViewById(R.id.register_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing() ? Boolean.TRUE : null;
            }
        });

        // the register screen's result (250 with the new user) reaches the launcher as Android delivers it
        shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("用户0018", shownName());
        assertEquals(sso.uidOfToken(AppSettings.getToken()), AppSettings.getUserInfo().getId());
    }

    @Test
    public void logoutFromTabClearsUserAndSdkToken() throws Exception {
        signIn();

        main.findViewById(R.id.tv_mine_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppSettings.getUserInfo() == null ? Boolean.TRUE : null;
            }
        });

        assertEquals("", AppPrefs.getInstance().getToken());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_login_regis).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_logout).getVisibility());
    }

    @Test
    public void logoutFromProfileLogsTabOut() throws Exception {
        signIn();
        main.findViewById(R.id.iv_title).performClick();
        Intent intent = nextStarted();
        Activity profile = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();

        profile.findViewById(R.id.logout_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_yes).performClick();
        shadowOf(main).receiveResult(intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());

        assertNull(AppSettings.getUserInfo());
        assertEquals("", AppPrefs.getInstance().getToken());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_login_regis).getVisibility());
    }

    @Test
    public void expiredTokenAtLaunchAsksForLoginAgain() throws Exception {
        sso.setTokenLifetime(0);
        signIn();
        controller.pause().stop().destroy();
        ShadowToast.reset();

        launch();
        String toast = waitFor(new Callable<String>() {
            @Override
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
        assertEquals(main.getString(R.string.mine_token_failure), toast);

        // the avatar now checks again, is refused and sends the user to the login screen; the SDK drops its token
        main.findViewById(R.id.iv_title).performClick();
        assertEquals(LetvLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", AppPrefs.getInstance().getToken());
    }
}
