package com.solmedex.ec.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的接收器：自定义消息和被点开的通知，其附加字段（{"data": 消息json}）交给 MsgProcessUtil.process
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            MsgProcessUtil.process(context, bundle.getString(JPushInterface.EXTRA_EXTRA), true, true);
        }
    }
}
