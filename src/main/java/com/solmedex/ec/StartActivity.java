/*
 * Runs a splash screen that waits for two background jobs before moving on: the update setup
 * chosen from the app's channel meta-data, and the startup ad fetch with its image download. Each
 * job reports to taskHandle with a success or failure code, and either code sets the same finished
 * flag. Once both flags are set, taskForNext holds the screen until at least two seconds have
 * passed since loadData's startTime. updateDone then opens the ad screen if the ad cached in
 * CacheBean has an image URL and an edit time, or the main screen if not, and finishes this
 * activity.
 */
package com.solmedex.ec;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.solmedex.ec.app.AutoUpdateManager;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.MainAD;
import com.solmedex.ec.cache.CacheBean;
import com.solmedex.ec.file.CacheDisk;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.ad.BeginAdReq;
import com.solmedex.ec.http.resp.ad.BeginAdResp;
import com.solmedex.ec.ui.v2.ad.MainADActivity;
import com.solmedex.ec.utils.DownloadImgUtils;
import com.solmedex.ec.utils.support.StringUtils;

import java.io.File;
import java.util.List;

public class StartActivity extends BaseActivity {
    /**
     * Message codes for taskHandle. The success and failure codes of each pair are handled alike:
     * either one only marks that job as finished.
     */
    private static final int CODE_CHANNEL_PARSED = 1000;
    private static final int CODE_CHANNEL_PARSED_FAIL = 1001;

    private static final int CODE_AD_DOWNLOADED = 2000;
    private static final int CODE_AD_DOWNLOADED_FAIL = 2001;

    /**
     * Changed only inside taskHandle. Navigation is scheduled only when both of them are true.
     */
    private boolean CHANNEL_PARSED = false;
    private boolean AD_DOWNLOADED = false;
    /**
     * Static, and read in onResume: when true, resuming this screen skips both waits and goes
     * straight to updateDone. It is not set in this class.
     */
    public static boolean parse = false;

    /**
     * The reference time for the two-second minimum in taskForNext.
     */
    private long startTime;

    public static void startActivity(Context context, String orderSN) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.putExtra("orderSN", orderSN);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void loadData() {
        // Taken before either job starts, so the two-second minimum covers the whole wait.
        startTime = System.currentTimeMillis();
        parseChannel(this);
        requestForAds();
    }

    @Override
    protected void regListener() {

    }

    @Override
    public void requestServer() {

    }

    /**
     * Fetches the startup ads and caches the first one. It reports CODE_AD_DOWNLOADED once that
     * ad's image is on disk and CODE_AD_DOWNLOADED_FAIL otherwise; the download path reports
     * through its callback.
     */
    private void requestForAds() {
        HttpUtil.post(new BeginAdReq(), new HttpBaseCallback<BeginAdResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(BeginAdResp resp) {
                // A response is used only if it passes the error check and carries at least one
                // ad. Every other outcome falls through to the failure code below.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    List<MainAD> ads = resp.getData();
                    if (ads != null && ads.size() > 0) {
                        final MainAD value = ads.get(0);
                        // Cached even when the edit time is empty. In that case updateDone still
                        // opens the main screen, because it also requires an edit time.
                        CacheBean.getInstance().setMainAD(value);
                        if (!StringUtils.isEmpty(value.getEdittime())) {
                            // The image is stored in the picture directory under the ad's file
                            // name, so an existing file skips the download.
                            File tempF = new File(CacheDisk.getPictureDir() + File.separator + value.getFileName());
                            if (!tempF.exists()) {
                                DownloadImgUtils.savePicture(getContext(), value.getFileName(), value.getImageurl(), new DownloadImgUtils.DownloadCallBack() {
                                    @Override
                                    public void onDownloaded() {
                                        taskHandle.sendEmptyMessage(CODE_AD_DOWNLOADED);
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        taskHandle.sendEmptyMessage(CODE_AD_DOWNLOADED_FAIL);
                                    }
                                });
                            } else {
                                taskHandle.sendEmptyMessage(CODE_AD_DOWNLOADED);
                            }
                            // Returns here so the failure code below is not also sent after an
                            // existing file or a started download.
                            return;
                        }
                    }
                }
                taskHandle.sendEmptyMessage(CODE_AD_DOWNLOADED_FAIL);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the ad job finished on a network error, so the splash does not keep
                // waiting for it.
                taskHandle.sendEmptyMessage(CODE_AD_DOWNLOADED_FAIL);
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Created with the no-argument constructor on the activity's thread. Flag changes and the
     * check below therefore run one message at a time on that thread.
     */
    private Handler taskHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_CHANNEL_PARSED) {
                CHANNEL_PARSED = true;
            }
            if (msg.what == CODE_CHANNEL_PARSED_FAIL) {
                CHANNEL_PARSED = true;
            }

            if (msg.what == CODE_AD_DOWNLOADED) {
                AD_DOWNLOADED = true;
            }
            if (msg.what == CODE_AD_DOWNLOADED_FAIL) {
                AD_DOWNLOADED = true;
            }


            // True once both jobs have reported, however each of them ended.
            if (CHANNEL_PARSED && AD_DOWNLOADED) {
                taskForNext(startTime);
            }
        }
    };

    /**
     * 计算时间，执行完成跳转下一步
     */
    private void taskForNext(long start) {
        // Example: if the jobs end 500 ms after start, delay is 1500 ms. If they end after 2500
        // ms, delay stays 0 and updateDone is posted at once.
        long duration = System.currentTimeMillis() - start;
        long delay = 0;
        if (duration < 2000) {
            delay = 2000 - duration;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDone();
            }
        }, delay);
    }

    /**
     * Chooses an update setup from the channel meta-data string, upper-cased, with an empty
     * default when the key is missing. For the named channels, only onUpdated marks the channel
     * step done, so the splash waits for that callback. Any other channel schedules navigation
     * directly from this call's own start time and does not wait for the ad job. If the lookup
     * throws, the channel step counts as finished.
     */
    public void parseChannel(Context cx) {
        long start = System.currentTimeMillis();
        AutoUpdateManager.getInstance().setUpdateCallback(new AutoUpdateManager.UpdateCallback() {
            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onBeforeUpdate() {
            }

            @Override
            public void onUpdated() {
                taskHandle.sendEmptyMessage(CODE_CHANNEL_PARSED);
            }
        });
        try {
            String channel = cx.getPackageManager().getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL", "").toUpperCase();
            if ("BAIDU".equals(channel)) {
                AutoUpdateManager.getInstance().initBaidu(cx);
            } else if ("XIAOMI".equals(channel)) {
                AutoUpdateManager.getInstance().initXiaomi(cx, false);
            } else if ("YYB".equals(channel)) {
                AutoUpdateManager.getInstance().initYYB(cx);
            } else if ("LOCAL".equals(channel)) {
                AutoUpdateManager.getInstance().initLocalUpdate(cx);
            } else if ("360".equals(channel)) {
                AutoUpdateManager.getInstance().initQihoo(cx);
            } else {
                this.taskForNext(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.taskHandle.sendEmptyMessage(CODE_CHANNEL_PARSED_FAIL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (parse) {
            updateDone();
        }
    }

    /**
     * Reads the ad cached by requestForAds rather than a network response. A null ad, or one
     * missing its image URL or edit time, leads to the main screen.
     */
    private void updateDone() {
        Intent in;
        MainAD value = CacheBean.getInstance().getMainAD();
        //有广告时显示广告
        if (value != null
                && !StringUtils.isEmpty(value.getImageurl())
                && !StringUtils.isEmpty(value.getEdittime())
        ) {
            in = new Intent(this, MainADActivity.class);
            in.putExtra(MainADActivity.AD_KEY, value);
        } else {
            in = new Intent(this, MainActivity.class);
        }
        // setFlags replaces any flags already on the intent. Together with finish() below, it
        // removes this splash from the back stack.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
        finish();
    }
}
