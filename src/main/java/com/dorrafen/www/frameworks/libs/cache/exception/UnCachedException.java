/*
 * Unchecked exception that CacheManager raises when reading from either cache level fails; it
 * keeps the underlying cause.
 */
package com.dorrafen.www.frameworks.libs.cache.exception;

public class UnCachedException extends RuntimeException {


	public UnCachedException() {
		super();
	}

	public UnCachedException(String detailMessage) {
		super(detailMessage);
	}

	public UnCachedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public UnCachedException(Throwable throwable) {
		super(throwable);
	}
}
