/* Stand-in for ShareSDK (cn.sharesdk.framework): no platform app (QQ, Qzone, Weibo) is here, so a share is cancelled;
   only a test's own call to answerForTests makes it complete. */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private static boolean sharedForTests;

    private PlatformActionListener listener;

    /** For tests only: whether the next shares complete (true) or are cancelled (false). */
    public static void answerForTests(boolean shared) {
        sharedForTests = shared;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // Answers at once on the calling thread, never through onError, and with an empty result
        // map; ShareSDK's own share works in the background, calls back later, and calls onError
        // on failure.
        if (listener != null && sharedForTests) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } else if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    public static class ShareParams extends HashMap<String, Object> {
        public void setText(String text) {
            put("text", text);
        }

        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            put("imagePath", imagePath);
        }

        public void setSite(String site) {
            put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            put("shareType", shareType);
        }
    }
}
