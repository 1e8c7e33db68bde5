/*
 * Receives one request's events: onStart, then results or onError, then onStop.
 */
package com.dorrafen.www.frameworks.http;

/**
 * 封装回调接口
 *
 */
public interface Callback<T> {
    void onStart();

    void onCallback(T t);

    void onError(Throwable e);

    void onStop();
}
