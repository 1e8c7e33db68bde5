/*
 * Android broadcast receiver for push intents. It only routes by action and leaves all parsing of
 * the payload to MsgProcessUtil.
 */
package com.solmedex.ec.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的接收器：附加字段为 {"data": 消息json}；自定义消息交给 MsgProcessUtil.processMsg（对话框或通知栏），被点开的通知交给 MsgProcessUtil.process
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without extras carries no payload, so it is dropped.
        if (bundle == null) {
            return;
        }
        // Any other action, such as registration, is ignored. The EXTRA_EXTRA string can be null
        // and is passed on unchecked.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            MsgProcessUtil.processMsg(context, bundle.getString(JPushInterface.EXTRA_EXTRA), true);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            MsgProcessUtil.process(context, bundle.getString(JPushInterface.EXTRA_EXTRA), true, true);
        }
    }
}
