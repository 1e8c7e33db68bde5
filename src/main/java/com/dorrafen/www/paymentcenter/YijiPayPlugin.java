/*
 * Static entry point of the payment module: it holds the environment name, partner id and secret
 * key, exposes result codes to callers, and starts the bind-card and payment flows. Each of the
 * three settings lives in a static field and is mirrored into CacheManager under its own key. The
 * getters reload a null field from the cache, so values survive through the cache while the fields
 * start empty. Both start flows read the three settings, wipe the cache with removeAll, write the
 * settings back, then store per-flow data such as the partner user id and prepared user info
 * before launching the next screen.
 */
package com.dorrafen.www.paymentcenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dorrafen.www.frameworks.http.JsonFunc1;
import com.dorrafen.www.frameworks.http.OpenApiServiceClient;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.libs.http.ApiConfig;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.application.AppContext;
import com.dorrafen.www.paymentcenter.entities.BaseUserParams;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.nfc.YijiNfcPlugin;
import com.dorrafen.www.paymentcenter.ui.activities.bindcard.MyBankCardListActivity;
import com.dorrafen.www.paymentcenter.ui.activities.payment.TradeInfoActivity;
import com.dorrafen.www.paymentcenter.ui.dialogs.LoadingDialog;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 提供设置partnerId, secretKey, 开发模式等
 */

public class YijiPayPlugin {

    /**
     * Used by refreshConfig and by the bind-card error path to log warnings.
     */
    private static final LogUtils log = new LogUtils(YijiPayPlugin.class);

    /**
     * 支付成功（包含非即时到帐）
     */
    public static final int RESULT_PAY_SUCCESS = 200;

    /**
     * 支付中
     */
    public static final int RESULT_PAYING = 201;

    /**
     * 支付失败
     */
    public static final int RESULT_PAY_FAILURE = 400;

    /**
     * 支付取消
     */
    public static final int RESULT_PAY_CANCEL = 300;

    /**
     * 支付异常
     */
    public static final int RESULT_PAY_EXCEPTION = 401;

    /**
     * Null until setEnv runs or getEnv loads it from the cache under r_current_env.
     */
    private static String env = null;

    private static String partnerId = null;

    private static String secretKey = null;

    /**
     * 初始化支付模块
     * @param applicationContext Application
     */
    public static void init(Application applicationContext) {
        // Only forwards the Application to AppContext.init; no settings are read or written here.
        AppContext.init(applicationContext);
    }

    public static final String ENV_PNET = "pnet";

    public static final String ENV_SNET = "snet";

    //沙箱环境
    public static final String ENV_STEST = "stest";

    //线上环境
    public static final String ENV_RELEASE = "release";

    /**
     * 设置操作环境
     * @param env YijiPayPlugin.ENV_STEST
     */
    public static void setEnv(String env) {
        YijiPayPlugin.env = env;
        // The same name goes to the NFC plugin and into the cache, so the NFC module and later
        // getEnv calls read the same value.
        YijiNfcPlugin.setEnv(env);
        CacheManager.getInstance().put("r_current_env", env);
    }

    public static String getEnv() {
        // Once non-null, the field is returned without reading the cache again, so a value later
        // put straight into the cache is not picked up.
        if (env == null) {
            env = (String) CacheManager.getInstance().get("r_current_env");
        }
        return env;
    }

    public static String getPartnerId() {
        if (partnerId == null) {
            partnerId = (String) CacheManager.getInstance().get("r_current_partnerId");
        }
        return partnerId;
    }

    /**
     * 商户ID
     * @param partnerId  partnerId
     */
    public static void setPartnerId(String partnerId) {
        YijiPayPlugin.partnerId = partnerId;
        CacheManager.getInstance().put("r_current_partnerId", partnerId);
        // The cache entry is written before updateEnvConfigs runs, so the refresh happens after
        // the new id is stored.
        ApiConfig.updateEnvConfigs();
    }

    public static String getSecretKey() {
        if (secretKey == null) {
            secretKey = (String) CacheManager.getInstance().get("r_current_secretKey");
        }
        return secretKey;
    }

    /**
     * 设置密钥
     * @param secretKey secretKey
     */
    public static void setSecretKey(String secretKey) {
        YijiPayPlugin.secretKey = secretKey;
        CacheManager.getInstance().put("r_current_secretKey", secretKey);
        // Same order as setPartnerId: field, then cache, then updateEnvConfigs.
        ApiConfig.updateEnvConfigs();
    }

    /**
     * 调试模式
     * @param showLog
     */
    public static void setLogShown(boolean showLog) {
        // Logging is turned on with one fixed level value and off with 0; getLogShown checks for
        // that exact value, so any other level set elsewhere reads as not shown.
        LogUtils.LogLevel.LOG_LEVEL = showLog ? 1118480 : 0;
    }

    /**
     * 是否显示打印log
     * @return
     */
    public static boolean getLogShown() {
        return LogUtils.LogLevel.LOG_LEVEL == 1118480;
    }

    /**
     * 刷新接口配置
     * @param context
     */
    public static void refreshConfig(Context context) {
        try {
            // Any exception from ApiConfig.init is caught and logged as a warning, so callers
            // never see a failure from this method.
            ApiConfig.init(context);
        } catch (Exception e) {
            log.w(e.getMessage(), e);
        }
    }

    /**
     * 启动绑卡前准备
     * @param context
     * @param partnerUserId
     * @throws Exception
     */
    public static void startBindCard(final Context context, final String partnerUserId, final PreparedUserInfo preparedUserInfo) throws Exception {
        // Only the context is checked; partnerUserId and preparedUserInfo may be null.
        if (context == null) {
            throw new IllegalArgumentException("missing parameter");
        }
        // Read through the getters before the cache is wiped; the getters also load any null
        // static field from the cache as a side effect.
        String currentEnv = getEnv();
        String currentPartnerId = getPartnerId();
        String currentSecretKey = getSecretKey();
        //所有参数清空处理
        CacheManager.getInstance().removeAll();
        // removeAll also drops the cached env, partnerId and secretKey entries, so they are
        // written back from the values loaded above.
        CacheManager.getInstance().put("r_current_env", currentEnv);
        CacheManager.getInstance().put("r_current_partnerId", currentPartnerId);
        CacheManager.getInstance().put("r_current_secretKey", currentSecretKey);
        // Shown when the request is subscribed and dismissed on completion or on error.
        final LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        builder.setTitle("易极付");
        builder.setMessage("正在加载...");
        final LoadingDialog loadingDialog = builder.create();
        BaseUserParams params = new BaseUserParams();
        params.setPartnerUserId(partnerUserId);
        // Queries the partner user's bound cards through the open API and converts the JSON into
        // QueryBindCardsResponse. subscribeOn(mainThread) makes doOnSubscribe show the dialog on
        // the main thread. The final observeOn delivers onNext, onError and onCompleted there too,
        // so the toasts, dialog dismissals and activity launch all run on the UI thread.
        OpenApiServiceClient.common("mpayPFQueryBindCards",
                        params)
                .flatMap(new JsonFunc1<QueryBindCardsResponse>(
                        QueryBindCardsResponse.class))
                .observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryBindCardsResponse>() {
            @Override
            public void onCompleted() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                log.w(e);
                ToastUtils.showShort(context, "打开绑卡列表失败");
            }

            @Override
            public void onNext(QueryBindCardsResponse queryBindCardsResponseModel) {
                // Only a non-null response whose result code equals the EXECUTE_SUCCESS string
                // counts as success; anything else shows a retry toast and does not open the list.
                if (queryBindCardsResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals
                        (queryBindCardsResponseModel.getResultCode())) {

                    CacheManager cacheManager = CacheManager.getInstance();
                    //准备用户信息
                    CacheManager.getInstance().put("r_prepared_user_info", preparedUserInfo);
                    // Written after the earlier removeAll, so these entries come from this flow
                    // only; the prepared user info just above is passed to the cache even when
                    // null.
                    cacheManager.put("r_current_partnerUserId", partnerUserId);
                    //保存信息
                    BindCardUtils.saveBindCards(queryBindCardsResponseModel);
                    //进入绑卡列表
                    MyBankCardListActivity.launch(context, partnerUserId);
                } else {
                    ToastUtils.showShort(context, "读取银行卡列表失败，请重试！");
                }
            }
        });
    }

    /**
     * Bind-card flow without prepared user info.
     */
    public static void startBindCard(final Context context, final String partnerUserId) throws Exception {
        startBindCard(context, partnerUserId, null);
    }

    /**
     * Payment flow without a partner user id.
     */
    public static void startPay(Activity context, String tradeNo, int requestCode, PreparedUserInfo preparedUserInfo) throws Exception {
        startPay(context, tradeNo, requestCode, null, preparedUserInfo);
    }

    /**
     * 启动支付
     * @param context
     * @param tradeNo
     * @param requestCode
     * @throws Exception
     */
    public static void startPay(Activity context, String tradeNo, int requestCode) throws Exception {
        // Payment flow with neither a partner user id nor prepared user info.
        startPay(context, tradeNo, requestCode, null, null);
    }

    /**
     * 启动支付
     * @param context 上下文
     * @param tradeNo tradeNo
     * @param requestCode requestCode
     * @param partnerUserId partnerUserId
     * @throws Exception
     */
    public static void startPay(Activity context, String tradeNo, int requestCode, String partnerUserId, PreparedUserInfo preparedUserInfo) throws Exception {
        // An empty trade number is rejected along with a null activity; requestCode is passed
        // unchanged to launchForResult.
        if (context == null || TextUtils.isEmpty(tradeNo)) {
            throw new IllegalArgumentException("missing parameter");
        }
        String currentEnv = getEnv();
        String currentPartnerId = getPartnerId();
        String currentSecretKey = getSecretKey();
        //所有参数清空处理
        CacheManager.getInstance().removeAll();
        // Same restore as in startBindCard: the three settings read above are written back after
        // the wipe.
        CacheManager.getInstance().put("r_current_env", currentEnv);
        CacheManager.getInstance().put("r_current_partnerId", currentPartnerId);
        CacheManager.getInstance().put("r_current_secretKey", currentSecretKey);
        //保存用户ID
        if (!TextUtils.isEmpty(partnerUserId)) {
            // Skipped for a null or empty id; because removeAll ran first, no earlier partner user
            // id remains in the cache in that case.
            CacheManager.getInstance().put("r_current_partnerUserId", partnerUserId);
        }
        //准备用户信息
        CacheManager.getInstance().put("r_prepared_user_info", preparedUserInfo);
        //跳转到交易信息界面
        TradeInfoActivity.launchForResult(context, tradeNo, requestCode);
    }

    /**
     * 启动支付
     * @param context 上下文
     * @param tradeNo tradeNo
     * @param requestCode requestCode
     * @param partnerUserId partnerUserId
     * @throws Exception
     */
    public static void startPay(Activity context, String tradeNo, int requestCode, String partnerUserId) throws Exception {
        // Payment flow without prepared user info.
        startPay(context, tradeNo, requestCode, partnerUserId, null);
    }
}
