/*
 * Base for cache-aware callbacks: it logs errors and cancellations under the EC tag, and
 * subclasses still supply onSuccess, onFinished and the onCache hook of CacheCallback.
 */
package com.solmedex.ec.http.common;

import com.app.xutils.common.Callback;
import com.solmedex.ec.utils.LogUtils;

/**
 * 类名称：HttpCacheCallback
 * 类描述：缓存通知基类
 */
public abstract class HttpCacheCallback <ResultType> implements Callback.CacheCallback<ResultType>{
    @Override
    public void onError(Throwable throwable, boolean b) {
        LogUtils.I("EC","+++++HttpCacheCallback:onError "+throwable.toString());
    }

    @Override
    public void onCancelled(CancelledException cex){
        LogUtils.I("EC","+++++HttpCacheCallback:onCancelled");
    }
}
