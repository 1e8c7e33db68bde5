/*
 * Key-value store contract shared by the memory, file and two-level caches.
 */
package com.dorrafen.www.frameworks.libs.cache;

public interface Cache {

	void put(String key, Object value);

	<T> T get(String key);

	boolean remove(String key);

	boolean removeAll();

	boolean contains(String key);

}
