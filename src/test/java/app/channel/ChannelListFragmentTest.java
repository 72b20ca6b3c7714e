package app.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.model.VideoModel;
import com.zalneren.lvr.superlvr.ui.activity.VideoDetailActivity;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A channel page asks the stand-in server for the channel's videos in its sort order, one page of
 * 10 at a time, and shows the error view when the channel is unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestServers.api();
    }

    private static ChannelListFragment open(String id, String sort) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelListFragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", "频道");
        args.putString("selectSort", sort);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        long end = System.currentTimeMillis() + 10000;
        while (fragment.stateView.getViewState() == MultiStateView.VIEW_STATE_LOADING) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer for channel " + id);
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static List<String> ids(ChannelListFragment fragment) {
        List<String> ids = new ArrayList<String>();
        for (Object video : fragment.adapter.getItems()) {
            ids.add(((VideoModel) video).getContentId());
        }
        return ids;
    }

    @Test
    public void sortsByPlayCountInOnePageAndATapOpensTheDetailWithTheChannelAndSort() throws Exception {
        ChannelListFragment fragment = open("1", "vv");

        assertEquals(MultiStateView.VIEW_STATE_CONTENT, fragment.stateView.getViewState());
        assertEquals("[v102, v101, v104, v103]", ids(fragment).toString());
        // four videos fit one page of 10: the server says one page, so no page 2 is asked for
        assertEquals(1, fragment.loadHelper.getTotalPage());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View firstRow = fragment.recyclerView.getChildAt(0);
        firstRow.findViewWithTag(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v102", detail.getStringExtra(VideoDetailActivity.EXTRA_VIDEO_ID));
        assertEquals("1", PlayerConfig.getInstance().getCallbackUrl());
        assertEquals("vv", PlayerConfig.getInstance().getModuleId());
    }

    /** A bound course's screen (NeworientalBindActivity) lists the course's videos, newest first. */
    @Test
    public void courseListsItsVideos() throws Exception {
        assertEquals(Arrays.asList("v502", "v501"), ids(open("c101", "create_at")));
    }

    @Test
    public void unknownChannelShowsTheErrorView() throws Exception {
        ChannelListFragment fragment = open("99", "create_at");

        assertEquals(MultiStateView.VIEW_STATE_ERROR, fragment.stateView.getViewState());
        assertEquals(0, fragment.adapter.getItems().size());
    }
}
