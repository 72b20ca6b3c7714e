/*
 * Builds a three-item BannerPager inside a bare activity and starts its auto-scroll. It then
 * advances the main looper's clock in 4000 ms steps and checks that the pager goes to pages 1 and
 * 2 and then wraps to 0. After stop(), one more step must leave it on page 0. Finally it clicks
 * the child lying at the pager's scroll offset and checks that the listener got position 0 and the
 * first item's object.
 */
package com.zalneren.lvr.superlvr.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zalneren.lvr.superlvr.R;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.BannerItem;
import com.zalneren.lvr.superlvr.ui.widgets.bannerpager.BannerPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Started banners turn a page every 4 s and wrap to the first; a tap reports the page's item. */
@RunWith(RobolectricTestRunner.class)
public class BannerPagerTest {

	@Test
	public void turnsPagesWhileStartedAndReportsTaps() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerPager banner = new BannerPager(activity);
		activity.setContentView(banner);
		List<BannerItem> items = new ArrayList<BannerItem>();
		for (int i = 0; i < 3; i++) {
			// Only each item's second argument, "video0" to "video2", is checked later, as the
			// object getObj() returns.
			items.add(new BannerItem("http://127.0.0.1:9/banner" + i + ".jpg", "video" + i));
		}
		banner.setData(items);
		final List<Object> clicked = new ArrayList<Object>();
		banner.setOnBannerListener(new BannerPager.OnBannerListener() {
			@Override
			public void onBannerClick(int position, BannerItem item) {
				clicked.add(position);
				clicked.add(item.getObj());
			}
		});
		ViewPager pager = (ViewPager) banner.findViewById(R.id.banner_viewpager);
		// Runs the queued main-looper tasks so the pager is settled before the timed steps begin.
		shadowOf(Looper.getMainLooper()).idle();

		banner.start();
		// Each 4000 ms step turns one page: from 0 to 1, then 2, then past the last page back to
		// 0.
		int[] expected = {1, 2, 0};
		for (int page : expected) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
			assertEquals(page, pager.getCurrentItem());
		}

		banner.stop();
		// A step taken after stop() must not turn the page, so the pager stays on 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(0, pager.getCurrentItem());

		// the page on screen is the child at the pager's scroll position
		for (int i = 0; i < pager.getChildCount(); i++) {
			// ViewPager lays its pages side by side, so the child whose left edge equals scrollX
			// is the page on screen.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertEquals(0, clicked.get(0));
		assertSame(items.get(0).getObj(), clicked.get(1));
	}
}
