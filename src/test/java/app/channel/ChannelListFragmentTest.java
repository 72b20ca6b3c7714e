/*
 * Opens a ChannelListFragment inside a bare Robolectric FragmentActivity, passing a channel id and
 * sort order as arguments. It waits until the fragment's state view leaves the loading state, then
 * checks the adapter's video ids or the error state. Both tests share one ApiServer, fetched once
 * before the class runs.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.net.response.BindPwdResponse;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiServer;

/**
 * A channel page lists a bound course's videos, and shows the error view when the channel is
 * unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListFragmentTest {

    /**
     * Kept for the whole class so a test can register card keys on it.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServers.api();
    }

    /**
     * Builds a fresh host on each call; commitNow attaches the fragment synchronously, so its
     * views exist before the loop reads stateView.
     */
    private static ChannelListFragment open(String id, String sort) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", "频道");
        args.putString("selectSort", sort);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Allows up to 10 seconds of wall time. Each round advances the paused main looper by 10
        // ms and sleeps 5 ms so work on other threads can post its answer. A loading state that
        // never ends fails with the channel id.
        long end = System.currentTimeMillis() + 10000;
        while (fragment.stateView.getViewState() == MultiStateView.VIEW_STATE_LOADING) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer for channel " + id);
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // Drains tasks still queued on the main looper before the caller inspects the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Maps the adapter's items, in display order, to their content ids; every item is cast to
     * VideoModel.
     */
    private static List<String> ids(ChannelListFragment fragment) {
        List<String> ids = new ArrayList<String>();
        for (Object video : fragment.adapter.getItems()) {
            ids.add(((VideoModel) video).getContentId());
        }
        return ids;
    }

    /**
     * A bound course's screen (NeworientalBindActivity) lists the course's videos, newest first. The
     * server lists a course's videos only once a key bound it to the caller's account, so the test
     * registers a key (its own registerCardKey) and binds it through the app first.
     */
    @Test
    public void boundCourseListsItsVideos() throws Exception {
        server.registerCardKey("3000400050006001", "c201");
        // Only OnSuccess fills it; OnError leaves it empty, so a failed bind hands
        // TestServers.await a reference with nothing set.
        final AtomicReference<BindPwdResponse> bound = new AtomicReference<BindPwdResponse>();
        ApiClient.bindCardPassword("3000400050006001", "c201", new HttpCallback<BindPwdResponse>(new BindPwdResponse()) {
            @Override
            public void OnSuccess(BindPwdResponse response) {
                bound.set(response);
            }

            @Override
            public void OnError(BaseHttpError error) {
            }
        });
        assertTrue(TestServers.await(bound).getSucceedStatus());

        // Sorted by create_at, channel c201 lists v602 before v601.
        assertEquals(Arrays.asList("v602", "v601"), ids(open("c201", "create_at")));
    }

    @Test
    public void unknownChannelShowsTheErrorView() throws Exception {
        // Channel "99" ends in the error state with no items.
        ChannelListFragment fragment = open("99", "create_at");

        assertEquals(MultiStateView.VIEW_STATE_ERROR, fragment.stateView.getViewState());
        assertEquals(0, fragment.adapter.getItems().size());
    }
}
