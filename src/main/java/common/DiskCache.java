/*
 * Stores text responses as files under CommonUtils.cacheDir, in one directory per account flag and
 * service number, with the key as the file name. writeCache encodes the text as UTF-8 and
 * readCache decodes it the same way. readCache returns null for a missing, empty or unreadable
 * file, so callers treat null as a cache miss.
 */
package common;

import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import manage.AppCore;

import org.apache.http.util.EncodingUtils;

public class DiskCache {
	public String readCache(int account_flag, int serviceno, String key) {

		StringBuffer sb = new StringBuffer();
		String rootPath = CommonUtils.cacheDir + account_flag + File.separator;
		String cacheDir = rootPath + serviceno + File.separator;

		String destPath = cacheDir + key;
		if (FileUtils.fileExists(destPath) && FileUtils.getFileSize(destPath) > 0) {
			File file = new File(destPath);
			FileInputStream inStream = null;
			try {
				inStream = new FileInputStream(file);

				// The buffer is sized from available() and filled by a single read.
				byte[] buf = new byte[inStream.available()];
				int len = inStream.read(buf);
				if (len > 0) {
					String temp = EncodingUtils.getString(buf, "UTF-8");
					if (!CommonUtils.isEmpty(temp))
						sb.append(temp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {

					}
				}
			}
		}
		String data = sb.toString();
		return CommonUtils.isEmpty(data) ? null : data;
	}

	public void writeCache(int account_flag, int serviceno, String key, String response) {
		String rootPath = CommonUtils.cacheDir + account_flag + File.separator;
		final String cacheDir = rootPath + serviceno + File.separator;
		String destPath = cacheDir + key;

		// The old file is deleted first, so a fresh file is created before its permissions are
		// set.
		FileUtils.createDirectory(cacheDir);
		FileUtils.deleteFile(destPath);
		File file = new File(destPath);
		try {
			file.createNewFile();
			// When external storage is not mounted, the file is limited to owner read and write by
			// running chmod 600 and waiting for that process to finish.
			if (!CommonUtils.isExternalStorageMounted()) {
				ProcessBuilder pb = new ProcessBuilder(new String[] { "chmod", "600", file.getAbsolutePath() });
				try {
					Process p = pb.start();
					try {
						p.waitFor();
					} catch (InterruptedException ie) {
						// Restores the interrupt flag so code further up can still see the
						// interruption.
						Thread.currentThread().interrupt();
					} finally {
						p.destroy();
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		} catch (IOException e) {
			// If creating the file fails, an Intent with no action is broadcast when the app
			// context exists; the write below still runs if the file happens to exist.
			if (AppCore.appContext != null) {
				Intent i = new Intent();
				AppCore.appContext.sendBroadcast(i);
			}
		}

		if (file.exists()) {
			// Encoded as UTF-8, as readCache decodes it.
			byte[] data = response.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			FileOutputStream outStream = null;
			try {
				try {
					// Passing false truncates any earlier content instead of appending to it.
					outStream = new FileOutputStream(file, false);
					outStream.write(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
