/* Stand-in for the RongCloud IM SDK 2.x: a peer's typing status (no peer types here). */
package io.rong.imlib;

public class TypingMessage {
    /**
     * Lacks the SDK's user id and sent time.
     */
    public static class TypingStatus {
        private final String typingContentType;

        public TypingStatus(String typingContentType) {
            this.typingContentType = typingContentType;
        }

        public String getTypingContentType() {
            return typingContentType;
        }
    }
}
