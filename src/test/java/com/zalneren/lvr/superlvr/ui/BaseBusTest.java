/*
 * Checks how BaseActivity and BaseFragment pass StatusResult events from the default EventBus to
 * their subclass hooks. HookActivity and HookFragment append each hook call to a list, so a test
 * can compare the exact call order as one string. The tests cover posting from the main thread and
 * from another thread, code 100 finishing an open activity, a destroyed activity hearing nothing,
 * and a fragment hearing nothing once removed.
 */
package com.zalneren.lvr.superlvr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.bus.StatusResult;
import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/** The bases hand every posted StatusResult to each event hook form their subclasses override. */
@RunWith(RobolectricTestRunner.class)
public class BaseBusTest {

    /**
     * Records hook calls in order; args keeps whatever readArguments received, which the first
     * test shows holds the intent's extras.
     */
    public static class HookActivity extends BaseActivity {
        final List<String> calls = new ArrayList<String>();
        Bundle args;

        @Override
        protected void readArguments(Bundle args) {
            this.args = args;
        }

        @Override
        protected void initViews() {
            calls.add("initViews");
        }

        @Override
        protected void onEvent(StatusResult result) {
            calls.add("onEvent " + result.getCode());
        }

        @Override
        protected void onMessageEvent(StatusResult event) {
            calls.add("onMessageEvent " + event.getCode());
        }

        @Override
        protected void handleEvent(StatusResult event) {
            calls.add("handleEvent " + event.getCode());
        }
    }

    public static class HookFragment extends BaseFragment {
        final List<String> calls = new ArrayList<String>();

        /**
         * No layout id; the tests add this fragment by tag without a container.
         */
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void handleEvent(StatusResult event) {
            calls.add("handleEvent " + event.getCode());
        }

        @Override
        protected void onEvent(StatusResult result) {
            calls.add("onEvent " + result.getCode());
        }
    }

    @Test
    public void activityGetsEachEventFormAndItsExtras() {
        Intent intent = new Intent().putExtra("videoId", "7");
        HookActivity activity = Robolectric.buildActivity(HookActivity.class, intent).setup().get();
        assertEquals("7", activity.args.getString("videoId"));

        EventBus.getDefault().post(new StatusResult(501));

        // A post from the main thread is delivered before the next line with no looper idle; the
        // activity order is onEvent, onMessageEvent, then handleEvent, and code 501 does not
        // finish it.
        assertEquals("[initViews, onEvent 501, onMessageEvent 501, handleEvent 501]", activity.calls.toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eventFromAnotherThreadArrivesOnTheMainThread() throws Exception {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new StatusResult(901));
            }
        });
        poster.start();
        poster.join();
        // The main looper is idled before the check, so an event handed over to the main thread
        // has run by then.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.calls.contains("handleEvent 901"));
    }

    @Test
    public void event100FinishesAndDestroyedActivityHearsNothing() {
        HookActivity open = Robolectric.buildActivity(HookActivity.class).setup().get();
        HookActivity closed = Robolectric.buildActivity(HookActivity.class).setup().destroy().get();

        EventBus.getDefault().post(new StatusResult(100));

        assertTrue(open.isFinishing());
        // Only initViews was recorded, so the destroyed activity got no hook call for the 100
        // post.
        assertEquals("[initViews]", closed.calls.toString());
    }

    @Test
    public void fragmentGetsBothFormsUntilItsViewGoes() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        EventBus.getDefault().post(new StatusResult(106));
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        EventBus.getDefault().post(new StatusResult(107));

        // The fragment order is handleEvent then onEvent, and 107, posted after removal, reaches
        // neither hook.
        assertEquals("[handleEvent 106, onEvent 106]", fragment.calls.toString());
    }
}
