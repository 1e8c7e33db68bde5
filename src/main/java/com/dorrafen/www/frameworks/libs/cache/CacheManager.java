/*
 * Combines an always-present memory cache with an optional file cache behind one lazily created
 * shared instance. Writes and removals go to both levels; reads try memory first and copy file
 * hits back into memory. The file level exists only after initFileCache, so calls made earlier
 * touch memory alone, and entries put before it are never written to disk. Every public instance
 * operation is synchronized on the instance.
 */
package com.dorrafen.www.frameworks.libs.cache;

import android.content.Context;

import com.dorrafen.www.frameworks.libs.cache.exception.UnCachedException;

import java.io.File;

/**
 * Two-level cache: memory first, then files once initFileCache has been called.
 */
public class CacheManager implements Cache {

	private static CacheManager instance;

	private Cache memoryCache;

	private Cache fileCache;

	/**
	 * Calling this again replaces the file level with a new FileCache on the same directory, so
	 * files already there stay readable.
	 */
	public static void initFileCache(Context context) {
		File cacheDir = new File(context.getFilesDir(), "cacheFiles");
		CacheManager cacheManager = getInstance();
		cacheManager.fileCache = new FileCache(cacheDir);
	}

	public static CacheManager getInstance() {
		if (instance == null) {
			initCacheManager();
		}
		return instance;
	}

	/**
	 * Rechecks under the class lock so that two first callers still create only one instance.
	 */
	private static synchronized void initCacheManager() {
		if (instance == null) {
			instance = new CacheManager();
		}
	}

	private CacheManager() {
		super();

		memoryCache = new MemoryCache();
	}

	public synchronized void put(String key, Object value) {

		memoryCache.put(key, value);
		if (fileCache != null) {
			fileCache.put(key, value);
		}

	}

	public synchronized <T> T get(String key) {

		try {
			T value = null;

			if (memoryCache.contains(key)) {
				value = memoryCache.get(key);
			} else if (fileCache != null && fileCache.contains(key)) {
				value = fileCache.get(key);
				// Promotes the file hit so that the next get for this key is served from memory.
				memoryCache.put(key, value);
			}
			return value;
		} catch (Exception e) {
			throw new UnCachedException(e);
		}

	}

	public synchronized boolean remove(String key) {

		memoryCache.remove(key);
		if (fileCache != null) {
			fileCache.remove(key);
		}
		// Reports true whether or not any level held the key.
		return true;

	}

	public synchronized boolean removeAll() {

		memoryCache.removeAll();
		if (fileCache != null) {
			fileCache.removeAll();
		}
		return true;

	}

	public synchronized boolean contains(String key) {
		return memoryCache.contains(key) || (fileCache != null && fileCache.contains(key));
	}

}
