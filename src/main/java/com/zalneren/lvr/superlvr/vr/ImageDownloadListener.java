/*
 * Writes an image that universal-image-loader finished loading to the given cache file as PNG,
 * then reports [url, absolute path] to the native side under "image ". A write error or a failed
 * load reports the url through nativeDataError instead.
 */
package com.zalneren.lvr.superlvr.vr;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片下载的回调：把下好的图片写进它在磁盘缓存里的文件，再把 [url, 文件路径] 交给本地层（"image "）。
 */
class ImageDownloadListener extends SimpleImageLoadingListener {
	/**
	 * Sent back in both the success and the error report.
	 */
	private final String url;
	private final File cacheFile;

	ImageDownloadListener(VRChannelActivity activity, String url, File cacheFile, String imageUri) {
		this.url = url;
		this.cacheFile = cacheFile;
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		try {
			// Creates missing cache directories, and its result is not checked, so a directory
			// that cannot be made surfaces as an exception from the stream.
			cacheFile.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(cacheFile);
			// PNG is lossless, and Android ignores the quality value for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			VRChannelActivity.nativeDataError("image ", url);
			return;
		}
		List<String> ret = new ArrayList<String>();
		ret.add(url);
		ret.add(cacheFile.getAbsolutePath());
		VRChannelActivity.nativeDataSuccess("image ", ret);
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason failReason) {
		VRChannelActivity.nativeDataError("image ", url);
	}
}
