/* Small replacement of the okhttputils library that the app imports, written for this project: GET downloads
   over okhttp3 into a FileCallback, called back on the main thread, cancellable by tag. With the system
   property ec.server set (a base URL), a URL whose host ends in ".example" goes to that base instead,
   path and query kept. */
package com.lzy.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils sInstance;
    private static Application sContext;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public void cancelTag(Object tag) {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    static String rewrite(String url) {
        String server = System.getProperty("ec.server");
        HttpUrl httpUrl = HttpUrl.parse(url);
        // The okhttputils library sends every URL unchanged; only this replacement redirects a
        // host ending in .example, and it keeps the URL as given when ec.server is unset or the
        // URL does not parse.
        if (server == null || httpUrl == null || !httpUrl.host().endsWith(".example")) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(server);
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public static class GetRequest {

        private final String mUrl;
        private Object mTag;

        GetRequest(String url) {
            mUrl = url;
        }

        public GetRequest tag(Object tag) {
            mTag = tag;
            return this;
        }

        public void execute(final FileCallback callback) {
            final OkHttpUtils utils = getInstance();
            Request request = new Request.Builder().url(rewrite(mUrl)).tag(mTag).build();
            utils.mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    utils.deliver(call, null, null, e, callback);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        utils.deliver(call, response, callback.saveFile(response), null, callback);
                    } catch (IOException e) {
                        utils.deliver(call, response, null, e, callback);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    /** On the main thread, unless the call was cancelled. */
    private void deliver(final Call call, final Response response, final File file, final Exception e,
            final FileCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (e == null) {
                    callback.onSuccess(file, call, response);
                } else {
                    callback.onError(call, response, e);
                }
            }
        });
    }
}
