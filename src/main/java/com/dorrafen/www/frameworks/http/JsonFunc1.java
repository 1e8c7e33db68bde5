/*
 * Maps a JSON string to an Observable of the class given at construction, for use in flatMap; any
 * parse failure is emitted as onError instead of being thrown.
 */
package com.dorrafen.www.frameworks.http;

import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;

/**
 * 将响应的JSON字符串解析为响应对象
 */
public class JsonFunc1<T> implements Func1<String, Observable<T>> {

    private Class<T> respClazz;

    public JsonFunc1(Class<T> respClazz) {
        this.respClazz = respClazz;
    }

    @Override
    public Observable<T> call(String s) {
        try {
            return Observable.just(new Gson().fromJson(s, respClazz));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
