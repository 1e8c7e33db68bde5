/*
 * Registers a per-user JPush alias and reports it to the server. setAlias stores the context and
 * reuses an alias cached in preferences under "P_JPush_Alias_Key" plus the user name. If none is
 * cached, it computes one with getAlias and posts it to mHandler, which calls
 * JPushInterface.setAlias. On success the callback caches the alias and binds it through
 * setUser2Alias; on a timeout it reposts the same alias to mHandler after one minute. getAlias,
 * the handler and the callback all read the singleton's shared context field, so setAlias must run
 * before them.
 */
package com.solmedex.ec.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solmedex.ec.config.Constants;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.req.uc.UserBindInfoReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.UserBindInfoResp;
import com.solmedex.ec.security.MD5Util;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.PreferencesUtils;
import com.solmedex.ec.utils.support.StringUtils;

import java.util.Set;

/**
 * 推送辅助类
 */
public class PushUtil {

    /** 推送-极光日志标签 */
    private static final String TAG = "JPush_Util";

    /** 推送-极光别名-注册消息 */
    private static final int JPush_What = 100;

    /**
     * Set only by setAlias and read by getAlias, the handler and the callback.
     */
    private Context context;

    private static PushUtil _PushUtil = new PushUtil();

    private PushUtil(){
    };

    public static PushUtil getInsatll() {
        return _PushUtil;
    }
    /**
     * 构造唯一别名
     * @param user
     * @return
     */
    public String getAlias(String user) {
        // The result is fixed for a given user and device. The MD5 of the user name plus the JPush
        // UDID is reduced to its hash code and made non-negative, except that Math.abs leaves
        // Integer.MIN_VALUE negative.
        int sKey = MD5Util.MD5(user + JPushInterface.getUdid(context)).hashCode();
        sKey = Math.abs(sKey);
        return Constants.JPUSH_ALIAS_TITLE + sKey;
    } 
    /**
     * 设置别名
     * @param ctx
     * @param user - 用户名
     */
    public void setAlias(Context ctx, String user) {
        if (user == null || "".equals(user)) {
            return;
        }
        this.context = ctx;
        
        //- 从本地值取别名
        String alias = PreferencesUtils.getString(ctx, "P_JPush_Alias_Key" + user);
        //- 本地有，直接绑定
        if(alias != null && !"".equals(alias)) {
            // A cached alias is only reported to the server, and JPushInterface.setAlias is not
            // called again on this path.
            setUser2Alias(alias);
        }else {
         //- 本地没有
            mHandler.sendMessage(mHandler.obtainMessage(JPush_What, getAlias(user)));
        }       
    }

    /**
     * 极光推送 使用别名
     */
    private TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            LogUtils.D(TAG, "返回码：" + code + ",alias:" + alias);
            switch (code) {
                case 0:
                    // The alias is cached under the user from UserDaoUtil, not the name passed to
                    // setAlias. It is bound even when that name is empty.
                    LoginResp user = UserDaoUtil.getUser();
                    if(!StringUtils.isEmpty(user.getUserName()))
                        //- 保存别名到缓存
                        PreferencesUtils.putString(context, "P_JPush_Alias_Key" + user.getUserName(), alias);

                    //- 唯一别名绑定到第三方
                    setUser2Alias(alias);

                    break;
                case 6002://- 超时
                    // Every further 6002 result schedules another retry. Any other code except 0
                    // is only logged.
                    Message msg = mHandler.obtainMessage(JPush_What, alias);
                    mHandler.sendMessageDelayed(msg, 1000 * 60);//1分钟之后再试一次。
                    break;
            }
        }
    };

    /**
     * Created without a Looper, so it uses the looper of the thread that first loads this class,
     * because the singleton is built during static initialisation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == JPush_What) {
                LogUtils.D(TAG, "极光推送，注册别名:" + msg.obj);
                JPushInterface.setAlias(context, (String)msg.obj, callback);
            }
        }
    };

    /**
     * 将用户名绑定到第三方
     *
     * @param alias
     */
    private void setUser2Alias(String alias) {
        LogUtils.D(TAG, "+++ 绑定第三方:" + alias);
        UserBindInfoReq req = new UserBindInfoReq();
        req.setChannel(Constants.UC_BindInfo_Channel_JG);
        req.setClientid(alias);

        // The response is only logged and triggers no further step.
        HttpUtil.postByUser(req, new HttpBaseCallback<UserBindInfoResp>() {

            @Override
            public void onSuccess(UserBindInfoResp obj) {
                LogUtils.D(TAG, "返回结果 code : " + obj.getRetCode()
						+ " ,msg : " + obj.getRetMsg());
            }

            @Override
            public void onFinished() {
            }
        });

    }

}
