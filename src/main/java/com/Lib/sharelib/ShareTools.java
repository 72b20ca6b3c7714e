/*
 * Builds a silent one-key share from a ShareData and shows it. It also adds a custom share button,
 * whose click opens WebActivityShare with a URL built from the title and the content URL.
 */
package com.Lib.sharelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalneren.lvr.superlvr.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareTools {

	/**
	 * Every listener created by Share reads this one value, and each call resets it; if encoding
	 * fails it stays empty and the click handler shows a toast.
	 */
	static String url = "";

	public static void Share(final Context mContext, ShareData shareData) {
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// title标题
		oks.setTitle(shareData.title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareData.titleUrl);
		// text是分享文本
		oks.setText(shareData.content);
		// Null or empty image fields are skipped, so neither image setter gets a blank value.
		if (!TextUtils.isEmpty(shareData.imagePath)) {
			oks.setImagePath(shareData.imagePath);
		}
		if (!TextUtils.isEmpty(shareData.imageurl)) {
			oks.setImageUrl(shareData.imageurl);
		}

		// url是分享内容的链接
		oks.setUrl(shareData.contentUrl);
		// site是分享此内容的网站名称
		oks.setSite(shareData.title);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shareData.contentUrl);

		// 直接分享，不显示编辑页
		oks.setSilent(true);

		// The same bitmap serves as both logo images of the custom button, and the label comes
		// from a string resource.
		Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ssdk_oks_logo_baidu);
		String label = mContext.getResources().getString(R.string.share_bd);
		url = "";
		try {
			// Title and content URL are UTF-8 URL-encoded before they go into the query string.
			url = String.format("http://tieba.baidu.com/f/commit/share/openShareApi?title=%s&desc=&comment=&pic=&url=%s", URLEncoder.encode(shareData.title, "utf-8"), URLEncoder.encode(shareData.contentUrl, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("", url);
				if (TextUtils.isEmpty(url)) {
					Toast.makeText(mContext, "数据错误,请重试!", Toast.LENGTH_SHORT).show();
					return;
				}
				com.Lib.sharelib.WebActivityShare.start(mContext, url);
			}

		};

		oks.setCustomerLogo(logo, logo, label, listener);
		// 启动分享

		oks.show(mContext);
	}

}
