/*
 * Requests play info for one video id and reports the result to the native side under "video ". On
 * success it sends a two-item list of the direct play URL and the link-shell URL, and on error it
 * sends the id.
 */
package com.zalneren.lvr.superlvr.vr;

import com.zalneren.lvr.superlvr.ApiClient;
import com.zalneren.lvr.superlvr.http.base.BaseHttpError;
import com.zalneren.lvr.superlvr.http.base.HttpCallback;
import com.zalneren.lvr.superlvr.model.PlayModel;
import com.zalneren.lvr.superlvr.net.response.PlayResponse;
import com.zalneren.lvr.superlvr.player.utils.PlayerUtil;
import com.zalneren.lvr.superlvr.utils.CdeUtil;

import java.util.ArrayList;
import java.util.List;

import appsupport.Md5Hasher;

/**
 * 取播放数据：向服务器要这个视频的播放地址，得到后把 [播放地址, CDE 地址] 交给本地层（"video "）。
 */
class PlayDataTask implements Runnable {
	private final String id;
	private final String methodCategory;

	PlayDataTask(VRChannelActivity activity, String id, String methodCategory) {
		this.id = id;
		this.methodCategory = methodCategory;
	}

	@Override
	public void run() {
		// One timestamp serves both as hash input and as the request time, so the two agree.
		long sys = System.currentTimeMillis();
		// The token is the MD5 of the id followed by the millisecond time, so id "42" at time 1000
		// hashes "421000", and empty strings and 0 fill the other fields.
		PlayModel playModel = PlayerUtil.buildPlayModel(Md5Hasher.hashString(id + sys), id, "", sys, "", "", 0, methodCategory);
		ApiClient.playRequest(playModel, new HttpCallback<PlayResponse>(new PlayResponse()) {
			@Override
			public void OnSuccess(PlayResponse response) {
				// The play URL is first turned into a link-shell URL, and the direct URL below is
				// derived from that link-shell URL, not from the original.
				String linkshellUrl = CdeUtil.getLinkShellUrl(response.getModel().getPlayUrl());
				List<String> ret = new ArrayList<String>();
				ret.add(CdeUtil.getPlayUrlFromP2p(linkshellUrl));
				ret.add(linkshellUrl);
				VRChannelActivity.nativeDataSuccess("video ", ret);
			}

			@Override
			public void OnError(BaseHttpError error) {
				VRChannelActivity.nativeDataError("video ", id);
			}
		});
	}
}
