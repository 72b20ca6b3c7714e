/*
 * Creates a MultiStateView with one TextView as its content and moves it through states 3, 1 and
 * then 3 again. After each change it checks that only the current state's view is VISIBLE and the
 * others are GONE. It also checks that state 3's view holds a GifView and state 1's holds a retry
 * view. Finally it checks that setViewForState detaches the earlier view for that state and that
 * the new view follows later state changes.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.view.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Only the view of the current state shows: 0 content, 1 error (retry), 3 loading (GIF). */
@RunWith(RobolectricTestRunner.class)
public class MultiStateViewTest {

	@Test
	public void showsOnlyTheViewOfTheCurrentState() {
		Context context = RuntimeEnvironment.getApplication();
		MultiStateView stateView = new MultiStateView(context);
		TextView content = new TextView(context);
		stateView.addView(content);
		assertEquals(View.VISIBLE, content.getVisibility());
		// Before any setViewState call, the content shows and the state-3 view already exists but
		// is GONE.
		assertEquals(View.GONE, stateView.getView(3).getVisibility());

		stateView.setViewState(3);
		assertEquals(View.GONE, content.getVisibility());
		assertTrue(stateView.getStateView(3).findViewById(R.id.loadinggifview) instanceof GifView);
		assertEquals(View.VISIBLE, stateView.getView(3).getVisibility());

		stateView.setViewState(1);
		assertEquals(1, stateView.getViewState());
		assertNotNull(stateView.getView(1).findViewById(R.id.retry));
		assertEquals(View.VISIBLE, stateView.getView(1).getVisibility());
		assertEquals(View.GONE, stateView.getView(3).getVisibility());

		// a replaced state view takes the old one's place and follows the state
		View oldLoading = stateView.getView(3);
		stateView.setViewForState(R.layout.layout_state_empty, 3);
		// A null parent shows that the old loading view was removed from the container, not merely
		// hidden.
		assertEquals(null, oldLoading.getParent());
		stateView.setViewState(3);
		assertEquals(View.VISIBLE, stateView.getView(3).getVisibility());
		assertEquals(View.GONE, stateView.getView(1).getVisibility());
	}
}
