/*
 * Drives SearchResultActivity under Robolectric against the API server that TestServers.api()
 * starts once for the class, covering hot keys, typed suggestions, result rows, the detail intent,
 * the no-data view and offline key loading. Each test opens the page through openWithKeys, then
 * acts with clicks or setText and waits through until for the asynchronous answer before
 * asserting. until keeps idling the main looper, so callbacks posted by network work run on the
 * test thread and the views update before they are read.
 */
package com.zalneren.lvr.superlvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.TestServers;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Search against the stand-in server: hot keys, results, a result opening the detail, no match. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Set anew in setUp for each test; used for string resources and to read the intents the page
     * starts.
     */
    private Application app;

    /**
     * Runs once before any test, so every test in the class talks to the same server.
     */
    @BeforeClass
    public static void startServer() {
        TestServers.api();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls the condition for up to 10000 ms of wall-clock time; because the condition is checked
     * before the deadline, one that already holds returns without any wait. Example: still false
     * at 10001 ms after entry, the next round throws the AssertionError.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks posted to the main looper so far; without it, results delivered by
            // background threads would never reach the views while the test thread spins.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Advances the looper clock once more after success, so delayed tasks queued by the last
        // update also run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the label of the bt view inside each child of the flow layout, in child order; an
     * empty flow gives an empty list, and a child without bt throws.
     */
    private static List<String> hotKeys(SearchResultActivity activity) {
        ViewGroup flow = (ViewGroup) activity.findViewById(R.id.flowlayout);
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            keys.add(((TextView) flow.getChildAt(i).findViewById(R.id.bt)).getText().toString());
        }
        return keys;
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the wait then holds
     * until the hot-key state view has left state 3.
     */
    private static SearchResultActivity openWithKeys() throws Exception {
        final SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((MultiStateView) activity.findViewById(R.id.msvSearchKeys)).getViewState() != 3;
            }
        });
        return activity;
    }

    @Test
    public void hotKeyListsMatchingVideosAndARowOpensTheDetail() throws Exception {
        SearchResultActivity activity = openWithKeys();
        // Exactly these four keys, in this order.
        assertEquals(Arrays.asList("Coral", "Roller", "Robot", "Snow"), hotKeys(activity));

        // Child 0 is the Coral key, as the previous assertion shows.
        View coral = ((ViewGroup) activity.findViewById(R.id.flowlayout)).getChildAt(0).findViewById(R.id.bt);
        coral.performClick();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.search_result_list);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The footer row alone makes a count of one, so more than one means at least one
                // result row has arrived.
                return list.getAdapter().getItemCount() > 1;
            }
        });
        assertEquals("Coral", ((EditText) activity.findViewById(R.id.search_et_input)).getText().toString());
        // Searching hides the hot-key flow and puts the key into the input.
        assertEquals(View.GONE, activity.findViewById(R.id.flowlayout).getVisibility());
        // one video, then the footer: the last page is loaded
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition only returns holders for rows already laid out, which
        // the final idleFor in until provides.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Coral Reef Dive", ((TextView) row.findViewById(R.id.textName)).getText().toString());
        assertEquals(app.getString(R.string.load_more_no_more),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        row.performClick();
        // getNextStartedActivity hands out each started intent once, so this is the one the row
        // click fired.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the id of the tapped video through the EXTRA_VIDEO_ID extra.
        assertEquals("v102", detail.getStringExtra(VideoDetailActivity.EXTRA_VIDEO_ID));
    }

    @Test
    public void typedTextShowsSuggestionsAndATappedOneSearches() throws Exception {
        SearchResultActivity activity = openWithKeys();
        ((EditText) activity.findViewById(R.id.search_et_input)).setText("mountain");
        // Setting text fires the page's text handling, which fills this suggestion list
        // asynchronously.
        final RecyclerView auto = (RecyclerView) activity.findViewById(R.id.search_result_auto);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The query is expected to yield exactly two suggestions; waiting for that exact
                // count keeps a partial list from passing.
                return auto.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(View.VISIBLE, auto.getVisibility());
        View second = auto.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Mountain Bike Trail", ((TextView) second.findViewById(R.id.auto_list_tv)).getText().toString());

        second.performClick();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.search_result_list);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 1;
            }
        });
        // Tapping a suggestion hides the suggestion list and runs the search with that
        // suggestion's text.
        assertEquals(View.GONE, auto.getVisibility());
        assertEquals("Mountain Bike Trail", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.textName)).getText().toString());
    }

    @Test
    public void typedWordWithoutMatchShowsTheEmptyText() throws Exception {
        final SearchResultActivity activity = openWithKeys();
        ((EditText) activity.findViewById(R.id.search_et_input)).setText("zzzz");
        // no suggestion matches: the suggestion list closes again
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.search_result_auto).getVisibility() == View.GONE;
            }
        });
        TextView button = (TextView) activity.findViewById(R.id.search_tv_cancel);
        assertEquals("搜索", button.getText().toString());

        button.performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.have_not_data_attention).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(app.getString(R.string.attention_text_one),
                ((TextView) activity.findViewById(R.id.attention_text)).getText().toString());
        // With no match, the result state view is hidden and only the no-data notice is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.msvSearchResult).getVisibility());
        assertEquals("取消", button.getText().toString());
    }

    @Test
    public void emptyInputMakesTheButtonCloseTheScreen() throws Exception {
        SearchResultActivity activity = openWithKeys();
        EditText input = (EditText) activity.findViewById(R.id.search_et_input);
        // Typing a word first makes the following clear a real change from text to empty, which is
        // what sets the label checked below.
        input.setText("Robot");
        input.setText("");
        TextView button = (TextView) activity.findViewById(R.id.search_tv_cancel);
        assertEquals("取消", button.getText().toString());

        button.performClick();
        // With empty input the button closes the page instead of searching.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsStoredKeysOrTheRetryView() throws Exception {
        // Runnable.run cannot throw checked exceptions, so the waits inside are wrapped into
        // RuntimeException.
        TestServers.withApiDown(new Runnable() {
            @Override
            public void run() {
                try {
                    SearchResultActivity first = openWithKeys();
                    // Server down and no keys saved: the key view ends in state 1.
                    assertEquals(1, ((MultiStateView) first.findViewById(R.id.msvSearchKeys)).getViewState());

                    // Keys saved through AppSettings are shown by the next page in their saved
                    // order, with the key view in state 0 although the server is still down.
                    AppSettings.saveHotKeys(Arrays.asList("Paper", "Robot"));
                    SearchResultActivity second = openWithKeys();
                    assertEquals(0, ((MultiStateView) second.findViewById(R.id.msvSearchKeys)).getViewState());
                    assertEquals(Arrays.asList("Paper", "Robot"), hotKeys(second));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
