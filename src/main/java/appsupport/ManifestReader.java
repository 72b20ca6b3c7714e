/*
 * Extracts the raw bytes of META-INF/MANIFEST.MF from the zip file at the given path. I/O errors
 * propagate to the caller.
 */
package appsupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ManifestReader {

	public static byte[] readManifest(String apkPath) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipFile zipFile = new ZipFile(apkPath);
		try {
			ZipEntry entry = zipFile.getEntry("META-INF/MANIFEST.MF");
			InputStream fis = zipFile.getInputStream(entry);
			try {
				// Copies in 1024-byte blocks. The nested finally blocks close the entry stream
				// before the zip file.
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = fis.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
			} finally {
				fis.close();
			}
		} finally {
			zipFile.close();
		}
		return baos.toByteArray();
	}
}
