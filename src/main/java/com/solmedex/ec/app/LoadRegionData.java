/*
 * Fetches the full region list from the server when constructed and writes it to the local
 * database. The request is started from an AsyncTask's background method; the HTTP callback then
 * saves a non-empty result through RegionDaoUtil and removes any pending reload message. A
 * response that fails the error check instead posts a reload message to the handler 30 seconds
 * later.
 */
package com.solmedex.ec.app;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.RegionAllReq;
import com.solmedex.ec.http.resp.base.RegionAllResp;
import com.solmedex.ec.utils.LogUtils;

public class LoadRegionData {
    // 强制更新数据
    private final static int RELOAD_DATA = 100;
    Context context;

    public LoadRegionData(Context context) {
        this.context = context;
        // The task only starts the request and returns null, so the result is handled in the HTTP
        // callback, not in the task.
        new GetDataTask().execute();
    }

    // 数据加载
    private void loadAllRegionData() {
        LogUtils.I("EC", "loadAllRegionData");
        HttpUtil.post(new RegionAllReq(), new HttpBaseCallback<RegionAllResp>() {

            @Override
            public void onSuccess(RegionAllResp resp) {
                // A successful response with a null or empty list is neither saved nor
                // rescheduled.
                if (HttpErrorUtil.processHttpError(context, resp)) {
                    if (resp.getData() != null && resp.getData().size() > 0) {
                        // 地址数据放入数据库
                        RegionDaoUtil.saveRegion(resp);
                        // 移除强制更新消息
                        mHandler.removeMessages(RELOAD_DATA);
                    }
                } else {
                    // 30 * 1000 milliseconds puts the message 30 seconds in the future.
                    mHandler.sendEmptyMessageDelayed(RELOAD_DATA, 30 * 1000);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RELOAD_DATA:

                    break;
            }
        }

        ;
    };

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            loadAllRegionData();

            return null;
        }

    }
}
