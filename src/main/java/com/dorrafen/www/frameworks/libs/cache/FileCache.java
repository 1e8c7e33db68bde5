/*
 * Persists each entry as one serialized file in a single directory. All file work is delegated to
 * FileCacheHelper, and any failure is wrapped in CacheException.
 */
package com.dorrafen.www.frameworks.libs.cache;

import com.dorrafen.www.frameworks.libs.cache.exception.CacheException;
import com.dorrafen.www.frameworks.libs.cache.utils.FileCacheHelper;

import java.io.File;

public class FileCache implements Cache {

	private File cacheDir;

	public FileCache(File cacheDir) {
		super();

		this.cacheDir = cacheDir;
	}

	/**
	 * A null value removes the entry.
	 */
	public void put(String key, Object value) {
		try {
			if (value == null) {
				remove(key);
			} else {
				// Values must be serializable; otherwise writeObject fails and the failure
				// surfaces as CacheException.
				FileCacheHelper.writeToFile(cacheDir, key, value);
			}
    } catch (Exception e) {
      throw new CacheException(e);
    }
	}

	public <T> T get(String key) {
		try {
			// Returns null when there is no regular file for the key.
			return FileCacheHelper.readFromFile(cacheDir, key);
    } catch (Exception e) {
      throw new CacheException(e);
    }
	}

	public boolean remove(String key) {
		try {
			return FileCacheHelper.removeFile(cacheDir, key);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public boolean removeAll() {
		try {
			return FileCacheHelper.removeAll(cacheDir);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public boolean contains(String key) {
		// Not wrapped, because the helper's contains declares no checked exception.
		return FileCacheHelper.contains(cacheDir, key);
	}

}
