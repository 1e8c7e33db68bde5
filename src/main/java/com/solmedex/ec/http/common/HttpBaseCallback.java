/*
 * Base for plain request callbacks: it logs errors and cancellations under the EC tag and leaves
 * onSuccess and onFinished to subclasses.
 */
package com.solmedex.ec.http.common;

import com.app.xutils.common.Callback;
import com.solmedex.ec.utils.LogUtils;

/**
 * 类名称：HttpBaseCallback
 * 类描述：基础回调
 */
public abstract class HttpBaseCallback <ResultType> implements Callback.CommonCallback<ResultType>{

    @Override
    public void onError(Throwable throwable, boolean b) {
        LogUtils.I("EC","+++++HttpBaseCallback:onError "+throwable.toString());
    }

    @Override
    public void onCancelled(CancelledException cex){
        LogUtils.I("EC","+++++HttpBaseCallback:onCancelled");
    }

}
