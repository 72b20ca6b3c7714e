/*
 * Carries a play record's id, type, progress and total through a video-detail request. When the
 * reply has a model, it passes them with the video's images to the activity's SetVideoProcess.
 */
package com.zalneren.lvr.superlvr.vr;

import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.net.response.VideoDetailResponse;

/**
 * 播放记录的详情回调：拿到视频详情后，带上封面再保存一次这条播放记录。
 */
class PlayRecordDetailCallback extends HttpCallback<VideoDetailResponse> {
	private final VRChannelActivity activity;
	private final String id;
	private final String type;
	private final float lastBrowseProcess;
	private final float total;

	PlayRecordDetailCallback(VRChannelActivity activity, VideoDetailResponse response, String id, String type, float lastBrowseProcess, float total) {
		super(response);
		this.activity = activity;
		this.id = id;
		this.type = type;
		this.lastBrowseProcess = lastBrowseProcess;
		this.total = total;
	}

	@Override
	public void OnSuccess(VideoDetailResponse response) {
		// A reply without a model is dropped, the same as an error.
		if (response.getModel() == null) {
			return;
		}
		activity.SetVideoProcess(id, type, lastBrowseProcess, total, response.getModel().getImages());
	}

	@Override
	public void OnError(BaseHttpError error) {
	}
}
