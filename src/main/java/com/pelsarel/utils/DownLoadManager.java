/*
 * Copies an HTTP response into a file 4096 bytes at a time. getFileFromServer puts the file in
 * FileUtil's download folder, named after the last part of the URL's path. When a dialog is given,
 * it takes the reported content length as its maximum and the bytes written so far as its
 * progress.
 */
package com.pelsarel.utils;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

	/** Downloads url into the app's download folder, showing the progress on pd. */
	public static File getFileFromServer(String url, ProgressDialog pd) throws IOException {
		File file = new File(FileUtil.setMkdir(pd.getContext()), FileUtil.getFileName(url));
		download(url, file, pd);
		return file;
	}

	static void download(String url, File file, ProgressDialog pd) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (pd != null) {
			pd.setMax(conn.getContentLength());
		}
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int total = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				total += len;
				if (pd != null) {
					pd.setProgress(total);
				}
			}
		} finally {
			// Both streams close even when copying throws, and the exception still reaches the
			// caller.
			out.close();
			in.close();
		}
	}
}
