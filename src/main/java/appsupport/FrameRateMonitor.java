/*
 * Tracks the timestamp of the latest display frame. It keeps one shared callback registered with
 * the UI thread's Choreographer, and the callback re-posts itself on every frame until stop
 * removes it.
 */
package appsupport;

import android.app.Activity;
import android.view.Choreographer;

public class FrameRateMonitor implements Choreographer.FrameCallback {

	private static Choreographer choreographer;
	private static long lastFrameTimeNanos = 0;

	private static FrameRateMonitor INSTANCE = new FrameRateMonitor();

	/**
	 * start doFrame
	 * 
	 * @param activity
	 */
	public static void start(Activity activity) {
		// The Thread object only serves as a Runnable run on the UI thread, and no new thread
		// starts. Removing before posting keeps repeated start calls from registering the callback
		// twice.
		activity.runOnUiThread(new Thread() {

			@Override
			public void run() {
				choreographer = Choreographer.getInstance();
				choreographer.removeFrameCallback(INSTANCE);
				choreographer.postFrameCallback(INSTANCE);
			}
		});
	}

	/**
	 * stop doFrame
	 * 
	 * @param activity
	 */
	public static void stop(Activity activity) {
		activity.runOnUiThread(new Thread() {

			@Override
			public void run() {
				// Relies on start having already set choreographer.
				choreographer.removeFrameCallback(INSTANCE);
			}
		});
	}

	@Override
	public void doFrame(long frameTimeNanos) {
		lastFrameTimeNanos = frameTimeNanos;
		choreographer.postFrameCallback(this);
	}

	public static long getFrameTimeMillis() {
		// For example, 33,333,333 ns becomes 33 ms. It returns 0 before the first frame arrives.
		return lastFrameTimeNanos / 1000000L;
	}

}
