/*
 * Retrofit interface that posts to a full URL chosen per call: common sends form-encoded fields,
 * upload sends multipart parts keyed by part name, and both emit the body as a String.
 */
package com.dorrafen.www.frameworks.http;

import com.squareup.okhttp.RequestBody;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PartMap;
import retrofit.http.Url;

import rx.Observable;

/**
 * 集中的http请求
 *
 */
public interface OpenApiService {

    @FormUrlEncoded
    @POST
    Observable<String> common(@Url String url, @FieldMap Map<String, String> params);

    @Multipart
    @POST
    Observable<String> upload(@Url String url, @PartMap Map<String, RequestBody> params);
}
