/*
 * Shows the one-key share panel for a ShareParams and adds an extra Baidu Tieba entry to it.
 * share() returns early with a toast when there is no usable network. Otherwise it initialises the
 * share SDK, copies the params into an OnekeyShare and builds a Tieba share URL into the static
 * shareUrl. The custom entry's listener reads shareUrl only when tapped and opens it in
 * WebActivityShare, so it always uses the value from the latest share() call.
 */
package com.Lib.sharelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareHelper {
	/**
	 * Written by share() and read later by the click listener. It is reset to empty before each
	 * build, so a failed encode leaves it empty.
	 */
	static String shareUrl = "";

	public static void share(final Context context, ShareParams shareParam) {
		// 分享前先检查网络
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isAvailable = true;
		// A null active network info means there is no connection at all, so it counts as
		// unavailable just like an inactive one.
		if (cm.getActiveNetworkInfo() != null) {
			isAvailable = cm.getActiveNetworkInfo().isAvailable();
		} else {

			isAvailable = false;
		}
		if (!isAvailable) {
			Toast.makeText(context, "您的网络不可用,请检查网络连接...", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// 初始化
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 标题
		oks.setTitle(shareParam.title);
		// 标题的网络链接
		oks.setTitleUrl(shareParam.titleUrl);
		// text是分享文本
		oks.setText(shareParam.text);
		// 分享的图片
		if (!TextUtils.isEmpty(shareParam.imagePath)) {
			oks.setImagePath(shareParam.imagePath);
		}
		if (!TextUtils.isEmpty(shareParam.imageUrl)) {
			oks.setImageUrl(shareParam.imageUrl);
		}
		oks.setUrl(shareParam.url);
		oks.setSite(shareParam.title);
		oks.setSiteUrl(shareParam.url);
		oks.setSilent(true);

		Bitmap logo = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ssdk_oks_logo_baidu);
		String label = context.getResources().getString(R.string.share_bd);

		shareUrl = "";
		// Title and url are URL-encoded as UTF-8 before being inserted into the query string, so
		// spaces or '&' in them cannot break it.
		try {
			shareUrl = String
					.format("http://tieba.baidu.com/f/commit/share/openShareApi?title=%s&desc=&comment=&pic=&url=%s",
							URLEncoder.encode(shareParam.title, "utf-8"),
							URLEncoder.encode(shareParam.url, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("", shareUrl);
				// Empty when encoding failed; the user gets an error toast and no page is opened.
				if (TextUtils.isEmpty(shareUrl)) {
					Toast.makeText(context, "数据错误,请重试!", Toast.LENGTH_SHORT).show();
					return;
				}
				WebActivityShare.start(context, shareUrl);
			}
		};

		// The same bitmap is passed for both logo arguments.
		oks.setCustomerLogo(logo, logo, label, listener);

		// 启动分享
		oks.show(context);

	}
}
