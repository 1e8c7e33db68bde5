/*
 * Builds a Retrofit instance whose calls return Observables of raw response text, with an OkHttp
 * interceptor that may redirect each request and log its URL. Each call creates a new client and
 * Retrofit, so instances share no state.
 */
package com.dorrafen.www.frameworks.libs.http;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.dorrafen.www.frameworks.utils.LogUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import retrofit.Converter;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * Retrofit客户端：接口地址为完整的@Url，响应体按字符串返回。
 * 设置了系统属性ec.server时，主机以.example结尾的请求改发到该地址（保留路径和参数）。
 */
public class RetrofitClient {

    private static final LogUtils log = new LogUtils(RetrofitClient.class);

    public static Retrofit getRetrofitString(final boolean showLog) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.httpUrl();
                // The property is read on every request, so it can change at runtime; when it is
                // unset, parsing the empty default returns null and the request goes out
                // unchanged.
                HttpUrl server = HttpUrl.parse(System.getProperty("ec.server", ""));
                if (server != null && url.host().endsWith(".example")) {
                    // Only scheme, host and port are replaced, so path and query are kept: with
                    // the property set to http, host H and port 8080, a request to
                    // openapi.pay.example/gateway?a=1 goes to H:8080/gateway?a=1.
                    url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                if (showLog) {
                    log.d("request:" + url);
                }
                return chain.proceed(request);
            }
        });
        return new Retrofit.Builder()
                .baseUrl("http://openapi.pay.example/")
                .client(client)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
                        // Only String bodies are converted; for any other type this factory
                        // returns null, and no other converter factory is added, so such a return
                        // type has no converter.
                        if (type != String.class) {
                            return null;
                        }
                        return new Converter<ResponseBody, String>() {
                            @Override
                            public String convert(ResponseBody value) throws IOException {
                                // string() reads the whole body into memory and closes it.
                                return value.string();
                            }
                        };
                    }
                })
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
