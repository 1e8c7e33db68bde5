/*
 * Connects the signed-in user to RongCloud IM and opens private chats that carry a pending
 * product, purchase, rich-content or service message. Each chat entry point first checks login and
 * calls regUser. regUser reuses a stored token or fetches one from the server, then connects and
 * fires a callback. In that callback IMDaoUtil.getIMUser2RunHttp loads the peer, the pending
 * message is saved as JSON under "P_IM_Msg_Key", and the chat screen opens. sendMessage later
 * reads that key, inserts or sends the content by its type, then removes the key. All callers
 * share one eagerly created instance.
 */
package com.solmedex.ec.im;

import android.content.Context;

import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.im.IMAddFriendByShareCodeReq;
import com.solmedex.ec.http.req.im.IMAddUserReq;
import com.solmedex.ec.http.req.im.IMRegUserReq;
import com.solmedex.ec.http.req.im.InviteFriendReq;
import com.solmedex.ec.http.resp.im.IMAddFriendByShareCodeResp;
import com.solmedex.ec.http.resp.im.IMAddUserResp;
import com.solmedex.ec.http.resp.im.IMRegUserResp;
import com.solmedex.ec.http.resp.im.InviteFriendResp;
import com.solmedex.ec.ui.im.ConversationActivity;
import com.solmedex.ec.utils.JsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.PreferencesUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtil;
import com.solmedex.ec.utils.support.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class ImUtil {
    /**
     * Tag for the debug logs written by the registration methods.
     */
    private static final String TAG = "Im_Util";
    /**
     * Marker placed in a TextMessage's extra; sendMessage compares the extra with it to insert the
     * text locally under "32789" instead of sending it.
     */
    public static final String TAG_NSB_SERVICE="nsbsevice";
    /**
     * Created when the class loads, so getInstall never returns null and every caller shares the
     * same location-callback field.
     */
    private static ImUtil _ImUtil = new ImUtil();
    private boolean isSaveChat;

    /**
     * Returns the shared instance built in the static initializer.
     */
    public static ImUtil getInstall() {
        return _ImUtil;
    }
    /**
     * Service greeting that the six-argument chat overload stores as the pending message, paired
     * with TAG_NSB_SERVICE.
     */
    public static final String NSB_MSG = "【直供原产地农特产品，新鲜、健康、美味】 ，"+"【一级渠道商价格供应海量工业品，时尚、精致、实惠】 ，" +
            "优惠风暴，现在来袭，欢迎您的到来！";
    /**
     * Private so that _ImUtil stays the only instance.
     */
    private ImUtil() {

    }

    /*******
     * 注册 IM 用户并连接融云：本地已有 token 则直接连接，否则先向服务端注册
     *********/
    public void regUser(final Context context, final String packageName,
                        final RongIMUtil.RongCallback callback, boolean isBackground) {
        LogUtils.D(TAG, "IM reg User.");
        // Same preference key that both registration methods read and write; once it holds a
        // non-empty token, later calls skip the server request.
        final String token = PreferencesUtils.getString(context,
                "P_IM_key_token");
        // The token is masked in the log: it prints only "null" or "***".
        LogUtils.I("TAG","regUser   token======"+ (token == null ? "null" : "***"));
        // Fast path: with a stored token it connects at once, on a new thread when isBackground is
        // true, otherwise on the calling thread, and returns without any request.
        if (token != null && !"".equals(token)) {
            if (isBackground) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RongIMUtil.connect(context, token, packageName,
                                callback);
                    }
                }).start();
            } else {
                RongIMUtil.connect(context, token, packageName, callback);
            }
            return;
        } else {
            // No token yet, so the user is registered through the server to obtain one.
            IMRegUserReq req = new IMRegUserReq();
            HttpUtil.postByUser(req, new HttpBaseCallback<IMRegUserResp>() {
                @Override
                public void onSuccess(IMRegUserResp resp) {

                    // On a true result the token is saved and the connection started. Otherwise
                    // the request is retried once through regUserFormRong, which does not fall
                    // back again.
                    if (HttpErrorUtil.processHttpError(context, resp)) {
                        LogUtils.I("TAG","IMRegUserReq  token=="+
                                (resp.getToken() == null ? "null" : "***"));
                        // Saved before connecting so that a second call made while this one is
                        // connecting takes the fast path.
                        PreferencesUtils.putString(context,
                                "P_IM_key_token", resp.getToken());
                        if (isBackground) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    RongIMUtil.connect(context, resp.getToken(), packageName,
                                            callback);
                                }
                            }).start();
                        } else {
                            RongIMUtil.connect(context, resp.getToken(), packageName,
                                    callback);
                        }
                    }else{
                        // The fallback first checks the stored token again, so a token saved in
                        // the meantime is used instead of a second request.
                        regUserFormRong(context, packageName, callback, isBackground);
                    }
                }

                @Override
                public void onFinished() {

                }
            });

        }
    }
    /**
     * Same flow as regUser, but the request has the remote flag set and a failed response is
     * dropped. In that case neither the connection nor the callback happens, so a chat entry point
     * opens nothing.
     */
    protected void regUserFormRong(final Context context, final String packageName,
                        final RongIMUtil.RongCallback callback, boolean isBackground) {
        LogUtils.D(TAG, "IM reg User.");
        final String token = PreferencesUtils.getString(context,
                "P_IM_key_token");
        if (token != null && !"".equals(token)) {
            if (isBackground) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RongIMUtil.connect(context, token, packageName,
                                callback);
                    }
                }).start();
            } else {
                RongIMUtil.connect(context, token, packageName, callback);
            }
            return;
        } else {
            IMRegUserReq req = new IMRegUserReq();
            // This flag is the only difference between the two registration requests.
            req.setRemote(true);
            HttpUtil.postByUser(req, new HttpBaseCallback<IMRegUserResp>() {
                @Override
                public void onSuccess(IMRegUserResp resp) {

                    // Only the success branch connects; the response is also logged whole through
                    // its toString.
                    if (HttpErrorUtil.processHttpError(context, resp)) {
                        LogUtils.D(TAG, resp.toString());
                        PreferencesUtils.putString(context,
                                "P_IM_key_token", resp.getToken());
                        if (isBackground) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    RongIMUtil.connect(context, resp.getToken(), packageName,
                                            callback);
                                }
                            }).start();
                        } else {
                            RongIMUtil.connect(context, resp.getToken(), packageName,
                                    callback);
                        }
                    }
                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    /**
     * Opens a chat with a shop about one product. It does nothing when the user is not logged in.
     * regUser is always called with false here, so the connection starts on the calling thread
     * whatever isBackground holds.
     */
    public void chatByGoods(final Context context,
                            final String packageName, final int shopUserId, final String shopName,
                            final int goodsId, final String goodsName, final String goodsImg,
                            final double price, final String standardName, boolean isBackground) {
        if (UserUtil.isLogin(context)) {
            regUser(context, packageName, new RongIMUtil.RongCallback() {

                @Override
                public void callback() {
                    // Records the shop user as the current friend id before the peer is loaded;
                    // the other chat methods do not set it.
                    RongCloudEvent.setFriendId(shopUserId);
                    // The pending message and chat screen are produced only after the peer lookup
                    // calls back, which in turn runs only after the IM connection callback.
                    IMDaoUtil.getIMUser2RunHttp(shopUserId,
                            new IMDaoUtil.IMCallback() {
                                @Override
                                public void callback() {
                                    // Primitive arguments are boxed explicitly to match the
                                    // object-typed ECMessageInfo constructor.
                                    ECMessageInfo messageInfo = new ECMessageInfo(
                                            Integer.valueOf(goodsId), goodsName, goodsImg, Double.valueOf(price),
                                            standardName);
                                    // Stored as JSON rather than sent now; sendMessage reads it
                                    // once the conversation exists and then deletes the key.
                                    PreferencesUtils.putString(context,
                                            "P_IM_Msg_Key",
                                            JsonUtil.objectToJson(messageInfo));
                                    // The target id is the numeric user id as a decimal string,
                                    // for example 42 becomes "42".
                                    RongIM.getInstance().startPrivateChat(
                                            context, shopUserId + "", shopName);

                                }
                            });

                }
            }, false);
        }
    }

    /**
     * Same login, connect, lookup and open sequence as chatByGoods, built from a purchase-style
     * set of fields with string prices. It does not set the friend id, and isBackground is not
     * passed on.
     */
    public void chatByGoodsEx(final Context context,
                            final String packageName, final int userId, final String userName,
                              final int goodsId, final String goodsName, final String headimg,
                              final String lowprice, final String topprice, final String remark,
                              final String buyunitcode, final int buynum,final String origininfo,
                              final String origintype,final String priceduration, boolean isBackground) {
        if (UserUtil.isLogin(context)) {
            regUser(context, packageName, new RongIMUtil.RongCallback() {
                @Override
                public void callback() {
                    IMDaoUtil.getIMUser2RunHttp(userId,
                            new IMDaoUtil.IMCallback() {
                                @Override
                                public void callback() {
                                    // buynum is boxed; lowprice and topprice stay as the caller's
                                    // strings, with no parsing.
                                    ECMessageInfo messageInfo = new ECMessageInfo(
                                            Integer.valueOf(goodsId), goodsName, headimg, lowprice,
                                            topprice, remark, buyunitcode, Integer.valueOf(buynum),origininfo,origintype,priceduration);
                                    LogUtils.D("EC-im", "   messageInfo  " + messageInfo);
                                    PreferencesUtils.putString(context,
                                            "P_IM_Msg_Key",
                                            JsonUtil.objectToJson(messageInfo));
                                    LogUtils.D("EC-im", "   chatByGoodsEx  ");
                                    RongIM.getInstance().startPrivateChat(
                                            context, userId + "", userName);
                                }
                            });

                }
            }, false);
        }
    }

    /**
     * Same chat sequence, but the pending message carries title, content, image, link and extra
     * text.
     */
    public void chatByImage2(final Context context,
                            final String packageName, final int userId, final String userName,
                            final String title, final String content, final String imageUrl,
                            final String url,final String extra, boolean isBackground) {
        if (UserUtil.isLogin(context)) {
            regUser(context, packageName, new RongIMUtil.RongCallback() {
                @Override
                public void callback() {
                    IMDaoUtil.getIMUser2RunHttp(userId,
                            new IMDaoUtil.IMCallback() {
                                @Override
                                public void callback() {
                                    ECMessageInfo messageInfo = new ECMessageInfo(
                                            title, content, imageUrl, url,extra);
                                    PreferencesUtils.putString(context,
                                            "P_IM_Msg_Key",
                                            JsonUtil.objectToJson(messageInfo));
                                    RongIM.getInstance().startPrivateChat(
                                            context, userId + "", userName);
                                }
                            });

                }
            }, false);
        }
    }

    /**
     * Opens a service chat. A null context, an empty package name or a userId of zero or less logs
     * an error and returns. For example, userId 0 is refused before any connection is tried.
     */
    public void chat(final Context context,final String packageName,
                     final int userId, final String userName, final String extra,final boolean isNsbService) {
        if (context == null || packageName == null || "".equals(packageName)
                || userId <= 0) {
            LogUtils.I("EC-im", "进入聊天页参数错误");
            return;
        }
        if (UserUtil.isLogin(context)) {
            regUser(context, packageName, new RongIMUtil.RongCallback() {
                @Override
                public void callback() {
                    IMDaoUtil.getIMUser2RunHttp(userId,
                            new IMDaoUtil.IMCallback() {
                                @Override
                                public void callback() {
                                    // The pending message is always built from NSB_MSG and
                                    // TAG_NSB_SERVICE, the marker that sendMessage checks on a
                                    // TextMessage's extra.
                                    ECMessageInfo messageInfo = new ECMessageInfo(NSB_MSG,TAG_NSB_SERVICE);
                                    PreferencesUtils.putString(context,
                                            "P_IM_Msg_Key",
                                            JsonUtil.objectToJson(messageInfo));
                                    // A null or empty name falls back to the title "聊天".
                                    String uName = StringUtils.isEmpty(userName)?"聊天":userName;
                                    RongIM.getInstance().startPrivateChat(
                                            context, userId + "", uName);
                                }
                            });

                }
            }, false);
        }
    }

    /**
     * Same checks and chat sequence, but no pending message is stored. Any value already left
     * under "P_IM_Msg_Key" stays there for sendMessage.
     */
    public void chat(final Context context,final String packageName,
                     final int userId, final String userName,boolean isNsbService) {
        if (context == null || packageName == null || "".equals(packageName)
                || userId <= 0) {
            LogUtils.I("EC-im", "进入聊天页参数错误");
            return;
        }
        if (UserUtil.isLogin(context)) {
            regUser(context, packageName, new RongIMUtil.RongCallback() {
                @Override
                public void callback() {
                    IMDaoUtil.getIMUser2RunHttp(userId,
                            new IMDaoUtil.IMCallback() {
                                @Override
                                public void callback() {
                                    String uName = StringUtils.isEmpty(userName)?"聊天":userName;
                                    RongIM.getInstance().startPrivateChat(
                                            context, userId + "", uName);
                                }
                            });

                }
            }, false);
        }
    }


    /**
     * 发送富文本消息
     * @param context
     * @param targetId
     * @param title
     * @param content
     * @param imageUrl
     * @param url
     * @param extra
     */
    public void sendRichContentMessage(final Context context,
                                        final String targetId, final String title,
                                        final String content, final String imageUrl,
                                        final String url,final String extra) {
        // Title, content and image are required and checked before the message is built; url and
        // extra are set only when they are non-null.
        if (title == null || content == null || imageUrl == null) {
            return;
        }
        RichContentMessage richContentMessage = RichContentMessage.obtain(title,
                content, imageUrl);
        if (url != null) {
            richContentMessage.setUrl(url);
        }
        if(extra != null){
            richContentMessage.setExtra(extra);
        }
        // The context and target are checked only after the content is built, and a null value
        // leaves without sending.
        if (context == null || targetId == null) {
            return;
        }
        // Always addressed as a private conversation to targetId.
        Message message = Message.obtain(targetId,
                Conversation.ConversationType.PRIVATE, richContentMessage);

        // All three callbacks are empty, so the caller learns nothing of the outcome.
        RongIM.getInstance().sendMessage(message, null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message,
                                        RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 将产品的图文混排消息发送给指定用户
     * @param context
     * @param targetId
     * @param title
     * @param content
     * @param imageUrl
     * @param url
     * @param extra
     */
    public void sendMessageImage2Txt(final Context context,
                                       final String targetId, final String title,
                                       final String content, final String imageUrl, final String url
                                       ,final String extra) {
        // Checks the same inputs as sendRichContentMessage in the reverse order. It then sends
        // through the overload taking conversation type, target and content, with null push
        // fields.
        if (context == null || targetId == null) {
            return;
        }
        if (title == null || content == null || imageUrl == null) {
            return;
        }

        RichContentMessage richContentMessage = RichContentMessage.obtain(title,
                content, imageUrl);

        if (url != null) {
            richContentMessage.setUrl(url);
        }
        if(extra != null){
            richContentMessage.setExtra(extra);
        }

        // Both callbacks have empty bodies; delivery results are not passed on.
        RongIMClient.SendMessageCallback sendMessageCallback = new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId,
                                RongIMClient.ErrorCode e) {
            }

            @Override
            public void onSuccess(Integer messageId) {

            }
        };


        RongIMClient.ResultCallback<Message> resultCallback = new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        };

        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                targetId, richContentMessage, null, null, sendMessageCallback,
                resultCallback);
    }

    /**
     * Sends the message stored by a chat entry point. It returns early when the key is missing or
     * empty, when the JSON does not parse or yields no content, or when either Rong instance is
     * null. Each early return leaves the stored value in place.
     */
    public void sendMessage(final Context context, final String targetId) {
        String messageInfoJson = PreferencesUtils.getString(context,
                "P_IM_Msg_Key");

        LogUtils.I("TAG","sendMessage  P_IM_Message_Key -- token=="+ messageInfoJson);
        // "".endsWith(s) is true only when s is empty, so this acts as an empty-string check.
        if (messageInfoJson == null || "".endsWith(messageInfoJson)) {
            return;
        }
        ECMessageInfo messageInfo = JsonUtil.jsonToBean(messageInfoJson,
                ECMessageInfo.class);
        if (messageInfo == null) {
            return;
        }
        // The stored info is turned into Rong message content; a null result means there is
        // nothing to send.
        MessageContent mc = messageInfo.getMessageContent();
        if (mc == null) {
            return;
        }

        LogUtils.I("EC-im", "发送消息  mc=" + mc);
        if (RongIM.getInstance() == null
                || RongIMClient.getInstance() == null) {
            return;
        }
        RongIMClient.SendMessageCallback sendMessageCallback = new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer messageId,
                                RongIMClient.ErrorCode e) {
            }

            @Override
            public void onSuccess(Integer messageId) {
            }
        };
        RongIMClient.ResultCallback<Message> resultCallback = new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        };


        // Product content is not sent. A hint notice and then the product card are inserted into
        // the local conversation, hint first so it appears above the card. The string used in the
        // insert is also handed to ConversationActivity.setObjectName. In this branch and the two
        // inserting branches below, context must be a ConversationActivity or the cast fails.
        if(mc instanceof GoodsInfoMessage){
            InformationNotificationMessage notificationMessage = InformationNotificationMessage.obtain(
                    "     点击“发送产品链接”按钮\n"+"快速向商家告诉你想买的商品");
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE,targetId,null,
                    notificationMessage,resultCallback);
            RongIM.getInstance().insertMessage(
                    Conversation.ConversationType.PRIVATE,targetId,
                    "107",
                    mc,resultCallback);
            ((ConversationActivity)context).setObjectName("107");

        }else if(mc instanceof PurchaseInfoMessage){
            // Purchase content is likewise inserted locally, using "108" both in the insert and
            // for setObjectName.
            RongIM.getInstance().insertMessage(
                    Conversation.ConversationType.PRIVATE,targetId,
                    "108",
                    mc,resultCallback);
            ((ConversationActivity)context).setObjectName("108");
        }else if(mc instanceof TextMessage){
            // Only a text whose extra equals TAG_NSB_SERVICE is inserted locally, under "32789".
            // Any other text is sent to the peer.
            String content = ((TextMessage) mc).getExtra();
            if(TAG_NSB_SERVICE.equals(content)){//是否客服
                RongIM.getInstance().insertMessage(
                        Conversation.ConversationType.PRIVATE,targetId,
                        "32789",
                        mc,resultCallback);
                ((ConversationActivity)context).setObjectName("32789");
            }else {
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,targetId,mc,null,
                        null,sendMessageCallback,resultCallback);
            }
        }else{
            // Any other content type is sent over the network with the same empty callbacks.
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,targetId,mc,null,null,sendMessageCallback,
                    resultCallback);
        }

        // Removed only after a branch ran, so each stored message is delivered at most once. A
        // later call with no new chat finds nothing.
        PreferencesUtils.removeKey(context, "P_IM_Msg_Key");
    }

    /**
     * A friend id of zero or less returns without calling the callback, so the caller must not
     * wait on it. Otherwise the caller's callback handles the server response.
     */
    public void addFriend( int friendid,
                          HttpBaseCallback<IMAddUserResp> callback) {
        if ( friendid <= 0) {
            return;
        }
        IMAddUserReq req = new IMAddUserReq();
        req.setFriendid(friendid);
        HttpUtil.postByUser(req, callback);
    }

    /**
     * Same guard and flow as addFriend, but it posts an invitation request and uses setFriendId.
     */
    public void addNewFriend( int friendid,
                           HttpBaseCallback<InviteFriendResp> callback) {
        if ( friendid <= 0) {
            return;
        }
        InviteFriendReq req = new InviteFriendReq();
        req.setFriendId(friendid);
        HttpUtil.postByUser(req, callback);
    }
    /**
     * 通过分享码添加好友
     * @param context
     * @param shareCode
     */
    public void AddFriendByShareCode(final Context context,String shareCode){
        // A null or empty share code returns silently, with no request and no toast.
        if(shareCode == null || "".equals(shareCode))return;

        IMAddFriendByShareCodeReq req = new IMAddFriendByShareCodeReq();
        req.setShareCode(shareCode);
        HttpUtil.postByUser(req, new HttpBaseCallback<IMAddFriendByShareCodeResp>() {
            @Override
            public void onSuccess(IMAddFriendByShareCodeResp resp) {
                // The success toast shows only when processHttpError returns true.
                if (HttpErrorUtil.processHttpError(context, resp)) {
                    ToastUtils.show(context,"成功添加好友");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base handling runs first; the extra toast is added after it.
                super.onError(ex, isOnCallback);
                // Throwable.toString begins with the runtime class name, so only an exception
                // whose class is exactly java.net.ConnectException matches. A subclass or any
                // other failure gets no network toast here.
                if(ex != null && ex.toString().startsWith("java.net.ConnectException")){
                    ToastUtils.show(context,"请检查网络！");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Location callback held on the shared instance so that it can be stored in one place and read
     * from another. This class only stores it and returns it.
     */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

    public RongIM.LocationProvider.LocationCallback getmLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setmLastLocationCallback(RongIM.LocationProvider.LocationCallback mLastLocationCallback) {
        this.mLastLocationCallback = mLastLocationCallback;
    }



}
