/*
 * Builds, signs and sends API requests as RxJava Observables. common takes a BaseParams or Map and
 * stamps a new order number on a clone. Then, on the io scheduler, signParams fills the service's
 * ApiItem config and signs it, and the result is posted as a form or multipart request. valid is
 * applied to responses by callers such as HttpUtils and checks the signature with the same
 * service's secret key. The ApiItem for the service and current environment drives all three
 * steps: it whitelists field names, supplies the URL and holds the key.
 */
package com.dorrafen.www.frameworks.http;

import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.dorrafen.www.frameworks.libs.codec.AppSecurityTool;
import com.dorrafen.www.frameworks.libs.http.ApiConfig;
import com.dorrafen.www.frameworks.libs.http.ApiItem;
import com.dorrafen.www.frameworks.libs.http.RetrofitClient;
import com.dorrafen.www.frameworks.mvp.BaseParams;
import com.dorrafen.www.frameworks.utils.ApiItemUtils;
import com.dorrafen.www.frameworks.utils.JsonUtils;
import com.dorrafen.www.frameworks.utils.StringUtils;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;
import com.dorrafen.www.paymentcenter.utils.CloneUtils;
import com.dorrafen.www.paymentcenter.utils.FileUtils;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import retrofit.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 集中的http请求
 */
public class OpenApiServiceClient {

    /**
     * 验证返回的结果签名是否正确
     */
    public static Observable<String> valid(final String service, final String resp) {
        // Everything runs at subscription time, and any exception, including a failed signature,
        // ends the stream through onError instead of being thrown.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) { //开始

                        subscriber.onStart();
                    }
                    ApiItem apiItem = ApiConfig.getApiItem(service, YijiPayPlugin.getEnv());
                    String key = null;
                    boolean result = true;//默认验证通过
                    // With no ApiItem or no secret key the response passes unchecked; for example,
                    // a service missing from ApiConfig still emits resp unchanged.
                    if (apiItem != null) {
                        key = apiItem.getSecretKey();
                    }
                    if (key != null) { //如果key为null就不验签
                        result = AppSecurityTool.validWithKey(resp, null, key);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        if (result) {
                            subscriber.onNext(resp);
                        } else {
                            // Thrown inside the try, so the catch below delivers it as onError.
                            throw new IllegalStateException("验证签名失败");
                        }
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }

                } catch (Exception e) {//其他错误
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }

            }
        });
    }

    public static Observable<String> getOrderNo() {
        // genOrderNo runs when getOrderNo is called, not at subscription, so every subscriber to
        // one returned Observable sees the same number.
        String[] orderNo = new String[]{StringUtils.genOrderNo()};
        return Observable.from(orderNo);
    }

    public static <T> Observable<ApiItem> signParams(final String service, final T p) {
        return Observable.create(new Observable.OnSubscribe<ApiItem>() {
            @Override
            public void call(Subscriber<? super ApiItem> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onStart();
                    }

                    // A service absent from ApiConfig for the current environment fails the stream
                    // with IllegalStateException.
                    ApiItem apiItem = ApiConfig.getApiItem(service, YijiPayPlugin.getEnv());
                    if (apiItem == null) {
                        throw new IllegalStateException("service " + service + " is not found");//没有找到接口
                    }

                    // Only non-empty values whose key already exists in the item's config are
                    // copied. For example, {amount: "10", extra: "x", memo: ""} against a config
                    // holding amount and memo sets only amount. The config is written in place on
                    // the ApiItem returned by getApiItem.
                    Map<String, String> map = JsonUtils.readObject(p);
                    for (String key : map.keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            String value = map.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                if (apiItem.getConfig().containsKey(key)) {//过滤无需要配置的字段
                                    apiItem.getConfig().put(key, value);
                                }
                            }
                        }
                    }

                    Map<String, String> urlParams = apiItem.getConfig();

                    String oldSign = null;
                    if (urlParams != null && urlParams.containsKey("sign")) {
                        oldSign = urlParams.get("sign");
                    }
                    // A preset sign is kept unless it is empty or a placeholder recognised by
                    // needOverwrite; otherwise a new one is computed.
                    if (TextUtils.isEmpty(oldSign) || ApiItemUtils.needOverwrite(oldSign)) {
                        //去除空值和占位符
                        Map<String, String> stringMap = new HashMap<>(urlParams);
                        // Signing skips empty and placeholder values. This branch runs only when
                        // sign itself is empty or a placeholder, so the sign entry is always left
                        // out of what is signed.
                        for (String key : urlParams.keySet()) {
                            String va = urlParams.get(key);
                            if (TextUtils.isEmpty(va) || ApiItemUtils.needOverwrite(va)) {
                                stringMap.remove(key);
                            }
                        }
                        oldSign = AppSecurityTool.signWithKey(stringMap, null, apiItem.getSecretKey());
                    }
                    // Writes the kept or new signature back into the config, which the send step
                    // reads as its fields.
                    apiItem.getConfig().put("sign", oldSign);

                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(apiItem);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } catch (ConnectException e) {
                    // Connection and timeout failures are reported with a user-facing retry
                    // message that wraps the cause.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new RuntimeException("连接超时，请重试", e));
                    }
                } catch (SocketTimeoutException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new RuntimeException("连接超时，请重试", e));
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }

            }
        });
    }

    public static <T> Observable<String> common(final String service, T p) {

        // Checked when common is called, not at subscription, so a null or unsupported argument
        // throws IllegalArgumentException straight to the caller.
        if (p == null || !((p instanceof BaseParams) || (p instanceof Map))) {
            throw new IllegalArgumentException();
        }

        // The order number below is written into the value returned by CloneUtils.clone, not into
        // p itself.
        final T object = CloneUtils.clone(p);

        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) { //开始
                        subscriber.onStart();
                    }
                    // Generated inside the subscription, so each subscribe gets a fresh order
                    // number. BaseParams receive it through setOrderNo, and maps receive it under
                    // the key orderNo.
                    String orderNo = StringUtils.genOrderNo();
                    if (object instanceof BaseParams) {
                        ((BaseParams) object).setOrderNo(orderNo);
                    } else if (object instanceof Map) {
                        ((Map<String, String>) object).put("orderNo", orderNo);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(object);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    //其他错误
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
                .observeOn(Schedulers.io()).flatMap(new Func1<T, Observable<ApiItem>>() {
                    @Override
                    public Observable<ApiItem> call(T t) {
                        // signParams and the request building below run on the io scheduler chosen
                        // by the preceding observeOn.
                        return signParams(service, t);
                    }
                }).flatMap(new Func1<ApiItem, Observable<String>>() {
                    @Override
                    public Observable<String> call(ApiItem apiItem) {
                        Observable<String> observable = null;
                        try {
                            // Whether HTTP logging is on is read for each request when the
                            // Retrofit instance is obtained.
                            boolean log = YijiPayPlugin.getLogShown();
                            Retrofit retrofit = RetrofitClient.getRetrofitString(log);
                            OpenApiService openApiService = retrofit.create(OpenApiService.class);
                            Map<String, String> urlParams = apiItem.getConfig();
                            // Files are read from the cloned parameters, not from the ApiItem, and
                            // a non-empty file map switches the call to a multipart upload.
                            Map<String, File> files = JsonUtils.readFiles(object);
                            if (files != null && !files.isEmpty()) {
                                Map<String, RequestBody> params = new HashMap<>();
                                if (urlParams != null && !urlParams.isEmpty()) {
                                    for (String key : urlParams.keySet()) {
                                        String value = urlParams.get(key);
                                        // Empty keys, empty values and unreplaced placeholders are
                                        // dropped, matching the filtering applied when signing.
                                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)
                                                && !ApiItemUtils.needOverwrite(value)) {
                                            params.put(key, RequestBody.create(MediaType.parse("text/plain"), urlParams.get(key)));
                                        }
                                    }
                                }
                                for (String key : files.keySet()) {
                                    if (!TextUtils.isEmpty(key)) {
                                        File file = files.get(key);
                                        // A file is attached only if it exists and its key is one
                                        // of the configured fields; other files are skipped
                                        // without error.
                                        if (file != null && file.exists()) {
                                            if (urlParams.containsKey(key)) {
                                                params.put(String.format("%s\"; fileName=\"%s.jpg", key, FileUtils
                                                        .getFileNameWithoutSuffix(file)), RequestBody.create(MediaType
                                                        .parse("image/*"), file));
                                            }
                                        }
                                    }
                                }
                                // Posts to the ApiItem's URL; the signature was computed in
                                // signParams before any file parts existed.
                                observable = openApiService.upload(apiItem.getUrl(), params);
                            } else {
                                Map<String, String> params = new HashMap<>();
                                if (urlParams != null && !urlParams.isEmpty()) {
                                    for (String key : urlParams.keySet()) {
                                        String value = urlParams.get(key);
                                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)
                                                && !ApiItemUtils.needOverwrite(value)) {
                                            params.put(key, value);
                                        }
                                    }
                                }
                                // Without files, the same filtered fields are sent form-encoded.
                                observable = openApiService.common(apiItem.getUrl(), params);
                            }
                        } catch (ConnectException e) {
                            // Func1 cannot throw checked exceptions, so every failure is rethrown
                            // unchecked and reaches the subscriber as onError, with connect and
                            // timeout failures getting the retry message.
                            throw new RuntimeException("连接超时，请重试", e);
                        } catch (SocketTimeoutException e) {
                            throw new RuntimeException("连接超时，请重试", e);
                        } catch (Exception e) {
                            //其他错误
                            throw new RuntimeException(e.getMessage(), e);
                        }
                        // The returned Observable has not run yet; the HTTP call happens when
                        // flatMap subscribes to it.
                        return observable;
                    }
                });
    }
}
