package com.pelsarel.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

	/** Makes the app's download folder if needed and returns its path. */
	public static String setMkdir(Context context) {
		File dir = new File(context.getExternalFilesDir(null), "download");
		dir.mkdirs();
		return dir.getPath();
	}

	/** The last part of a URL's path. */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
