/* Stand-in for the RongCloud IMKit 2.x: a message as shown in a conversation row. */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/**
 * Exposes only the target id, unlike the SDK's UIMessage.
 */
public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public String getTargetId() {
        return message.getTargetId();
    }
}
