/*
 * Forwards one page of channel videos to the native side under the "channelvideo " tag. On success
 * it sends the data list of the response model, and on error it sends the tag with null.
 */
package com.zalneren.lvr.superlvr.vr;

import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.ChannelVideoListResponse;

/**
 * 频道视频一页的回调：把这一页的视频交给本地层（"channelvideo "）。
 */
class ChannelVideoListCallback extends HttpCallback<ChannelVideoListResponse> {
	ChannelVideoListCallback(VRChannelActivity activity, ChannelVideoListResponse response) {
		super(response);
	}

	@Override
	public void OnSuccess(ChannelVideoListResponse response) {
		VRChannelActivity.nativeDataSuccess("channelvideo ", response.getModel().getData());
	}

	@Override
	public void OnError(BaseHttpError error) {
		VRChannelActivity.nativeDataError("channelvideo ", null);
	}
}
