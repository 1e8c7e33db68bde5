/* Small replacement of the xUtils library copy that the app imports, written for this project:
   a request's uri, settings and form parameters. The fields of a subclass (and of its superclasses
   up to this class) go out as parameters named after the fields. */
package com.app.xutils.http;

import com.app.xutils.http.annotation.HttpRequest;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Only form parameters and a few settings are kept here; xUtils's RequestParams also carries
 * headers, query and file parameters, which this class does not have.
 */
public class RequestParams {

    private String uri;
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private long cacheMaxAge;
    private int connectTimeout = 15 * 1000;
    private boolean autoResume;
    private String saveFilePath;
    private int signedFrom = -1;

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /** Cancel always closes the connection at once. */
    public void setCancelFast(boolean cancelFast) {
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    long cacheMaxAge() {
        return cacheMaxAge;
    }

    int connectTimeout() {
        return connectTimeout;
    }

    boolean autoResume() {
        return autoResume;
    }

    String saveFilePath() {
        return saveFilePath;
    }

    /** Runs the @HttpRequest builder's buildSign and works out the uri (host + "/" + path). */
    String prepare() throws Throwable {
        HttpRequest req = getClass().getAnnotation(HttpRequest.class);
        if (req != null) {
            if (uri == null) {
                uri = req.host() + "/" + req.path();
            }
            // a request sent again is signed again, not twice
            if (signedFrom >= 0) {
                bodyParams.subList(signedFrom, bodyParams.size()).clear();
            }
            signedFrom = bodyParams.size();
            // Only buildSign is called here; in xUtils, preparing a request also runs the
            // builder's buildUri and buildParams before signing.
            req.builder().newInstance().buildSign(this, req.signs());
        }
        return uri;
    }

    /** The non-null fields of the subclasses, then the explicit body parameters. */
    List<String[]> params() throws IllegalAccessException {
        List<String[]> list = new ArrayList<String[]>();
        Gson gson = null;
        for (Class<?> c = getClass(); c != RequestParams.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(this);
                if (value == null) {
                    continue;
                }
                Iterable<?> values = value instanceof Iterable ? (Iterable<?>) value
                        : java.util.Collections.singletonList(value);
                for (Object v : values) {
                    if (v == null) {
                        continue;
                    }
                    boolean plain = v instanceof CharSequence || v instanceof Number || v instanceof Boolean
                            || v instanceof Character || v instanceof Enum;
                    if (!plain && gson == null) {
                        gson = new Gson();
                    }
                    list.add(new String[]{f.getName(), plain ? v.toString() : gson.toJson(v)});
                }
            }
        }
        for (String[] p : bodyParams) {
            if (p[1] != null) {
                list.add(p);
            }
        }
        return list;
    }
}
