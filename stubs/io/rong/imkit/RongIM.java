/*
 * Stand-in for the RongCloud IMKit 2.x entry point (io.rong.imkit.RongIM): there is no chat cloud and no
 * kit conversation view here. startPrivateChat opens the app's own conversation screen through
 * rong://<package>/conversation/private?targetId=..&title=.. (its messages then count as read); a sent
 * message is kept in its conversation (RongIMClient's in-memory store) and reported to the send listener.
 * The registered row providers, user info provider, conversation listener and location provider are
 * kept and called as the kit's conversation view calls them: a test calls showMessage, clickMessage,
 * clickPortrait and clickLocation as the user's taps on that view. Icons and permissions are accepted
 * and not used.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> PROVIDERS =
            new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
    private static UserInfoProvider userInfoProvider;
    private static ConversationBehaviorListener behaviorListener;
    private static LocationProvider locationProvider;

    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * This only registers a DefaultExtensionModule and ignores the context; RongIM.init also
     * initialises the client with the app key from the manifest's meta-data.
     */
    public static void init(Context context) {
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    /**
     * The body is empty, so no type is recorded; in RongIM this registration is what lets a custom
     * message type be encoded and decoded.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    /** The provider draws the rows of the message type named by its @ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        PROVIDERS.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /**
     * isCacheUserInfo is ignored and nothing is cached, so the provider is asked again on each
     * clickPortrait; RongIM keeps the returned info in its cache when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /**
     * The body is empty because no user info cache exists here; RongIM replaces the cached info
     * for that user and redraws where it is shown.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void setRequestPermissionListener(RequestPermissionsListener listener) {
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /**
     * Here this does the same as disconnect; in RongIM, logout also stops push notifications for
     * this user, while disconnect keeps them.
     */
    public void logout() {
        disconnect();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetUserId);
        context.startActivity(intent);
    }

    /** The row of a message as the conversation view draws it: by the provider registered for its type. */
    @SuppressWarnings("unchecked")
    public View showMessage(Context context, ViewGroup parent, Message message) {
        IContainerItemProvider.MessageProvider provider = PROVIDERS.get(message.getContent().getClass());
        View view = provider.newView(context, parent);
        // The position passed to bindView, and to onItemClick in clickMessage, is always 0, unlike
        // the kit's list, which passes the row's position.
        provider.bindView(view, 0, message.getContent(), new UIMessage(message));
        return view;
    }

    /** A tap on a message's row: the conversation listener first, then the row's provider. */
    @SuppressWarnings("unchecked")
    public boolean clickMessage(Context context, View view, Message message) {
        if (behaviorListener != null && behaviorListener.onMessageClick(context, view, message)) {
            return true;
        }
        IContainerItemProvider.MessageProvider provider = PROVIDERS.get(message.getContent().getClass());
        if (provider != null) {
            provider.onItemClick(view, 0, message.getContent(), new UIMessage(message));
        }
        return provider != null;
    }

    /** A tap on the portrait of userId in a private conversation, with the user info that the app provides. */
    public boolean clickPortrait(Context context, String userId) {
        UserInfo userInfo = userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
        return behaviorListener != null && behaviorListener.onUserPortraitClick(context,
                Conversation.ConversationType.PRIVATE, userInfo);
    }

    /** A tap on the location button of the conversation with targetId: the place chosen is sent there. */
    public void clickLocation(Context context, final String targetId) {
        locationProvider.onStartLocation(context, new LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, message), null, null, null);
            }
        });
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    /** Keeps a message in the conversation without sending it. */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, final RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        final Message kept = RongIMClient.getInstance().keep(message);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(kept);
                }
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final RongIMClient.SendMessageCallback sendCallback,
                            final RongIMClient.ResultCallback<Message> resultCallback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (sendCallback != null) {
                    sendCallback.onSuccess(message.getMessageId());
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (sendCallback != null) {
                    sendCallback.onError(message.getMessageId(), errorCode);
                }
            }
        });
    }

    /** Keeps the message in its conversation; it counts as sent while connected, else as failed. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored; RongIM uses them as the text and payload of the
        // push notification sent to a receiver who is offline.
        final OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
        }
        RongIMClient client = RongIMClient.getInstance();
        message.setSenderUserId(client.getCurrentUserId());
        final Message kept = client.keep(message);
        final boolean sent = client.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        kept.setSentStatus(sent ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (sent) {
            kept.setUId(UUID.randomUUID().toString());
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(kept);
                    if (sent) {
                        callback.onSuccess(kept);
                    } else {
                        callback.onError(kept, RongIMClient.ErrorCode.NOT_CONNECTED);
                    }
                }
                if (listener != null) {
                    listener.onSent(kept, null);
                }
            }
        });
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);
        }
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /** Refusals of a sent message by the cloud; none happen here, so onSent always gets null. */
    public enum SentMessageErrorCode {
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }
}
