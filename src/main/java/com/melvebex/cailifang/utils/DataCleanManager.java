package com.melvebex.cailifang.utils;

import java.io.File;

/** Clears cached files. */
public class DataCleanManager {

	/** Deletes everything under the directory (e.g. a WebView cache), keeping the directory. */
	public static void cleanCustomCache(String filePath) {
		deleteFilesIn(new File(filePath));
	}

	private static void deleteFilesIn(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteFilesIn(f);
			}
			f.delete();
		}
	}
}
