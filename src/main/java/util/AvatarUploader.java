/*
 * Uploads an image file as a multipart form field named file through an SsoJsonRequest, starting
 * in the constructor, and reports the outcome through UploadListener.
 */
package util;

import android.text.TextUtils;

import app.login.SsoJsonRequest;
import bean.FormFile;
import callback.ResponseCallback;
import model.ResponseInfo;
import model.UpdateResponse;
import network.NetworkResult;
import network.Request;
import parser.UpdateParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传头像（multipart POST），创建即开始；有应答内容即算成功
 */
public class AvatarUploader {

	public interface UploadListener {
		void onUploadSuccess(String response);

		void onUploadFailure();
	}

	public AvatarUploader(String url, String path, final UploadListener listener) {
		FormFile formFile = new FormFile();
		formFile.formName = "file";
		formFile.file = path == null ? null : new File(path);
		// A null path leaves file null, so getName throws here; a missing or unreadable file fails
		// at FileInputStream. Either way onUploadFailure is called and no request is sent.
		try {
			formFile.fileName = formFile.file.getName();
			// The part is labelled image/png whatever the file holds.
			formFile.contentType = "image/png";
			formFile.inputStream = new FileInputStream(formFile.file);
		} catch (Exception e) {
			listener.onUploadFailure();
			return;
		}
		List<FormFile> files = new ArrayList<FormFile>();
		files.add(formFile);
		new SsoJsonRequest<UpdateResponse>(UpdateResponse.class)
				.setUrl(url)
				.setFiles(files)
				.setParser(new UpdateParser())
				.setCallback(new ResponseCallback<UpdateResponse>() {
					@Override
					public void onResponse(Request<UpdateResponse> request, UpdateResponse result, ResponseInfo info, NetworkResult.NetworkState state) {
						// Success depends only on info.hull being non-empty, and that value is
						// what gets passed on; the parsed status is not checked.
						if (!TextUtils.isEmpty(info.hull)) {
							listener.onUploadSuccess(info.hull);
						} else {
							listener.onUploadFailure();
						}
					}
				}).execute();
	}
}
