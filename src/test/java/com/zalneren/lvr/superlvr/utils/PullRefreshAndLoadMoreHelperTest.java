/*
 * Wraps a RecyclerView in a MultiStateView inside an activity and attaches a
 * PullRefreshAndLoadMoreHelper whose listener records each requested page. In the first test, page
 * 1 arrives with three items and totalPage 2. Because the short list's bottom is already in view,
 * page 2 is requested, and once page 2 arrives no further page is asked for. The second test fails
 * the first page, checks that the error state shows, and clicks retry to see page 1 requested
 * again with the loading state back.
 */
package com.zalneren.lvr.superlvr.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.model.SearchAutoModel;
import com.zalneren.lvr.superlvr.ui.widgets.MultiStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.SearchAutoAdapter;

/**
 * Paging: the first page shows the loading and error states; reaching the bottom of the list asks
 * for the next page until totalPage pages are loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshAndLoadMoreHelperTest {

	/**
	 * The pages passed to loadListData, in call order; this is the only record of what the helper
	 * requested.
	 */
	private final List<Integer> requestedPages = new ArrayList<Integer>();
	private MultiStateView stateView;
	private SearchAutoAdapter adapter;
	private PullRefreshAndLoadMoreHelper<SearchAutoAdapter> helper;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		stateView = new MultiStateView(activity);
		RecyclerView list = new RecyclerView(activity);
		stateView.addView(list);
		activity.setContentView(stateView);
		adapter = new SearchAutoAdapter(activity);
		helper = new PullRefreshAndLoadMoreHelper<SearchAutoAdapter>(activity, list, adapter,
				new PullRefreshAndLoadMoreHelper.OnPullRefreshAndLoadMoreListener() {
					@Override
					public void loadListData(int page) {
						requestedPages.add(page);
					}

					@Override
					public boolean checkCanDoRefresh() {
						return true;
					}
				});
		// Both calls run before loading starts: the first adds the load-more footer, the second
		// connects the state view used for the first page's loading and error states.
		helper.addLoadMoreView();
		helper.setFirstLoadingAndFailViewDefault(stateView);
	}

	@Test
	public void loadsTheNextPageAtTheBottomUntilTheLastPage() {
		// With nothing loaded yet, REQUEST_LOAD_MORE asks for page 1 and puts the state view in
		// state 3, loading.
		helper.loadingStart(PullRefreshAndLoadMoreHelper.REQUEST_LOAD_MORE);
		assertEquals(Arrays.asList(1), requestedPages);
		assertEquals(3, stateView.getViewState());

		// The second argument is the total page count, so after this call page 1 of 2 is loaded.
		helper.loadingSuccess(names("a", "b", "c"), 2);
		// Lets the posted adapter and layout work run so the helper can see the list's end.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, stateView.getViewState());
		// the short list shows its bottom at once
		assertEquals(Arrays.asList(1, 2), requestedPages);

		// Page 2 equals the total, so reaching the bottom again requests nothing more, and the
		// list holds 3 + 2 = 5 items.
		helper.loadingSuccess(names("d", "e"), 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, adapter.getItemCount());
		assertEquals(Arrays.asList(1, 2), requestedPages);
	}

	@Test
	public void aFailedFirstPageShowsTheErrorViewWhoseRetryAsksAgain() {
		helper.loadingStart(PullRefreshAndLoadMoreHelper.REQUEST_LOAD_MORE);
		// A failure while the first page is loading switches the state view to 1, the error state.
		helper.loadingFail(null);
		assertEquals(1, stateView.getViewState());

		stateView.getView(1).findViewById(R.id.retry).performClick();
		// Retry asks for page 1 a second time, so the record holds two 1s.
		assertEquals(Arrays.asList(1, 1), requestedPages);
		assertEquals(3, stateView.getViewState());
	}

	private static List<SearchAutoModel> names(String... names) {
		List<SearchAutoModel> models = new ArrayList<SearchAutoModel>();
		for (String name : names) {
			SearchAutoModel model = new SearchAutoModel();
			model.setName(name);
			models.add(model);
		}
		return models;
	}
}
