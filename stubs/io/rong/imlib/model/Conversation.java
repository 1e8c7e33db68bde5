/* Stand-in for the RongCloud IM SDK 2.x: a conversation as listed from the in-memory store. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Only PRIVATE; the SDK also has GROUP, CHATROOM and others.
         */
        PRIVATE
    }

    private final String targetId;
    private final long sentTime;

    public Conversation(String targetId, long sentTime) {
        this.targetId = targetId;
        this.sentTime = sentTime;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Time of the latest message, in milliseconds. */
    public long getSentTime() {
        return sentTime;
    }
}
