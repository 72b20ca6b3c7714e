/*
 * Plain data holder for one multipart file part: fields are public and set directly, and
 * contentType defaults to application/octet-stream.
 */
package bean;

import java.io.File;
import java.io.InputStream;

/**
 * multipart 上传的一个文件（内容取自 inputStream 或 bytes）
 */
public class FormFile {

	public String formName;
	public String fileName;
	public String contentType = "application/octet-stream";
	public File file;
	public InputStream inputStream;
	public byte[] bytes;
}
