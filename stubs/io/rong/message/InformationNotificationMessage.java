/* Stand-in for the RongCloud IM SDK 2.x: a grey notice line in a conversation. */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:InfoNtf")
public class InformationNotificationMessage extends MessageContent {
    /**
     * No getter here, unlike the SDK's getMessage.
     */
    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage notification = new InformationNotificationMessage();
        notification.message = message;
        return notification;
    }

    @Override
    public byte[] encode() {
        return encodeJson("message", message);
    }
}
