/*
 * A Runnable that calls the static native touch-up hook when run.
 */
package com.zalneren.lvr.superlvr.vr;

/**
 * 触摸抬起：在 UI 线程通知本地层。
 */
class TouchUpNotifier implements Runnable {
	TouchUpNotifier(VRChannelActivity activity) {
	}

	@Override
	public void run() {
		VRChannelActivity.nativeTouchActionUp();
	}
}
