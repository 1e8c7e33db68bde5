/*
 * Acts as the app-wide RongIM listener: one instance registers itself for connection status,
 * incoming and outgoing messages, conversation clicks and location picking, and swaps the default
 * input extension for ECExtensionModule. init() must run before getInstance(), which returns null
 * until then, and RongIMUtil.connect() calls setOtherListener() on the instance again after each
 * successful connect. Incoming messages are forwarded to the foreground activity's handler unless
 * their target id matches the value stored under P_IM_CU_Key. The static friendId and isSend pair
 * makes onSent() report a started chat to the server until a request for the current friend
 * succeeds.
 */
package com.solmedex.ec.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.req.im.IMStartTalkReq;
import com.solmedex.ec.http.resp.im.IMStartTalkResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.im.FriendInfoActivity;
import com.solmedex.ec.ui.im.ImMapActivity;
import com.solmedex.ec.ui.user.UserSettingActivity;
import com.solmedex.ec.utils.BundleUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.PreferencesUtils;
import com.solmedex.ec.view.DialogManager;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;

import java.util.List;

/**
 * 融云Models层的事件集合类
 */
public class RongCloudEvent implements RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener, RongIM.ConversationBehaviorListener, RongIM.LocationProvider {

    private static final String TAG = "RongCloudEvent";
    /**
     * Context from init(); reused later for preferences, the running-process list and opening
     * FriendInfoActivity.
     */
    private Context mContext;
    private static RongCloudEvent mRongCloudInstance;

    /**
     * Friend id that onSent() passes to saveChat(); set only through setFriendId().
     */
    private static int friendId;
    /**
     * True once the server accepted a start-talk request for friendId; while true, onSent() posts
     * no further request.
     */
    public static boolean isSend = false;

    public static void setFriendId(int friendId) {
        RongCloudEvent.friendId = friendId;
        // Clearing the flag makes the next successful send to the new friend post a fresh
        // start-talk request.
        isSend = false;
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context
     */
    public static void init(Context context) {

        // Checked again inside the lock so concurrent first calls create, and register listeners
        // for, only one instance.
        if (mRongCloudInstance == null) {

            synchronized (RongCloudEvent.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 构造方法。
     *
     * @param context
     */
    private RongCloudEvent(Context context) {
        mContext = context;

        initDefaultListener();
    }

    /**
     * 获取RongCloud 实例。
     *
     * @return RongCloud。
     */
    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    /**
     * RongIM.init(this) 后直接可注册的Listener。
     */
    private void initDefaultListener() {
        RongIM.setConversationBehaviorListener(this);//设置会话页面头像点击以及内容的监听事件
        RongIM.setLocationProvider(this); //设置地理位置提供者
        RongIM.getInstance().setSendMessageListener(this);//设置发送消息的监听器
        RongIM.setConnectionStatusListener(this);//设置连接状态变化的监听器.
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
        setOtherListener();
    }

    /**
     * 需要 IMKit 才能提供的Listener，
     * 如果使用 IMLib 可以不管
     */
    public void setOtherListener() {
        RongIM.setOnReceiveMessageListener(this);//设置接收消息的监听器

        /**
         * 用自定义扩展模块替换默认扩展模块
         */
        List<IExtensionModule> extensionModules = RongExtensionManager.getInstance().getExtensionModules();
        // Only an instance of DefaultExtensionModule is replaced, and the loop stops at the first
        // match, so each call removes at most one module and adds ECExtensionModule only in its
        // place; when none is found, the registered modules stay as they are.
        if (extensionModules != null) {
            IExtensionModule defaultModule = null;
            for (IExtensionModule module : extensionModules) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }

            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ECExtensionModule());
            }
        }
    }

    /**
     * 连接状态监听器，以获得连接相关状态
     * 异地登陆，网络不可用等
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Log.d(TAG, "onChanged:" + connectionStatus);
        // The status is compared by its message text, and for every status this method only logs
        // it.
        if (connectionStatus.getMessage().equals(ConnectionStatus.DISCONNECTED.getMessage())) {//当前状态是连接断开，暂不处理

        }
    }

    /**
     * 此方法是会话头像的长按事件，你可以作一些自己操作。
     * 但是如果自己处理了，就必须return true; 否则，IMKit 会走默认的逻辑。
     *
     * @param userInfo
     * @return
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // When nothing is stored under P_IM_CU_Key, the log shows the fallback 无.
        LogUtils.I("EC-im", "接收消息到消息... APP是否前台运行:" + isAppOnForeground() + " , 当前运行的用户：" + PreferencesUtils.getString(mContext, "P_IM_CU_Key", "无"));
        if (isAppOnForeground()) {
            Activity topActivity = AppManager.getInstance().getTopActivity();
            if (topActivity != null) {
                String curUser = PreferencesUtils.getString(mContext, "P_IM_CU_Key");
                // A message is forwarded unless its target id equals the stored P_IM_CU_Key value;
                // e.g. stored "12" with target "34" forwards, target "12" does not. A missing or
                // empty stored value forwards every message.
                if (curUser == null || "".equals(curUser) || !curUser.equals(message.getTargetId())) {
                    // Only a top activity extending BaseActivity or BaseFragmentActivity receives
                    // it, as a handler Message built by BundleUtil.getMessage2IM.
                    if (topActivity instanceof BaseActivity) {
                        ((BaseActivity) topActivity)._Handler.sendMessage(BundleUtil.getMessage2IM(message));
                    } else if (topActivity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) topActivity)._Handler.sendMessage(BundleUtil.getMessage2IM(message));
                    }
                }
            }
        }
        LogUtils.I("EC-im", "IM 连接状态 .... " + RongIM.getInstance().getCurrentConnectionStatus().getMessage());
        // Returns false for every received message.
        return false;
    }

    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String currentPackageName = mContext.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        // The app counts as foreground only when the process named exactly after the package has
        // IMPORTANCE_FOREGROUND; other processes of the app are ignored, and a null process list
        // gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(currentPackageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /*
     * 发送消息时的回调
    * */
    @Override
    public Message onSend(Message message) {
        LogUtils.I("EC-im", "message : onSend 1" + message.getContent());
        // The message is passed on unchanged; only its content is logged.
        return message;
    }


    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // All conditions must hold: a non-null message with SENT status, no error code, and no
        // start-talk accepted yet for friendId. Only then is the request posted and true returned.
        if (message != null && message.getSentStatus() == Message.SentStatus.SENT && sentMessageErrorCode == null && !isSend) {
            saveChat(friendId);
            return true;
        }
        return false;
    }


    //开始聊天
    public void saveChat(int fid) {
        IMStartTalkReq req = new IMStartTalkReq();
        // Sends fid with a group id of 0 through HttpUtil.postByUser; the reply arrives
        // asynchronously in the callback below.
        req.setFriendid(fid);
        req.setGroupid(0);
        HttpUtil.postByUser(req, new HttpBaseCallback<IMStartTalkResp>() {
            @Override
            public void onSuccess(IMStartTalkResp resp) {
                // Only retCode "0" sets isSend; any other code leaves it false, so the next sent
                // message posts the request again.
                if ("0".equals(resp.getRetCode())) {
                    isSend = true;
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 点击会话界面中消息时的监听器。
     * 如果使用 IMLib 做开发此方法不可用。
     * 因为，这是属于 IMKit 内部处理的事件。
     *
     * @param view
     * @param message
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {

        MessageContent messageContent = message.getContent();
        // Rich content messages go to ImContentUtil.process with their extra string, and images
        // open their remote URI; both return true, while any other type returns false.
        if (messageContent instanceof RichContentMessage){
            ImContentUtil.process(context, ((RichContentMessage) messageContent).getExtra());
            return true;
        }

        if (messageContent instanceof ImageMessage){
            ImContentUtil.openImage(context, ((ImageMessage) messageContent).getRemoteUri());
            return true;
        }

        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {

        MessageContent messageContent = message.getContent();
        // Only GoodsInfoMessage gets the custom menu, keyed by the local message id; other types
        // return false.
        if (messageContent instanceof GoodsInfoMessage){
            DialogManager.getInstall().imMsgMenu(context, message.getMessageId());
            return true;
        }
        return false;
    }

    /**
     * 此方法是会话头像的点击事件，你可以作一些自己的处理。
     * 但是如果自己处理了，就必须return true; 否则，IMKit 会走默认的逻辑。
     *
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo){

        // The logged-in user's numeric id is compared as text with the clicked id, e.g. 1024
        // matches "1024".
        LoginResp user = UserDaoUtil.getUser();
        if (user != null && userInfo != null) {
            String clickUser = userInfo.getUserId();
            if (String.valueOf(user.getUserId()).equals(clickUser)) {
                // The own avatar opens settings with the passed context; any other id is parsed
                // with Integer.parseInt, which throws NumberFormatException for a non-numeric id,
                // and opens FriendInfoActivity with the stored context.
                context.startActivity(new Intent(context, UserSettingActivity.class));
            } else {
                FriendInfoActivity.startActivity(mContext, Integer.parseInt(clickUser));
            }
        }
        // Returns false even after opening a screen, and also when there is no logged-in user or
        // no UserInfo.
        return false;
    }
    /**
     * 跳转到地图页面，选择您需要的位置
     * @param context
     * @param locationCallback
     */
    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
        // The callback is stored on ImUtil before ImMapActivity starts, so it is in place while
        // the map screen runs.
        ImUtil.getInstall().setmLastLocationCallback(locationCallback);
        ImMapActivity.startActivity(context, true);
    }


}
