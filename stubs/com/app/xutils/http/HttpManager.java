/* Small replacement of the xUtils library copy that the app imports, written for this project:
   sends RequestParams form-encoded over HttpURLConnection on x.task(), parses the body with the
   result class's @HttpResponse parser and calls back on the main thread. With the system property
   ec.server set, hosts ending in ".example" go to that base URL instead (path and query kept).
   A request sent for an earlier application (under tests, a finished test's) calls nobody back. */
package com.app.xutils.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.app.xutils.common.Callback;
import com.app.xutils.http.annotation.HttpResponse;
import com.app.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Answers of requests with a cache max age: key -> {time, body}. */
    private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();
    private static final Object TRUSTED_CACHE = new Object();

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    @SuppressWarnings("unchecked")
    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        String[] req = prepare("POST", params);
        String cached = cached(req, params);
        return (T) parse(resultType, resultType, cached != null ? cached : load(req, params, null));
    }

    /** Points a URL whose host ends in ".example" at the ec.server base when that property is set. */
    public static String rewriteUrl(String url) {
        String base = System.getProperty("ec.server");
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        try {
            URL u = new URL(url);
            if (!u.getHost().endsWith(".example")) {
                return url;
            }
            return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + u.getFile();
        } catch (IOException e) {
            return url;
        }
    }

    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        Task task = new Task(method, params, callback);
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<?>) callback).onWaiting();
        }
        x.task().execute(task);
        return task;
    }

    /** {method, url, form body}; runs the request's params builder. */
    private static String[] prepare(String method, RequestParams params) throws Throwable {
        String uri = params.prepare();
        StringBuilder body = new StringBuilder();
        for (String[] p : params.params()) {
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return new String[]{method, uri, body.toString()};
    }

    private static String cached(String[] req, RequestParams params) {
        synchronized (CACHE) {
            Object[] entry = CACHE.get(req[0] + " " + rewriteUrl(req[1]) + "?" + req[2]);
            return params.cacheMaxAge() > 0 && entry != null
                    && System.currentTimeMillis() - (Long) entry[0] < params.cacheMaxAge() ? (String) entry[1] : null;
        }
    }

    /** Sends the request; the body as a String, or the saved File with setSaveFilePath. */
    private static Object load(String[] req, RequestParams params, Task task) throws IOException {
        boolean get = "GET".equals(req[0]);
        String url = rewriteUrl(req[1]);
        if (get && req[2].length() > 0) {
            url += (url.contains("?") ? "&" : "?") + req[2];
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (task != null) {
            task.conn = conn;
        }
        try {
            conn.setConnectTimeout(params.connectTimeout());
            conn.setReadTimeout(params.connectTimeout());
            conn.setRequestMethod(req[0]);
            File file = params.saveFilePath() == null ? null : new File(params.saveFilePath());
            long have = file != null && params.autoResume() && file.exists() ? file.length() : 0;
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            if (!get) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(req[2].getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                // xUtils throws its HttpException here, whose getCode gives the status. This plain
                // IOException carries the code only in its message, so callers testing for
                // HttpException never match.
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + ": " + url);
            }
            InputStream in = conn.getInputStream();
            boolean append = code == 206;
            long total = conn.getContentLength() + (append ? have : 0);
            long current = append ? have : 0;
            OutputStream out = file != null ? new FileOutputStream(file, append) : new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[8192];
                long shown = System.currentTimeMillis();
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    current += n;
                    // The 300 ms gap between onLoading calls is fixed here; xUtils reads it from
                    // the params' loadingUpdateMaxTimeSpan, which defaults to 300.
                    if (task != null && System.currentTimeMillis() - shown > 300) {
                        shown = System.currentTimeMillis();
                        task.progress(total, current);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (task != null) {
                task.progress(total, current);
            }
            if (file != null) {
                return file;
            }
            String body = ((ByteArrayOutputStream) out).toString("UTF-8");
            if (params.cacheMaxAge() > 0) {
                synchronized (CACHE) {
                    CACHE.put(req[0] + " " + rewriteUrl(req[1]) + "?" + req[2], new Object[]{System.currentTimeMillis(), body});
                }
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }

    private static Object parse(Type type, Class<?> cls, Object body) throws Throwable {
        HttpResponse response = cls.getAnnotation(HttpResponse.class);
        if (body instanceof File || response == null && cls.isInstance(body)) {
            return body;
        }
        // Without a parser, only String and File results pass here; xUtils also loads results such
        // as byte[], JSONObject and JSONArray with built-in loaders.
        if (response == null) {
            throw new IllegalArgumentException("no @HttpResponse parser on " + cls.getName());
        }
        return response.parser().newInstance().parse(type, cls, (String) body);
    }

    /** The type argument of CommonCallback as seen from type, following superclasses and interfaces. */
    private static Type resultType(Type type, Map<TypeVariable<?>, Type> env) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Map<TypeVariable<?>, Type> vars = new HashMap<TypeVariable<?>, Type>();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            for (int i = 0; i < args.length; i++) {
                vars.put(raw.getTypeParameters()[i], env.containsKey(args[i]) ? env.get(args[i]) : args[i]);
            }
        }
        if (raw == Callback.CommonCallback.class) {
            Type t = vars.get(raw.getTypeParameters()[0]);
            return t == null || t instanceof TypeVariable ? Object.class : t;
        }
        Type found = raw.getGenericSuperclass() == null ? null : resultType(raw.getGenericSuperclass(), vars);
        for (Type i : raw.getGenericInterfaces()) {
            found = found != null ? found : resultType(i, vars);
        }
        return found;
    }

    private static final class Task implements Callback.Cancelable, Runnable {
        private final String method;
        private final RequestParams params;
        @SuppressWarnings("rawtypes")
        private final Callback.CommonCallback callback;
        private final Type type;
        private final Class<?> cls;
        private String[] req;
        volatile HttpURLConnection conn;
        private volatile boolean cancelled;
        private final Application app = x.app();

        Task(String method, RequestParams params, Callback.CommonCallback<?> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
            type = resultType(callback.getClass(), new HashMap<TypeVariable<?>, Type>());
            cls = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType()
                    : type instanceof Class ? type : Object.class);
        }

        @Override
        public void run() {
            try {
                if (cancelled) {
                    throw new Callback.CancelledException("cancelled before start");
                }
                if (req == null) {
                    req = prepare(method, params);
                    String cached = cached(req, params);
                    if (cached != null && callback instanceof Callback.CacheCallback) {
                        final Object value = parse(type, cls, cached);
                        onMain(new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {
                                if (!cancelled && ((Callback.CacheCallback) callback).onCache(value)) {
                                    deliver(TRUSTED_CACHE, null);
                                } else {
                                    x.task().execute(Task.this);
                                }
                            }
                        });
                        return;
                    }
                }
                if (callback instanceof Callback.ProgressCallback) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            ((Callback.ProgressCallback) callback).onStarted();
                        }
                    });
                }
                finish(parse(type, cls, load(req, params, this)), null);
            } catch (Throwable ex) {
                finish(null, ex);
            }
        }

        /** Runs r on the main thread while the application that sent this request is still the app's. */
        private void onMain(final Runnable r) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (app == x.app()) {
                        r.run();
                    }
                }
            });
        }

        void progress(final long total, final long current) {
            if (callback instanceof Callback.ProgressCallback) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback.ProgressCallback) callback).onLoading(total, current, true);
                    }
                });
            }
        }

        private void finish(final Object result, final Throwable ex) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    deliver(result, ex);
                }
            });
        }

        /** On the main thread: onSuccess, onError or onCancelled, then onFinished. */
        @SuppressWarnings("unchecked")
        private void deliver(Object result, Throwable ex) {
            if (cancelled) {
                callback.onCancelled(new Callback.CancelledException("cancelled by user"));
            } else if (ex != null) {
                callback.onError(ex, false);
            } else if (result != TRUSTED_CACHE) {
                try {
                    callback.onSuccess(result);
                } catch (Throwable e) {
                    callback.onError(e, true);
                }
            }
            callback.onFinished();
        }

        @Override
        public void cancel() {
            cancelled = true;
            HttpURLConnection c = conn;
            if (c != null) {
                c.disconnect();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
