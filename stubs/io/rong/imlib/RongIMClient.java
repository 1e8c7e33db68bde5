/*
 * Stand-in for the RongCloud IM SDK 2.x client (io.rong.imlib.RongIMClient): there is no chat cloud here.
 * Connecting succeeds for any non-empty token (the token stands for the user id); messages live in
 * memory, per conversation; callbacks run on the main thread. A peer's message arrives when a test
 * calls receive, as the other side of the chat: it is kept unread and handed to the receive listener.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static ConnectionStatusListener connectionStatusListener;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static String userId;
    private static OnReceiveMessageListener receiveMessageListener;

    private final List<Message> messages = new ArrayList<Message>();
    private final Set<Integer> unread = new HashSet<Integer>();
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * onError is never called here, while the SDK reports connection failures other than a bad
     * token through it.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                    return;
                }
                userId = token;
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onSuccess(userId);
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Typing notices come from peers, and there are none here: the listener is never called. */
    public static void setTypingStatusListener(TypingStatusListener listener) {
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Id of the connected user, null before the first connect. */
    public String getCurrentUserId() {
        return userId;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Stand-in store: gives the message the next id and the current time and keeps it. */
    public Message keep(Message message) {
        message.setMessageId(++lastMessageId);
        message.setSentTime(System.currentTimeMillis());
        messages.add(message);
        return message;
    }

    /** A message of the peer targetId arrives (called by a test, as the other side): kept unread, then reported. */
    public void receive(final Message message) {
        message.setSenderUserId(message.getTargetId());
        unread.add(keep(message).getMessageId());
        post(new Runnable() {
            @Override
            public void run() {
                if (receiveMessageListener != null) {
                    // left is always 0 and the returned boolean is ignored, while in the SDK left
                    // counts the messages still waiting in the same batch.
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
    }

    /** The conversation's messages count as read (the conversation screen shows them). */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        for (Message message : messages) {
            if (inConversation(message, type, targetId)) {
                unread.remove(message.getMessageId());
            }
        }
    }

    private static void post(Runnable task) {
        MAIN.post(task);
    }

    private static boolean inConversation(Message message, Conversation.ConversationType type, String targetId) {
        return type == message.getConversationType() && targetId != null && targetId.equals(message.getTargetId());
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, RongCommonDefine.GetMessageDirection direction,
                                   final ResultCallback<List<Message>> callback) {
        // BEHIND reads the messages after the given id, FRONT the ones before it; the nearest count of them.
        boolean behind = direction == RongCommonDefine.GetMessageDirection.BEHIND;
        final List<Message> found = new ArrayList<Message>();
        for (Message message : messages) {
            int id = message.getMessageId();
            if (inConversation(message, type, targetId) && objectName.equals(message.getObjectName())
                    && (behind ? id > oldestMessageId : id < oldestMessageId)) {
                found.add(message);
            }
        }
        final List<Message> page = new ArrayList<Message>(behind ? found.subList(0, Math.min(count, found.size()))
                : found.subList(Math.max(0, found.size() - count), found.size()));
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(page);
            }
        });
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
        for (Message message : messages) {
            String key = message.getConversationType() + "/" + message.getTargetId();
            // Conversations come out in the order their first message was stored, each with its
            // latest message's time, while the SDK lists the most recent conversation first.
            conversations.put(key, new Conversation(message.getTargetId(), message.getSentTime()));
        }
        final List<Conversation> list = new ArrayList<Conversation>(conversations.values());
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, final ResultCallback<Integer> callback) {
        int count = 0;
        for (Message message : messages) {
            count += inConversation(message, type, targetId) && unread.contains(message.getMessageId()) ? 1 : 0;
        }
        final int found = count;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(found);
            }
        });
    }

    public void deleteMessages(int[] messageIds) {
        deleteMessages(messageIds, null);
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        int deleted = 0;
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            int id = it.next().getMessageId();
            for (int messageId : messageIds) {
                if (id == messageId) {
                    it.remove();
                    deleted++;
                }
            }
        }
        final boolean all = deleted == messageIds.length;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(all);
                }
            });
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (inConversation(it.next(), type, targetId)) {
                it.remove();
            }
        }
    }

    /**
     * A single code that nothing here reports: no method of this stub calls onError, while the SDK
     * fails calls with many distinct codes.
     */
    public enum ErrorCode {
        NOT_CONNECTED
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * Only two states, while the SDK also has CONNECTING, NETWORK_UNAVAILABLE,
         * KICKED_OFFLINE_BY_OTHER_CLIENT and more.
         */
        enum ConnectionStatus {
            CONNECTED("Connected"),
            DISCONNECTED("Disconnected");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                                   Collection<TypingMessage.TypingStatus> typingStatuses);
    }
}
