package com.zalneren.lvr.superlvr.vr;

/**
 * 触摸抬起：在 UI 线程通知本地层。
 */
class b_2 implements Runnable {
	b_2(VRChannelActivity activity) {
	}

	@Override
	public void run() {
		VRChannelActivity.nativeTouchActionUp();
	}
}
