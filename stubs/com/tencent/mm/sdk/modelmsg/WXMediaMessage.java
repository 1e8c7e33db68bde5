/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the message shared to WeChat. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    /** Thumbnail image (JPEG), under 32 KB. */
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What the message carries: a web page or a text. */
    public interface IMediaObject {
    }
}
