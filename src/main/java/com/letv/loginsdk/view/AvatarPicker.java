/*
 * Offers gallery or camera from a bottom sheet, launches the matching activity for a result, and
 * later crops and saves the image. Results arrive in the host activity's onActivityResult under
 * request codes 3, 4 and 5. cropImage and saveBitmap are the later steps of the same flow.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.letv.loginsdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 换头像：从相册（请求码3）或拍照（4）取图，再裁剪（5）；裁好的图由 saveBitmap 存成文件
 */
public class AvatarPicker extends PopupWindow implements View.OnClickListener {

	/** 拍照的输出地址；为 null 时照片从返回数据的 "data" 取 */
	public static Uri photoUri;

	private final Activity activity;

	public AvatarPicker(Activity activity) {
		super(LayoutInflater.from(activity).inflate(R.layout.letv_avatar_picker, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		getContentView().findViewById(R.id.avatar_gallery).setOnClickListener(this);
		getContentView().findViewById(R.id.avatar_camera).setOnClickListener(this);
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.avatar_gallery) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 3);
		} else {
			photoUri = null;
			// No EXTRA_OUTPUT is passed, so the camera returns its picture in the result rather
			// than in a file.
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 4);
		}
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Fixed 1:1 aspect and 200x200 output; return-data makes the cropped bitmap come back
		// inside the result Intent instead of a file.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 5);
	}

	/**
	 * 存成 PNG，返回文件路径；失败返回 null
	 */
	public String saveBitmap(Bitmap bitmap) {
		// Same cache path on every call, so each save overwrites the previous avatar.
		File file = new File(activity.getCacheDir(), "avatar.png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
