/*
 * Handles the channel list HTTP reply. On success the model list is stored in AppSettings and then
 * passed to the native side under the "channel " tag, and on error that tag is sent with a null
 * payload.
 */
package com.zalneren.lvr.superlvr.vr;

import com.zalneren.lvr.superlvr.AppSettings;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.ChannelListModel;
import com.zalneren.lvr.superlvr.net.response.ChannelListResponse;

import java.util.List;

/**
 * 频道列表的回调：保存新的频道列表并交给本地层（"channel "）。
 */
class ChannelListCallback extends HttpCallback<ChannelListResponse> {
	ChannelListCallback(VRChannelActivity activity, ChannelListResponse response) {
		super(response);
	}

	@Override
	public void OnSuccess(ChannelListResponse response) {
		List<ChannelListModel> list = response.getModel();
		// The list is stored first, and the same list object is then handed over.
		AppSettings.saveChannelList(list);
		VRChannelActivity.nativeDataSuccess("channel ", list);
	}

	@Override
	public void OnError(BaseHttpError error) {
		VRChannelActivity.nativeDataError("channel ", null);
	}
}
