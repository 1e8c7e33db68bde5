/*
 * Runs one signed API call and relays its events to a Callback on the Android main thread. The
 * Builder collects the service name, callback and response class, and its request copies them into
 * a fresh HttpUtils. The chain builds and sends the request, checks the response signature with
 * valid, and parses the JSON into respClazz through JsonFunc1. The returned Subscription can
 * cancel the call.
 */
package com.dorrafen.www.frameworks.http;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 集中的http请求
 *
 */
public class HttpUtils<T> {

    private String service;
    private Callback<T> callback;
    private Class<T> respClazz;

    public static class Builder<T> {

        private String service;
        private Callback<T> callback;
        private Class<T> respClazz;


        public Subscription request(Object t) {
            // A new instance per call lets one Builder issue several requests; any field left
            // unset stays null, and a null callback just silences events.
            HttpUtils<T> httpUtils = new HttpUtils<>();
            httpUtils.service = service;
            httpUtils.callback = callback;
            httpUtils.respClazz = respClazz;

            return httpUtils.request(t);
        }


        public Builder<T> setService(String s) {
            this.service = s;
            return this;
        }

        public Builder<T> setCallback(Callback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> setRespClazz(Class<T> respClazz) {
            this.respClazz = respClazz;
            return this;
        }
    }


    public Subscription request(Object t) {
        return OpenApiServiceClient.common(service, t)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return OpenApiServiceClient.valid(service, s);
                    }
                })
                .flatMap(new JsonFunc1<T>(respClazz))
                .observeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscription, which the subscribeOn below places on the main
                        // thread, so onStart may update views.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onStop();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Connect and timeout failures are replaced by a user-facing retry
                            // message that keeps the original as its cause.
                            if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                                e = new RuntimeException("连接超时，请重试", e);
                            }
                            callback.onError(e);
                            // An erroring stream never reaches onCompleted, so onStop is called
                            // here to make it run once per request either way.
                            callback.onStop();
                        }

                    }

                    @Override
                    public void onNext(T t) {
                        if (callback != null) {
                            callback.onCallback(t);
                        }
                    }
                });
    }
}
