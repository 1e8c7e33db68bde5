/* Stand-in for the RongCloud IM SDK 2.x: a voice message (no audio is recorded here). */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The SDK's voice URI and duration are absent.
 */
@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson("user", getJSONUserInfo());
    }
}
