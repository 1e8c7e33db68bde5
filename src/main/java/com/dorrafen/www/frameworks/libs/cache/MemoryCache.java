/*
 * Keeps entries in a plain HashMap for the object's lifetime; nothing expires, and values are not
 * copied.
 */
package com.dorrafen.www.frameworks.libs.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存
 */
public class MemoryCache implements Cache {

    private final Map<String, Object> map = new HashMap<String, Object>();

    public void put(String key, Object value) {
        map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) map.get(key);
    }

    public boolean remove(String key) {
        // A key stored with a null value is removed but reported as false.
        return map.remove(key) != null;
    }

    public boolean removeAll() {
        map.clear();
        return true;
    }

    public boolean contains(String key) {
        return map.containsKey(key);
    }
}
