/* Stand-in for the RongCloud IM SDK 2.x: a title/text/picture card with a link. */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:RichMsg")
public class RichContentMessage extends MessageContent {
    /**
     * Only extra has a getter, while the SDK class also exposes title, content, image URL and url.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private String extra;

    public static RichContentMessage obtain(String title, String content, String imageUrl) {
        RichContentMessage message = new RichContentMessage();
        message.title = title;
        message.content = content;
        message.imageUrl = imageUrl;
        return message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        return encodeJson("title", title, "content", content, "imageUri", imageUrl, "url", url,
                "extra", extra, "user", getJSONUserInfo());
    }
}
