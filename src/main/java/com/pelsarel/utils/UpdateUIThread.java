/*
 * Downloads on its own thread through DownLoadManager.download with no dialog. On success the
 * handler hears nothing, so callers learn only of failures.
 */
package com.pelsarel.utils;

import android.os.Handler;

import java.io.File;

/** Downloads url to dir/fileName; sends message 4 to the handler when that fails. */
public class UpdateUIThread extends Thread {

	private final Handler handler;
	private final String url;
	private final String dir;
	private final String fileName;

	public UpdateUIThread(Handler handler, String url, String dir, String fileName) {
		this.handler = handler;
		this.url = url;
		this.dir = dir;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			DownLoadManager.download(url, new File(dir, fileName), null);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(4);
		}
	}
}
