/*
 * Polls connectivity once a second on its own thread and publishes 1 or 0 in the shared static
 * mConnected. It stops when the activity's exit flag is set or the thread is interrupted.
 */
package com.zalneren.lvr.superlvr.vr;

/**
 * VR界面的监控线程：每秒检查一次网络，连接状态（1 已连接，0 未连接）放在 VRChannelActivity.mConnected
 * 里供本地层读取，直到 finishActivity 置上退出标志。
 */
class NetworkMonitor implements Runnable {
	private final VRChannelActivity activity;

	NetworkMonitor(VRChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.mExitMonitorThread) {
			VRChannelActivity.mConnected = VRChannelActivity.isConnect(activity) ? 1 : 0;
			try {
				// The flag is read once per second, so stopping can take up to a second.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
