/* Stand-in for the RongCloud IM SDK 2.x: a picture message. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {
    /**
     * The SDK also keeps thumbnail and local URIs.
     */
    private Uri remoteUri;

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    @Override
    public byte[] encode() {
        return encodeJson("imageUri", remoteUri == null ? null : remoteUri.toString(), "user", getJSONUserInfo());
    }
}
