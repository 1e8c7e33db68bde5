/*
 * Builds WeChat SDK requests for login, sharing and payment and sends them through
 * ECApplication.wxapi. Every path ends in send, which shows a toast when the SDK refuses the
 * request. A web page share first loads the image through x.image() and sends from the load's
 * onFinished callback, so the message goes out only after the thumbnail attempt. Payment fields
 * are copied one by one from the order reply into a PayReq.
 */
package com.solmedex.ec.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.app.xutils.common.Callback;
import com.app.xutils.x;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.bean.WXpayItem;
import com.solmedex.ec.bean.WXpayParam;
import com.solmedex.ec.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.ByteArrayOutputStream;

/**
 * 微信登录、分享、支付：请求经 ECApplication.wxapi 发给微信，结果回到 WXEntryActivity / WXPayEntryActivity。
 * 分享的 scene：0 为好友会话，1 为朋友圈。
 */
public class WXUtil {

    /**
     * 分享缩略图的边长（像素），微信要求缩略图小于 32K
     */
    private static final int THUMB_SIZE = 100;

    /**
     * 微信授权登录
     */
    public static void thirdLoginByWX(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fixed state value sent with the auth request; the SDK returns the state with the auth
        // response.
        req.state = "ec_wx_login";
        send(context, req);
    }

    /**
     * 分享网页：先取图片做缩略图，取不到时不带缩略图分享
     */
    public static void shareWebPageToWx(final Context context, String url, String title, String description,
                                        String imgUrl, final int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        x.image().loadDrawable(imgUrl, null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // The image is scaled to 100x100 and written as JPEG at quality 80 to keep
                // thumbData small.
                Bitmap thumb = Bitmap.createScaledBitmap(((BitmapDrawable) result).getBitmap(), THUMB_SIZE, THUMB_SIZE, true);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                // This is set before onFinished, which is where the message is sent.
                msg.thumbData = out.toByteArray();
            }

            // Errors and cancellation leave thumbData unset, so the page is shared without a
            // thumbnail.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Sending here rather than in onSuccess is what lets the share go out even when
                // the image did not load.
                sendMessage(context, "webpage", msg, scene);
            }
        });
    }

    /**
     * 分享文字
     */
    public static void shareTextToWx(Context context, String text, int scene) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        sendMessage(context, "text", msg, scene);
    }

    /**
     * 微信支付：参数由后台下单后返回
     */
    public static void weChatPay(Context context, WXpayItem item) {
        PayReq req = new PayReq();
        req.appId = item.getAppId();
        req.partnerId = item.getPartnerId();
        req.prepayId = item.getPrepayId();
        req.nonceStr = item.getNonceStr();
        req.timeStamp = item.getTimeStamp();
        req.packageValue = item.getPackageValue();
        req.sign = item.getSign();
        send(context, req);
    }

    /**
     * 订货平台订单的微信支付
     */
    public static void weChatPayex(Context context, WXpayParam param) {
        // weChatPay accepts a WXpayParam, so an order from this platform is paid with the same
        // PayReq fields.
        weChatPay(context, param);
    }

    private static void sendMessage(Context context, String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is the type followed by the current milliseconds, so each request
        // carries its own transaction string.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        send(context, req);
    }

    private static void send(Context context, BaseReq req) {
        // sendReq returns false when the request could not be handed to WeChat. The user then sees
        // a toast and nothing else happens.
        if (!ECApplication.wxapi.sendReq(req)) {
            ToastUtils.show(context, "无法打开微信");
        }
    }
}
