/*
 * Unchecked exception that carries the cache failure as its cause.
 */
package com.dorrafen.www.frameworks.libs.cache.exception;

/**
 * 文件缓存读写失败
 */
public class CacheException extends RuntimeException {

    public CacheException(Throwable throwable) {
        super(throwable);
    }
}
