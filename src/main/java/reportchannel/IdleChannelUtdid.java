/*
 * Report channel whose setup and reporting methods do nothing; only the device id lookup works,
 * through UTDevice.
 */
package reportchannel;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;

import report.ReportChannel;

public final class IdleChannelUtdid implements ReportChannel {

	@Override
	public void initialize(Context ctx) {
	}

	@Override
	public void configure(Context ctx, String appKey, String appSecret, String channelId) {
	}

	@Override
	public void reportEvent(int eventId, Object arg1) {
	}

	@Override
	public void reportEvent(int eventId, Object arg1, Object arg2) {
	}

	@Override
	public void reportEvent(int eventId, Object arg1, Object arg2, Object arg3) {
	}

	@Override
	public void reportEvent(int eventId, Object arg1, Object arg2, Object arg3, String... null_args) {
	}

	@Override
	public void reportError(Throwable error) {
	}

	@Override
	public String getDeviceId(Context ctx) {
		// Returns null if the lookup throws, so callers must handle a missing id.
		String utValue = null;
		try {
			utValue = UTDevice.getUtdid(ctx);
		} catch (Throwable e) {
		}
		return utValue;
	}

}
