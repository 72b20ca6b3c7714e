/*
 * Uploads form fields and files as a multipart/form-data POST written by hand over a plain Socket,
 * then reads the whole reply and wraps the JSON text found in it as an HttpResponse.
 * performRequest first computes Content-Length by building every part header once. It then
 * connects and writes the headers, text parts, file parts and closing boundary, in that order, and
 * keeps the reply only when its status is 200. An exception, an empty reply or a non-200 status
 * gives null, and an opened socket is closed on every path.
 */
package network;

import android.text.TextUtils;

import bean.FormFile;
import util.Logger;
import utils.TextUtilsHelper;
import core.HttpStack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class SocketStack implements HttpStack {

	/**
	 * Separates the multipart parts; each part starts with "--" plus this value, and endline
	 * closes the body.
	 */
	private static final String boundary = "---------------------------7da" + "2137580612";
	private static final String linebreak = "\r\n";
	private final static String endline = "--" + boundary + "--" + linebreak;

	@Override
	public HttpResponse performRequest(Request<?> request) {
		HttpResponse response = null;

		String urlPath = request.getUrl();
		if (TextUtils.isEmpty(urlPath)) {
			return response;
		}
		OutputStream outStream = null;
		Socket socket = null;
		try {
			Logger.log("post", "urlPath =" + urlPath);
			// 计算总的字节大小
			int contentLength = 0;

			// 文件上传
			if (!TextUtilsHelper.isEmpty(request.getFiles())) {
				for (FormFile formFile : request.getFiles()) {
					StringBuilder fileEntity = new StringBuilder();
					fileEntity.append("--");
					fileEntity.append(boundary);
					fileEntity.append(linebreak);
					fileEntity.append("Content-Disposition: form-data;" + "name=\"" + formFile.formName + "\";" + "filename=\"" + formFile.fileName + "\"\r\n");
					fileEntity.append("Content-Type: " + formFile.contentType + "\r\n\r\n");
					// This pass must count exactly the bytes written later, since Content-Length
					// is sent before any part; part headers are built the same way in both loops,
					// and both use getBytes() with the default charset, so the lengths agree.
					contentLength += fileEntity.toString().getBytes().length;
					if (formFile.inputStream != null) {
						// For stream-backed entries the length comes from formFile.file, not the
						// stream; a 1000-byte file adds its header bytes, then 1000, then 2 for
						// the trailing line break.
						contentLength += formFile.file.length();
					} else if (formFile.bytes != null) {
						contentLength += formFile.bytes.length;
					}
					contentLength += linebreak.length();
				}
			}

			// 文本字段
			StringBuilder textEntity = new StringBuilder();
			if (!TextUtilsHelper.isEmpty(request.getParams())) {
				for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
					textEntity.append("--");
					textEntity.append(boundary);
					textEntity.append(linebreak);
					textEntity.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
					textEntity.append(entry.getValue());
					textEntity.append(linebreak);
				}
			}

			contentLength += textEntity.toString().getBytes().length;
			contentLength += endline.getBytes().length;
			URL url = new URL(urlPath);
			// A URL without an explicit port uses 80.
			int port = url.getPort() == -1 ? 80 : url.getPort();
			Logger.log("ZSM", "头像地址：" + InetAddress.getByName(url.getHost()) + " port==" + port);

			socket = new Socket(InetAddress.getByName(url.getHost()), port);

			outStream = socket.getOutputStream();
			// Only the URL path goes on the request line; the query string is not added.
			outStream.write(("POST " + url.getPath() + " HTTP/1.1\r\n").getBytes());
			outStream.write(("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n").getBytes());

			outStream.write(("Accept-Language: zh-CN\r\n").getBytes());

			outStream.write(("Content-Type: multipart/form-data; boundary=" + boundary + "\r\n").getBytes());
			outStream.write(("Content-Length: " + contentLength + "\r\n").getBytes());
			// Connection: close makes the server end the stream after its reply, which lets the
			// read loop below stop at -1.
			outStream.write(("Connection: close\r\n").getBytes());

			outStream.write(("Host: " + url.getHost() + ":" + port + "\r\n").getBytes());
			outStream.write(("\r\n").getBytes());

			outStream.write(textEntity.toString().getBytes());

			Logger.log("post", "textEntity.toString() =" + textEntity.toString());
			// 文件上传
			if (!TextUtilsHelper.isEmpty(request.getFiles())) {

				for (FormFile formFile : request.getFiles()) {
					StringBuilder fileEntity = new StringBuilder();
					fileEntity.append("--");
					fileEntity.append(boundary);
					fileEntity.append(linebreak);
					fileEntity.append("Content-Disposition: form-data;" + "name=\"" + formFile.formName + "\";" + "filename=\"" + formFile.fileName + "\"\r\n");
					fileEntity.append("Content-Type: " + formFile.contentType + "\r\n\r\n");
					outStream.write(fileEntity.toString().getBytes());
					Logger.log("post", "fileEntity.toString() =" + fileEntity.toString());

					if (formFile.inputStream != null) {
						byte[] buffer = new byte[1024];
						int len = 0;
						try {
							while ((len = formFile.inputStream.read(buffer, 0, 1024)) != -1) {
								outStream.write(buffer, 0, len);
							}
						} finally {
							if (formFile != null && formFile.inputStream != null) {
								// The caller's stream is closed after copying, even if the copy
								// throws.
								formFile.inputStream.close();
							}
						}

					} else if (formFile.bytes != null) {
						outStream.write(formFile.bytes, 0, formFile.bytes.length);
					}
					outStream.write(linebreak.getBytes());
				}

			}
			outStream.write(endline.getBytes());

			// 获取返回的数据
			InputStream inStream = socket.getInputStream();
			if (inStream != null) {
				ByteArrayOutputStream receivedMessage = new ByteArrayOutputStream();
				byte[] inBuffer = new byte[512];
				int readLength;
				// Reads until the server closes the connection, so the whole reply, headers and
				// body, is held in memory.
				while ((readLength = inStream.read(inBuffer)) != -1) {
					receivedMessage.write(inBuffer, 0, readLength);
				}

				String head = receivedMessage.toString();

				if (TextUtils.isEmpty(head)) {
					return null;
				}
				String[] statusParts = head.split("\r\n", 2)[0].split(" ");
				// The status is the second space-separated token of the first line; "HTTP/1.1 200
				// OK" gives 200, and anything else returns null.
				int resCode = statusParts.length > 1 && "200".equals(statusParts[1]) ? 200 : -1;
				if (resCode == -1) {
					return null;
				}

				Logger.log("ZSM", "update head == " + head);

				// Keeps the text from the first '{' to the last '}' inclusive; if no '{' is
				// present, substring throws and the catch returns null.
				String json = head.substring(head.indexOf("{"), head.lastIndexOf("}") + 1);

				// The JSON text serves both as the status line's reason phrase and as the entity
				// content.
				StatusLine statusLine = new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), 200, json);
				response = new BasicHttpResponse(statusLine);
				BasicHttpEntity body = new BasicHttpEntity();
				body.setContent(new ByteArrayInputStream(json.getBytes()));
				response.setEntity(body);
			}

		} catch (Exception e) {
			e.printStackTrace();

			// On failure the output stream is flushed and closed here, and the finally block
			// closes the socket.
			if (outStream != null) {
				try {
					outStream.flush();
					outStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			response = null;
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return response;
	}

}
