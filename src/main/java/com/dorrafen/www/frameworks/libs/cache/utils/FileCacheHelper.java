/*
 * Maps each key directly to a file name under the cache directory and reads, writes, deletes or
 * tests that file, using Java serialization for the contents. Every per-key call goes through
 * getCacheFile, which also creates the directory on first use.
 */
package com.dorrafen.www.frameworks.libs.cache.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores serialized objects as one file per key inside the cache directory.
 */
public class FileCacheHelper {

	public static void writeToFile(File cacheDir, String key, Object obj) throws Exception {
		// Empty keys and null values are ignored silently: nothing is written and no error is
		// raised.
		if (TextUtils.isEmpty(key) || obj == null) {
			return;
		}
		File cacheFile = getCacheFile(cacheDir, key);
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
		try {
			oos.writeObject(obj);
		} finally {
			oos.flush();
			oos.close();
		}
	}

	public static <T> T readFromFile(File cacheDir, String key) throws Exception {
		T value = null;
		File cacheFile = getCacheFile(cacheDir, key);
		// getCacheFile never returns null, so the exists and isFile checks alone decide whether a
		// read happens; otherwise the result is null.
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(cacheFile));
			try {
				// Unchecked cast: a type mismatch shows up only where the caller assigns the
				// result.
				value = (T) ois.readObject();
			} finally {
				ois.close();
			}
		}
		return value;
	}

	public static boolean removeFile(File cacheDir, String key) throws Exception {
		File cacheFile = getCacheFile(cacheDir, key);
		if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
			return cacheFile.delete();
		}
		return false;
	}

	public static boolean removeAll(File cacheDir) throws Exception {
		// listFiles returns null when the directory is missing, which leaves nothing to delete.
		File[] files = cacheDir.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				// Subdirectories are skipped and delete results are ignored, so this method always
				// reports true.
				if (file != null && file.isFile()) {
					file.delete();
				}
			}
		}
		return true;
	}

	public static boolean contains(File cacheDir, String key) {
		File cacheFile = getCacheFile(cacheDir, key);
		return cacheFile != null && cacheFile.exists() && cacheFile.isFile();
	}

	public static File getCacheFile(File cacheDir, String key) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// The key is used verbatim as the file name; for example, key "user" maps to
		// cacheDir/user.
		final File cacheFile = new File(cacheDir, key);
		return cacheFile;
	}

}
