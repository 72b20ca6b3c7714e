/*
 * Runs the login SDK's screens against the SSO server from TestServers and follows each flow from
 * LoginSdk.login into the Activity it starts. A sign-in typed into LetvLoginActivity is answered
 * asynchronously. On success, the shared callback reference is filled and a token is stored in
 * AppPrefs. Waits go through waitFor, which pumps the main looper until a probe returns non-null.
 * Tests that need a session sign in first, then open PersonalInfoActivity, ModifyNickNameActivity
 * or LetvLoginShareActivity with what that sign-in left behind.
 */
package com.letv.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.loginsdk.activity.LetvLoginActivity;
import com.letv.loginsdk.activity.LetvLoginShareActivity;
import com.letv.loginsdk.activity.ModifyNickNameActivity;
import com.letv.loginsdk.activity.PersonalInfoActivity;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.zalneren.lvr.superlvr.TestServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.prefs.AppPrefs;
import model.LoginResponse;
import model.LoginResult;
import stubserver.SsoServer;

/**
 * The login SDK's screens against the stand-in SSO server beyond the launcher's sign-in (MainActivityLoginTest): a
 * wrong password, the captcha after repeated failures, the profile, a stored account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest {

    /**
     * One server for the whole class, obtained from TestServers before any test runs.
     */
    private static SsoServer sso;

    @BeforeClass
    public static void startServer() {
        sso = TestServers.sso();
    }

    private Activity host;
    /**
     * Set by the success callback to {type, result}. Null means no successful sign-in yet, which
     * is what the waits poll for.
     */
    private final AtomicReference<Object[]> callback = new AtomicReference<Object[]>();

    @Before
    public void setUp() {
        // Each test starts with a token lifetime of 3600 * 1000 ms and the stored token reset to
        // an empty string, so any other token found later comes from that test's own sign-in.
        sso.setTokenLifetime(3600 * 1000L);
        AppPrefs.getInstance().setToken("");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The SDK starts an Activity on host, which tests pick up with nextStarted. Success is
     * reported only through the callback field.
     */
    private void login() {
        new LoginSdk().login(host, new LoginSuccessCallBack() {
            @Override
            public void loginSuccessCallBack(Type type, LoginResult result) {
                callback.set(new Object[] { type, result });
            }
        });
    }

    /**
     * Polls until the probe returns non-null or 10 seconds pass, idling the main looper and
     * sleeping 5 ms between polls so posted work, such as server answers, can run. A probe that
     * never yields fails with 'timed out'. Because null means 'not yet', boolean conditions are
     * written to return TRUE or null.
     */
    private static <T> T waitFor(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value;
        while ((value = probe.call()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(5);
        }
        assertNotNull("timed out", value);
        return value;
    }

    private Intent nextStarted() throws Exception {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                // getNextStartedActivity hands back each started Intent only once, so each call
                // consumes one started Activity.
                return shadowOf(host).getNextStartedActivity();
            }
        });
    }

    /** Opens the login screen the SDK started and signs in there with name and password. */
    private LetvLoginActivity signIn(String name, String password) throws Exception {
        login();
        Intent intent = nextStarted();
        LetvLoginActivity screen = Robolectric.buildActivity(LetvLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.account_edittext)).setText(name);
        ((EditText) screen.findViewById(R.id.password_edittext)).setText(password);
        // Asserted on every attempt: the button must be enabled once both fields have text, before
        // the click.
        assertTrue(screen.findViewById(R.id.login_button).isEnabled());
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    /** Signs in as vruser and opens the profile screen with the session's uid and token. */
    private PersonalInfoActivity openProfile() throws Exception {
        signIn("vruser", "secret123");
        // Waits for the success callback, by which point the token read just below is expected to
        // be stored.
        waitFor(new Callable<Object[]>() {
            @Override
            public Object[] call() {
                return callback.get();
            }
        });
        // uid 10001 is the vruser account, the same uid storedAccountSignsInFromShareScreen
        // expects for it.
        Intent intent = new Intent(host, PersonalInfoActivity.class).putExtra("uid", "10001")
                .putExtra("sso_token", AppPrefs.getInstance().getToken());
        return Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
    }

    @Test
    public void badPasswordShowsServerError() throws Exception {
        LetvLoginActivity screen = signIn("viewer2", "wrongpass");
        String toast = waitFor(new Callable<String>() {
            @Override
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
        assertEquals("用户名或密码错误", toast);
        // A rejected password must not reach the callback, close the login screen or store a
        // token.
        assertNull(callback.get());
        assertFalse(screen.isFinishing());
        assertEquals("", AppPrefs.getInstance().getToken());
    }

    /** The profile's nickname row: the name saved on the server shows on the profile once the editor closes. */
    @Test
    public void editedNicknameShowsOnTheProfile() throws Exception {
        signIn("viewer2", "passw0rd");
        waitFor(new Callable<Object[]>() {
            @Override
            public Object[] call() {
                return callback.get();
            }
        });
        // A second login while signed in is expected to start PersonalInfoActivity, which
        // nextStarted picks up here instead of a login screen.
        login();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, nextStarted()).setup().get();
        final TextView name = (TextView) profile.findViewById(R.id.nick_name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the profile shows the nickname held on the server for viewer2.
                return "第二位观众".equals(name.getText().toString()) ? Boolean.TRUE : null;
            }
        });
        profile.findViewById(R.id.nickname_layout).performClick();
        // The nickname row starts the editor for a result; its Intent is kept to hand the result
        // back below.
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        final ModifyNickNameActivity editor = Robolectric.buildActivity(ModifyNickNameActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.nickname_edittext)).setText("星空旅人");
        editor.findViewById(R.id.nickname_save_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing() ? Boolean.TRUE : null;
            }
        });
        // Results are not delivered between built Activities on their own, so the editor's code
        // and data are passed to the profile by hand. The profile must update the name at once,
        // since the assertion follows without waiting.
        shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("星空旅人", name.getText().toString());
    }

    @Test
    public void thirdFailedPasswordAsksForCaptcha() throws Exception {
        LetvLoginActivity screen = null;
        // Fails the password CAPTCHA_AFTER times, each on a new login screen; only the screen from
        // the last attempt is checked.
        for (int i = 0; i < SsoServer.CAPTCHA_AFTER; i++) {
            // Reset so the wait below sees this attempt's toast and not the one left by the
            // previous try.
            ShadowToast.reset();
            screen = signIn("frozen", "nottheone");
            waitFor(new Callable<String>() {
                @Override
                public String call() {
                    return ShadowToast.getTextOfLatestToast();
                }
            });
        }
        // After the last failure, the captcha block must be visible and the login button disabled.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.includ_getvfCode).getVisibility());
        assertFalse(screen.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void captchaImageThatFailsToLoadIsReported() throws Exception {
        final AtomicReference<String> error = new AtomicReference<String>();
        // Requests a captcha image from a path expected to fail. The test passes once
        // onCaptchaError is called with any non-null message.
        login.api.AccountApi.getInstance().fetchCaptchaFromUrl(sso.baseUrl() + "/SdkAccount/none",
                new login.api.EmptyCaptchaListener() {
                    @Override
                    public void onCaptchaError(String msg) {
                        error.set(msg);
                    }
                });
        waitFor(new Callable<String>() {
            @Override
            public String call() {
                return error.get();
            }
        });
    }

    @Test
    public void personalInfoShowsProfile() throws Exception {
        final PersonalInfoActivity screen = openProfile();
        String nickname = waitFor(new Callable<String>() {
            @Override
            public String call() {
                String text = ((TextView) screen.findViewById(R.id.nick_name)).getText().toString();
                // Empty text means the profile has not loaded yet, so null keeps waitFor polling.
                return text.isEmpty() ? null : text;
            }
        });
        assertEquals("VR观众", nickname);
        assertEquals("北京 海淀", ((TextView) screen.findViewById(R.id.area_textview)).getText().toString());
    }

    /** Offline, the profile loads nothing: the password row and the area row say so and leave the page usable. */
    @Test
    public void offlineProfileRowsToastTheNetError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the profile's first load is expected to toast net_no.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(host, PersonalInfoActivity.class).putExtra("uid", "10009").putExtra("sso_token", "");
        final PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        // The screen's root content view is a PublicLoadLayout; its isLoading flag shows when the
        // area row's attempt is over.
        final PublicLoadLayout page = (PublicLoadLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        final String netNo = screen.getString(R.string.net_no);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return netNo.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null;
            }
        });

        // Each row is checked on a fresh toast, so an earlier net_no cannot satisfy the check.
        ShadowToast.reset();
        screen.findViewById(R.id.modify_password_layout).performClick();
        // The password row is expected to toast at once, without waiting.
        assertEquals(netNo, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        screen.findViewById(R.id.address_area_layout).performClick();
        // The area row goes through the load layout, so its toast is checked only once loading
        // ends.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isLoading() ? null : Boolean.TRUE;
            }
        });
        assertEquals(netNo, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedAccountSignsInFromShareScreen() throws Exception {
        signIn("vruser", "secret123");
        waitFor(new Callable<Object[]>() {
            @Override
            public Object[] call() {
                return callback.get();
            }
        });
        // Cleared so the wait below sees only the sign-in made from the share screen.
        callback.set(null);
        final LetvLoginShareActivity screen = Robolectric.buildActivity(LetvLoginShareActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listView_show_account);
        // The earlier sign-in is expected to leave exactly one stored account in the list.
        assertEquals(1, list.getAdapter().getCount());
        // performItemClick needs a row view, so one is made from the adapter for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Object[] got = waitFor(new Callable<Object[]>() {
            @Override
            public Object[] call() {
                return callback.get();
            }
        });
        assertEquals("10001", ((LoginResponse) got[1]).getUid());
        // The share screen is expected to set result code 250 after a stored-account sign-in.
        assertEquals(250, shadowOf(screen).getResultCode());
    }

    /** A new avatar: the picked and cropped picture is uploaded to the sign-in server and shows on the profile. */
    @Test
    public void uploadedAvatarShowsOnTheProfile() throws Exception {
        PersonalInfoActivity profile = openProfile();
        final ImageView head = (ImageView) profile.findViewById(R.id.head_iamgeview);
        head.performClick();
        // Tapping the avatar opens a popup; its gallery entry starts a picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.avatar_gallery).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Returning a content Uri from the picker makes the profile start a crop for a result.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        final Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The crop result carries the bitmap under 'data'. The wait succeeds only when the avatar
        // shows that very Bitmap object, compared by identity.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) head.getDrawable()).getBitmap() == picture ? Boolean.TRUE : null;
            }
        });
    }
}
