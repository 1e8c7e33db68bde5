/*
 * Sends requests through xUtils' x.http(), first filling the common request fields through
 * BaseRequestUtil. Plain post and get use processBaseReuest, the ByUser variants use
 * processUserBaseReuest to add the stored login token, and the ToCache variants also set a cache
 * lifetime given in minutes. The Sync methods block and return the parsed result, or null on any
 * failure; the others return at once and report through the callback. A null RequestParams makes
 * every method return without sending.
 */
package com.solmedex.ec.http.common;

import com.app.xutils.http.RequestParams;
import com.app.xutils.x;

/**
 * 类名称：HttpUtil
 * 类描述：Http工具
 */
public class HttpUtil {

    /**
     * http-异步
     * @param requestParams
     * @param callback
     */
    public static void post(RequestParams requestParams, HttpBaseCallback callback){
        if(requestParams==null) return;

        // The common fields must be set before x.http().post queues the request, or the request
        // goes out without them.
        BaseRequestUtil.processBaseReuest (requestParams);
        x.http().post(requestParams, callback);
    }

    /**
     * http-异步
     * @param requestParams
     * @param callback
     */
    public static void get(RequestParams requestParams, HttpBaseCallback callback){
        if(requestParams==null) return;

        BaseRequestUtil.processBaseReuest (requestParams);
        x.http().get(requestParams, callback);
    }

    /**
     * http-异步
     * @param requestParams
     * @param callback
     */
    public static void postByUser(RequestParams requestParams, HttpBaseCallback callback){
        if(requestParams==null) return;

        // If no login is stored, the request is still sent, but without any of the common fields.
        BaseRequestUtil.processUserBaseReuest (requestParams);
        x.http().post(requestParams, callback);
    }

    /**
     * http-异步
     * @param requestParams
     * @param callback
     */
    public static void getByUser(RequestParams requestParams, HttpBaseCallback callback){
        if(requestParams==null) return;

        BaseRequestUtil.processUserBaseReuest (requestParams);
        x.http().get(requestParams, callback);
    }

    /**
     * http-异步-缓存
     * @param cacheMinutes 缓存过期时长（单位：分钟）
     * @param requestParams
     * @param callback
     */
    public static void postToCache(int cacheMinutes,RequestParams requestParams, HttpCacheCallback callback){
        if(requestParams==null) return;

        BaseRequestUtil.processBaseReuest (requestParams);

        // Zero or negative minutes become one minute. The lifetime is converted to milliseconds,
        // so 5 minutes gives 5*60*1000 = 300000. The product uses int arithmetic and stays in
        // range for up to 35791 minutes.
        if(cacheMinutes<=0) cacheMinutes=1;
        requestParams.setCacheMaxAge (cacheMinutes*60*1000);
        x.http().post(requestParams, callback);
    }

    /**
     * http-异步-缓存
     * @param cacheMinutes 缓存过期时长（单位：分钟）
     * @param requestParams
     * @param callback
     */
    public static void getToCache(int cacheMinutes,RequestParams requestParams, HttpCacheCallback callback){
        if(requestParams==null) return;

        BaseRequestUtil.processBaseReuest (requestParams);
        if(cacheMinutes<=0) cacheMinutes=1;
        requestParams.setCacheMaxAge (cacheMinutes*60*1000);
        x.http().get(requestParams, callback);
    }

    /**
     * http-异步-缓存
     * @param cacheMinutes 缓存过期时长（单位：分钟）
     * @param requestParams
     * @param callback
     */
    public static void postByUserToCache(int cacheMinutes,RequestParams requestParams, HttpCacheCallback callback){
        if(requestParams==null) return;

        BaseRequestUtil.processUserBaseReuest (requestParams);
        if(cacheMinutes<=0) cacheMinutes=1;
        requestParams.setCacheMaxAge (cacheMinutes*60*1000);
        x.http().post(requestParams, callback);
    }

    /**
     * http-异步-缓存
     * @param cacheMinutes 缓存过期时长（单位：分钟）
     * @param requestParams
     * @param callback
     */
    public static void getByUserToCache(int cacheMinutes,RequestParams requestParams, HttpCacheCallback callback){
        if(requestParams==null) return;

        BaseRequestUtil.processUserBaseReuest (requestParams);
        if(cacheMinutes<=0) cacheMinutes=1;
        requestParams.setCacheMaxAge (cacheMinutes*60*1000);
        x.http().get(requestParams, callback);
    }

    /**
     * http-同步-缓存
     * @param cacheMinutes 缓存过期时长（单位：分钟）
     * @param requestParams
     * @param resultType
     */
    public static <T> T postSyncByUserToCache(int cacheMinutes,RequestParams requestParams,Class<T> resultType) {
        // Null comes back both for null params and when the call throws, so callers cannot tell a
        // failed request from missing input.
        if(requestParams==null) return null;

        BaseRequestUtil.processUserBaseReuest (requestParams);
        if(cacheMinutes<=0) cacheMinutes=1;
        requestParams.setCacheMaxAge (cacheMinutes*60*1000);
        T result=null;
        try {
            // Runs on the calling thread and blocks until the response is parsed into resultType;
            // any Throwable is printed and swallowed.
            result = x.http().postSync(requestParams,resultType);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return result;
    }

    /**
     * http-同步
     * @param requestParams
     * @param resultType
     */
    public static <T> T postSyncByUser(RequestParams requestParams,Class<T> resultType) {
        if(requestParams==null) return null;

        BaseRequestUtil.processUserBaseReuest (requestParams);

        // This variant sets a 5 second connect timeout instead of a cache lifetime.
        requestParams.setConnectTimeout(5*1000);
        T result=null;
        try {
            result = x.http().postSync(requestParams,resultType);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return result;
    }

}
